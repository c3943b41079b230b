/*
 * Picks vj when prettyPrint is set in the configuration, otherwise uj.
 */
package unnamed

internal fun create(sb: pj0, json: Json): uj {
    return if (json.configuration.prettyPrint) vj(sb, json) else uj(sb)
}
