package unnamed

internal object VersionConstants {
    /**
     * Fixed at 1.6.0; each call returns a new SemanticVersion.
     */
    @JvmStatic
    fun currentVersion(): SemanticVersion = SemanticVersion(1, 6, 0)
}
