/*
 * Calls ownerProducer on each invocation and returns that owner's viewModelStore, resolving the
 * owner lazily.
 */
package com.quavolor.hayu.player

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLambda(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
