package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.io.File

/**
 * Tells whether the device looks rooted: a build signed with test keys, an su binary on one of the
 * usual paths, or a known root manager app installed.
 */
class RootDetector(private val context: Context) {

    fun isDeviceRooted(): Boolean {
        return hasTestKeys() || hasSuBinary() || hasRootManagementApp()
    }

    private fun hasTestKeys(): Boolean {
        val tags: String? = Build.TAGS
        return tags != null && tags.contains("test-keys")
    }

    private fun hasSuBinary(): Boolean {
        return SU_PATHS.any { path -> File(path, "su").exists() }
    }

    private fun hasRootManagementApp(): Boolean {
        return ROOT_APPS.any { packageName ->
            try {
                context.packageManager.getPackageInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
    }

    companion object {
        private val SU_PATHS: List<String> = listOf(
            "/system/bin", "/system/xbin", "/sbin", "/system/sd/xbin", "/system/bin/failsafe",
            "/data/local/xbin", "/data/local/bin", "/data/local", "/su/bin"
        )

        private val ROOT_APPS: List<String> = listOf(
            "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.noshufou.android.su",
            "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su"
        )
    }
}
