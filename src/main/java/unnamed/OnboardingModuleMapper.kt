/*
 * Built from a header mapper and a module item mapper; its body declares nothing.
 */
package unnamed

class OnboardingModuleMapper(
    onboardingHeaderApiModelToEntityMapper: OnboardingHeaderApiModelToEntityMapper,
    moduleResponseToEntityMapper: ModuleItemMapper
) {
}
