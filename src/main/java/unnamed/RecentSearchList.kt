/*
 * Serializable holder for a nullable list of search strings.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class RecentSearchList(
    val searchList: List<String>?
)
