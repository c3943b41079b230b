package unnamed

/**
 * The text for an error id, from the configuration service's error dictionary or the app's
 * resources.
 */
interface Client {
    fun setDictionary(dictionary: Map<String, String>)

    fun getErrorMessage(id: String): String
}
