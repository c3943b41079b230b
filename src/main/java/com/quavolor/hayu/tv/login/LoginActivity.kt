/*
 * Hosts the login screen: a back button, labelled through the injected string provider, closes it
 * with its exit transition, and a content frame shows the pairing fragment.
 */
package com.quavolor.hayu.tv.login

import android.os.Bundle
import android.widget.TextView
import com.quavolor.hayu.R
import unnamed.BaseActivity
import unnamed.PairingFragment
import unnamed.StringResourceProvider
import javax.inject.Inject

class LoginActivity : BaseActivity() {

    @Inject
    lateinit var stringResourceProvider: StringResourceProvider

    private var backButton: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        backButton = findViewById(R.id.back_button)
        backButton!!.setOnClickListener { finishAfterTransition() }
        backButton!!.text = stringResourceProvider.getString(R.string.menuBack)
    }

    /**
     * Runs on every resume, so each return to this screen puts a new pairing fragment in place of
     * any earlier one.
     */
    override fun onResume() {
        super.onResume()
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.content_frame, PairingFragment(), PairingFragment::class.java.simpleName)
            .commit()
    }
}
