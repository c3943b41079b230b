/*
 * Stores recent queries as one JSON string under a single key; add reads the stored list, rewrites
 * it and saves it, and a list that cannot be read counts as empty.
 */
package unnamed

import android.content.SharedPreferences
import kotlinx.serialization.json.Json

/**
 * The user's recent search terms, newest first, kept in SharedPreferences as a [RecentSearchList].
 */
class RecentSearchesProvider(private val sharedPreferences: SharedPreferences) {

    fun add(query: String) {
        // The query moves to the front and its older copy is dropped: [a, b, c] plus b gives [b,
        // a, c]; then only the first ten are kept.
        val searches = listOf(query) + load().filter { it != query }
        val list = RecentSearchList(searches.take(MAX_SEARCHES))
        sharedPreferences.edit().putString(KEY, Json.encodeToString(RecentSearchList.serializer(), list)).apply()
    }

    fun clear() {
        sharedPreferences.edit().remove(KEY).apply()
    }

    private fun load(): List<String> {
        val stored = sharedPreferences.getString(KEY, null) ?: return emptyList()
        return try {
            Json.decodeFromString(RecentSearchList.serializer(), stored).searchList ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    companion object {
        private const val KEY = "recent_searches"
        private const val MAX_SEARCHES = 10
    }
}
