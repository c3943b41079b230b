/*
 * Keeps the known platforms and a current platform that can be changed. forName both looks up a
 * platform and makes it current.
 */
package unnamed

class Platform(initValue: String) {

    val id: String = initValue

    companion object {

        val ANDROID = Platform("android")
        private val ANDROID_TV = Platform("androidtv")
        val all: ArrayList<Platform> = ArrayList<Platform>()
        var currentPlatform = ANDROID

        init {
            all.add(ANDROID)
            all.add(ANDROID_TV)
        }

        fun forName(name: String): Platform {
            var platform = all.firstOrNull { it.id == name }
            if (platform == null) {
                // An empty name selects ANDROID. Any other unknown name gets a new Platform that
                // is not added to all, so repeated calls give distinct instances.
                platform = if (name.isEmpty()) ANDROID else Platform(name)
            }
            currentPlatform = platform
            return currentPlatform
        }
    }

    val currentId: String
        get() = currentPlatform.id
}
