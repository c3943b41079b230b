/*
 * Marks a property as accepting the listed alternative names at runtime.
 */
package unnamed

@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class Aliases(val names: Array<String>)
