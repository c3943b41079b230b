package unnamed

/**
 * Where a BaseHolder takes its content from; DelegatingHolder passes it through.
 */
interface HolderSource
