/*
 * Resolves Android string resources and lets a replaceable dictionary, keyed by resource entry
 * name, override the bundled text. Each lookup turns the id into its entry name and uses the
 * dictionary text when there is an entry. Otherwise it falls back to the app resources.
 * setDictionary replaces the whole map for all later calls.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.content.res.Resources

class StringResourceProviderImpl(private val appContext: Context) : StringResourceProvider {

    private var dictionary: Map<String, String> = mapOf()

    override fun setDictionary(dictionary: Map<String, String>) {
        this.dictionary = dictionary
    }

    override fun getFormattedString(resId: Int, vararg formatArgs: Any): String {
        try {
            val key = appContext.resources.getResourceEntryName(resId)

            // With no dictionary entry for this key, Android's own formatting is used with the
            // same arguments.
            if (!dictionary.containsKey(key))
                return appContext.resources.getString(resId, *formatArgs)

            try {
                // Fill positional placeholders by index, turn the rest into %@, then fill them in argument order
                val valueStr = dictionary[key]!!.replace("%d", "%@")
                        .replace("%s", "%@")
                        .replace("%1\$s", formatArgs.getOrNull(0)?.toString() ?: "%@")
                        .replace("%2\$s", formatArgs.getOrNull(1)?.toString() ?: "%@")
                        .replace("%3\$s", formatArgs.getOrNull(2)?.toString() ?: "%@")
                        .replace("%1\$d", formatArgs.getOrNull(0)?.toString() ?: "%@")
                        .replace("%2\$d", formatArgs.getOrNull(1)?.toString() ?: "%@")
                        .replace("%3\$d", formatArgs.getOrNull(2)?.toString() ?: "%@")

                var result = valueStr
                // Fills the remaining %@ markers from left to right, one per argument, e.g. "Total
                // %d of %d" with (2, 5) becomes "Total %@ of %@" and then "Total 2 of 5".
                for (arg in formatArgs) {
                    result = result.replaceFirst("%@".toRegex(), "###").replace("###", arg.toString())
                }

                // An empty result counts as a failure, and the catch below falls back to the
                // resource's own formatted text.
                if (TextUtils.isEmpty(result))
                    throw Exception()
                return result
            } catch (e: Exception) {
                return appContext.resources.getString(resId, *formatArgs)
            }

        } catch (e: Resources.NotFoundException) {
            // If the id names no resource, the id number is returned as text instead of throwing.
            return resId.toString() + ""
        }

    }


    override fun getPluralString(resId: Int, quantity: Int): String {
        var value: String
        try {
            // The quantity text is then treated as the name of a string resource. If such a
            // resource exists, its dictionary entry or resource text is returned. Otherwise the
            // quantity text itself is returned.
            val key = appContext.resources.getQuantityString(resId, quantity)

            val item_id = appContext.resources.getIdentifier(key, "string", appContext.packageName)

            if (item_id != 0) {
                val code = appContext.resources.getResourceEntryName(item_id)
                value = dictionary[code] ?: appContext.resources.getString(item_id)
            } else {
                value = key
            }

            return value
        } catch (e: Resources.NotFoundException) {
            return resId.toString() + ""
        }

    }

    /**
     * Unlike the two methods above, this one has no catch, so an unknown id lets
     * Resources.NotFoundException reach the caller.
     */
    override fun getString(resId: Int): String {
        val key = appContext.resources.getResourceEntryName(resId)
        val string = dictionary[key] ?: appContext.resources.getString(resId)
        return string
    }
}
