/*
 * Hosts the subscribe popup: onCreate sets the popup layout, then looks up the fragment with id
 * subscribe_popup_fragment as a SubscribePopupFragment, getting null if the layout holds none.
 */
package com.quavolor.hayu.tv.ui.subscribe

import android.os.Bundle
import com.quavolor.hayu.R
import unnamed.BaseActivity
import unnamed.StringResourceProvider

class SubscribePopupActivity : BaseActivity() {

    lateinit var viewModelFactory: StringResourceProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscribe_popup)

        val fragment = supportFragmentManager.findFragmentById(R.id.subscribe_popup_fragment) as SubscribePopupFragment?
    }
}
