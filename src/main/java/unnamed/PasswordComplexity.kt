package unnamed

/**
 * Gigya's password policy (accounts.getPolicies, section passwordComplexity).
 */
data class PasswordComplexity(
    val minLength: Int = 0,
    val minCharGroups: Int = 0
)
