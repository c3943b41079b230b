package unnamed

/**
 * A dependency the object graph makes with no arguments (ProvidedDependencyFactory); nothing reads
 * any member of it.
 */
class ProvidedDependency
