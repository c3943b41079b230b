/*
 * Acts as combine's transform: it pairs the user state with the user object, with the state first
 * and the user second.
 */
package com.quavolor.hayu.tv.analytics.swrve

import com.quavolor.hayu.domain.model.UserState
import unnamed.GigyaUserObj

class SwrveUserInfoCombiner : suspend (UserState, GigyaUserObj) -> Pair<UserState, GigyaUserObj> {
    override suspend fun invoke(userState: UserState, singleGigyaUserObject: GigyaUserObj): Pair<UserState, GigyaUserObj> {
        return Pair(userState, singleGigyaUserObject)
    }
}
