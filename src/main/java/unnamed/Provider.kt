package unnamed

/**
 * The object graph's provider of an instance, as javax.inject has it.
 */
interface Provider<T> : javax.inject.Provider<T>

/**
 * A hand-written factory of the object graph: it builds a new T on every [get].
 */
interface DependencyProvider<T> : Provider<T>

/**
 * A factory whose instance is built from providers handed to it.
 */
interface InstanceFactory<T> : DependencyProvider<T>
