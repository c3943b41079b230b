/*
 * A checkbox row for one registration confirmation: it inflates its own layout, is filled from a
 * settings model by bind, and reports each check change to listener. Required confirmations go to
 * onRequiredChanged, while optional ones go to onOptionalChanged with the model's key. The change
 * listener is attached only in bind, after config is stored, and the handler's non-null assertion
 * on config depends on that order.
 */
package com.quavolor.hayu.tv.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import com.quavolor.hayu.R
import com.quavolor.hayu.data.mw.apimodel.ConfirmationSettingsApiModel
import unnamed.Logger

class RegisterCheckBox @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0) : FrameLayout(context, attrs, defStyle), CompoundButton.OnCheckedChangeListener {

    var checkbox: CheckBox? = null
    var errorMessage: TextView? = null
    var config: ConfirmationSettingsApiModel? = null

    var listener: ConfirmationListener? = null

    init {
        initViews()
    }

    fun initViews() {
        // The layout is inflated with attachToRoot false and then added explicitly, so its root
        // becomes the single child of this frame.
        val contentView = LayoutInflater.from(context).inflate(R.layout.register_checkbox_view, this, false)
        checkbox = contentView.findViewById(R.id.checkbox)
        errorMessage = contentView.findViewById(R.id.error_message)
        // When the checkbox gains focus, the soft keyboard for its window is hidden; any exception
        // from this is logged instead of thrown.
        checkbox?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                try {
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                } catch (e: Exception) {
                    Logger.logger.logException(e)
                }
            }
        }
        addView(contentView)
    }

    fun bind(data: ConfirmationSettingsApiModel, contentDescription: String) {
        config = data
        checkbox?.text = data.description
        errorMessage?.text = config!!.requiredMessage
        // For a required item with a non-empty extra description, the accessibility text becomes
        // the box text, a period, then that description, e.g. "Accept terms. Required".
        if (data.required && contentDescription.isNotEmpty()) {
            checkbox?.contentDescription = "${checkbox?.text}. $contentDescription"
        }
        checkbox?.setOnCheckedChangeListener(this)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (config?.required!!) {
            listener?.onRequiredChanged(isChecked)
        } else {
            // A null key is sent as an empty string.
            listener?.onOptionalChanged(key = config?.key ?: "", checked = isChecked)
        }
    }

    interface ConfirmationListener {
        fun onRequiredChanged(checked: Boolean)
        fun onOptionalChanged(key: String, checked: Boolean)
    }


}
