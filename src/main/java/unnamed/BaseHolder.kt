package unnamed

/**
 * A holder built over a [HolderSource], which it keeps; DelegatingHolder only calls this
 * constructor.
 */
open class BaseHolder(private val holderSource: HolderSource)
