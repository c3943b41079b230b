package unnamed

/**
 * Specifies the class [discriminator] of the annotated class.
 */
@Target(AnnotationTarget.CLASS)
@Retention
public annotation class ClassDiscriminator(val discriminator: String)
