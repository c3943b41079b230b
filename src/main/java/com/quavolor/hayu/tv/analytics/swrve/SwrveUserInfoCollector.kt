/*
 * For each combined pair it identifies the user to Swrve by uid, and passes the whole pair so the
 * listener can use the matching state.
 */
package com.quavolor.hayu.tv.analytics.swrve

import com.swrve.sdk.SwrveSDK
import com.quavolor.hayu.domain.model.UserState
import kotlinx.coroutines.flow.FlowCollector
import unnamed.GigyaUserObj
import kotlin.Pair

class SwrveUserInfoCollector : FlowCollector<Pair<UserState, GigyaUserObj>> {
    override suspend fun emit(value: Pair<UserState, GigyaUserObj>) {
        SwrveSDK.identify(value.second.uid, SwrveIdentityListener(value))
    }
}
