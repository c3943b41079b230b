/*
 * Zero-argument function that always returns the fragment given at construction.
 */
package com.quavolor.hayu.player

import androidx.fragment.app.Fragment

class ViewModelOwnerLambda(private val owner: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return owner
    }
}
