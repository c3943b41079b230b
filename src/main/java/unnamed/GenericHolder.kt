/*
 * Keeps one private value whose type is bounded by ModelBase.
 */
package unnamed

class GenericHolder<U: ModelBase>(first: Int, second: Int, third: Int, private val value: U) {}
