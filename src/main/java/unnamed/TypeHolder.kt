package unnamed

/** Empty class that only carries the type parameter [Base]. */
class TypeHolder<Base>
