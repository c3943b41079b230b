/*
 * Pairs a title with an integer position; equality compares both fields.
 */
package unnamed

data class LetterIndex(val position: Int, val title: String)
