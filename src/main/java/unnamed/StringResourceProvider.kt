package unnamed

/**
 * Looks up the app's strings, letting a dictionary from the configuration service override them.
 */
interface StringResourceProvider {
    fun setDictionary(dictionary: Map<String, String>)

    fun getFormattedString(resId: Int, vararg formatArgs: Any): String

    fun getPluralString(resId: Int, quantity: Int): String

    fun getString(resId: Int): String
}
