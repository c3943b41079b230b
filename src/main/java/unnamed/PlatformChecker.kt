package unnamed

/** Whether the underlying platform is Android. */
val isAndroidPresent: Boolean = runCatching {
    // check if android-specific class is there
    Class.forName("android.os.Build")
}.isSuccess
