/*
 * Sets up the Cast receiver for the TV app. It initializes the CastReceiverContext singleton,
 * registers a callback that logs when senders connect and disconnect, and adds a Cast lifecycle
 * observer to the process lifecycle on the main dispatcher. Any exception during setup is caught
 * and printed, so a failure to start Cast does not reach the caller.
 */
package com.quavolor.hayu.tv

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.cast.tv.CastReceiverContext
import com.google.android.gms.cast.tv.SenderDisconnectedEventInfo
import com.google.android.gms.cast.tv.SenderInfo
import com.quavolor.hayu.domain.model.UserState
import com.quavolor.hayu.tv.cast.CastLifecycleObserver
import kotlinx.coroutines.launch
import unnamed.DispatcherProvider
import unnamed.Logs
import unnamed.ScopeFactory

class FlavorImp {

    fun release(context: Context?) {
    }

    fun initCast(context: Context?) {
        try {
            Logs.tag("CastConnect").debug("Init and add event callback")
            // initInstance has to run before getInstance, which only returns the context created
            // here.
            CastReceiverContext.initInstance(context)
            CastReceiverContext.getInstance().registerEventCallback(CastEventCallback())
            Logs.tag("CastConnect").debug("Register lifecycle observer")
            // Lifecycle observers must be added on the main thread, so this step is launched on
            // the main dispatcher instead of running on the calling thread.
            ScopeFactory.create(DispatcherProvider.main()).launch {
                ProcessLifecycleOwner.get().lifecycle.addObserver(CastLifecycleObserver())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onUserStateChanged(state: UserState?, appContext: Context) {

    }

    /**
     * Each override keeps the default behaviour through super and adds only a debug log under the
     * CastConnect tag.
     */
    class CastEventCallback : CastReceiverContext.EventCallback() {

        override fun onSenderConnected(senderInfo: SenderInfo) {
            super.onSenderConnected(senderInfo)
            Logs.tag("CastConnect").debug("onSenderConnected")
        }

        override fun onSenderDisconnected(senderDisconnectedEventInfo: SenderDisconnectedEventInfo) {
            super.onSenderDisconnected(senderDisconnectedEventInfo)
            Logs.tag("CastConnect").debug("onSenderDisconnected")
        }
    }
}
