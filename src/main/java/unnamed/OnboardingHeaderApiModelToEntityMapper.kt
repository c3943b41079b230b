package unnamed

/**
 * The mapper of the onboarding page header that [OnboardingModuleMapper] is built with; nothing
 * maps through it.
 */
class OnboardingHeaderApiModelToEntityMapper
