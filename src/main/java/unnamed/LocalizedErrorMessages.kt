/*
 * Turns an error id into message text, using a dictionary supplied at runtime and falling back to
 * the app's string resources. Until setDictionary is called the dictionary is empty, so every
 * lookup goes to the resources.
 */
package unnamed

import android.content.Context

class LocalizedErrorMessages(val appContext: Context) : Client {

    private var dictionary: Map<String, String> = mutableMapOf()

    override fun setDictionary(dictionary: Map<String, String>) {
        this.dictionary = dictionary
    }

    // Dictionary first, then an "E"-prefixed string resource, then the default message
    override fun getErrorMessage(id: String): String {
        val message = dictionary[id]
            ?: run {
                val cname = "E$id"
                val identifier =
                    appContext.resources.getIdentifier(cname, "string", appContext.packageName)
                // getIdentifier returns 0 when no string resource with that name exists; id "401",
                // for example, looks up "E401".
                if (identifier != 0) {
                    appContext.resources.getString(identifier)
                } else {
                    val default = dictionary["defaultErrorMessage"]
                    default ?: appContext.resources.getString(StringIds.defaultErrorMessage)
                }
            }
        return message
    }
}
