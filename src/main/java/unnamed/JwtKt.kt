/*
 * Gives isExpired a default leeway of 600; the call inside resolves to JWT's own member method.
 */
package unnamed

import com.auth0.android.jwt.JWT

fun JWT.isExpired(leeway: Long = 600): Boolean = isExpired(leeway)
