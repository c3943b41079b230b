/*
 * A callback reporting whether content is scrolled; callers that omit animate get true.
 */
package unnamed

interface ContentScrollListener {
    fun onContentScrolled(scrolled: Boolean, animate: Boolean = true)
}
