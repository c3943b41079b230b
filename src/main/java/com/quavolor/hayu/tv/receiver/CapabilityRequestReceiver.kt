/*
 * On each broadcast with a non-null context, reads the current user state from observeUserUseCase
 * and passes it with the context to a new FlavorImp's onUserStateChanged; the intent's contents
 * are not checked.
 */
package com.quavolor.hayu.tv.receiver

import android.content.Context
import android.content.Intent
import com.quavolor.hayu.tv.FlavorImp
import unnamed.BaseReceiver
import unnamed.ObserveUserUseCase
import javax.inject.Inject

class CapabilityRequestReceiver : BaseReceiver() {

    @Inject
    lateinit var observeUserUseCase: ObserveUserUseCase

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        context?.let {
            val result = observeUserUseCase.currentState()
            FlavorImp().onUserStateChanged(result, context)
        }
    }
}
