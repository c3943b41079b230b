package unnamed

/**
 * The bound of GenericHolder's held value; GenericHolder uses no member of it.
 */
interface ModelBase
