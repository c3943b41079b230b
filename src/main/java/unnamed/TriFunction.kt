package unnamed

/**
 * Represents a function that accepts three arguments and produces a result.
 */
fun interface TriFunction<P1, P2, P3, out R> : Function<R> {
    /**
     * Being a fun interface lets a three-argument lambda implement it, and operator allows call
     * syntax.
     */
    operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
