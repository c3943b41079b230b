package unnamed

import com.quavolor.hayu.domain.model.UserState

/**
 * Maps the middleware's authState text to a [UserState]. Case, "_", "-" and spaces are ignored, so
 * "NO_SUBSCRIPTION", "noSubscription" and "no-subscription" all match; anything else is
 * LOGGED_OUT.
 */
class UserStateMapper {
    fun map(authState: String): UserState {
        val key = authState.filter { it.isLetterOrDigit() }
        return UserState.values().firstOrNull { it.name.replace("_", "").equals(key, ignoreCase = true) }
            ?: UserState.LOGGED_OUT
    }
}
