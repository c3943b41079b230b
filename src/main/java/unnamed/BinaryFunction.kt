package unnamed

/**
 * Function that takes 2 arguments
 */
fun interface BinaryFunction<in P1, in P2, out R> : Function<R> {

    /**
     * Invokes the function with the given Parameters
     * @returns the result of the function
     */
    operator fun invoke(p1: P1, p2: P2): R
}
