/*
 * Base for input rows that validate the EditText child they wrap and publish the outcome as a
 * TextInputState through LiveData. onFinishInflate picks up the EditText and registers the layout
 * as its focus listener. Losing focus revalidates only once a validate() call has moved the state
 * out of INITIAL, so an untouched field shows no error. Subclasses supply isValid(); validate()
 * maps its result, and whether the text is empty, to VALID, EMPTY or NOT_VALID, and swaps the
 * background drawable to match.
 */
package com.quavolor.hayu.tv.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.quavolor.hayu.R

abstract class BaseValidatorTextInputLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnFocusChangeListener {

    /**
     * Starts as INITIAL and changes only inside validate(); onFocusChange treats INITIAL as never
     * validated.
     */
    private val validatorLiveData = MutableLiveData(TextInputState.INITIAL)
    var hint : String? = null
    var editText: EditText? = null

    /**
     * Error text presently set as the text significant for this widget.
     */
    var error: CharSequence? = null
    private var defaultEndIcon: Drawable? = null

    /**
     * Drawable presently set as the end icon (a.k.a. trailing icon view).
     */
    var endIconDrawable: Drawable? = null

    /** Tint list for the end icon. */
    open var endIconTintList: ColorStateList? = null
        set(tintList) {
            if (field == tintList) {
                return
            }
            field = tintList
            refreshEndIcon()
        }

    /**
     * Each read wraps the state in a new distinctUntilChanged LiveData, so an observer is notified
     * only when the state differs from the last one it saw. For example, two failed checks on an
     * empty field emit EMPTY once.
     */
    val validationState: LiveData<TextInputState> get() {
        // We remove here duplicated values.
        return Transformations.distinctUntilChanged(validatorLiveData)
    }

    enum class TextInputState{
        VALID,
        EMPTY,
        NOT_VALID,
        INITIAL
    }

    abstract fun isValid(): Boolean

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Only direct children are scanned; with several EditText children, the last one is kept.
        for (view in children) {
            if (view is EditText) {
                editText = view
            }
        }

        editText?.setOnFocusChangeListener(this)
    }

    fun setErrorBackground() {
        background = resources.getDrawable(R.drawable.textview_error)
    }

    fun validate() : Boolean{
        return if (isValid()) {
            endIconDrawable = defaultEndIcon
            error = null
            endIconTintList = resources.getColorStateList(R.color.textinput_layout_icon_tint)
            validatorLiveData.value = TextInputState.VALID
            background = resources.getDrawable(R.drawable.textview)
            true
        } else {
            setErrorBackground()
            // Also true when no EditText was found, which reports EMPTY.
            if(editText?.text.isNullOrEmpty()){
                validatorLiveData.value = TextInputState.EMPTY
            }else{
                validatorLiveData.value = TextInputState.NOT_VALID
            }
            false
        }
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        this.isSelected = hasFocus

        if(!hasFocus && validatorLiveData.value != TextInputState.INITIAL ){
            validate()
        }
    }

    private fun refreshEndIcon() {
    }
}
