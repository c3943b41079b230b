/*
 * Builds an on-screen keyboard by inflating a grid layout of keys, styling each Button and
 * ImageButton from attributes, and wiring their clicks to keyPressedListener. Buttons send their
 * label text, the space key sends a single space, and ImageButtons act as backspace. Focus is
 * coordinated in three places. The focus-search listener reports edge keys to loseFocusListener,
 * addFocusables hides the keys until one holds focus, and requestFocus lets onRequestFocusListener
 * claim focus first. The two right-edge methods rewrite the next-right focus ids of the same seven
 * edge keys.
 */
package tv.accedo.widget.keyboard

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.Button
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageButton
import androidx.leanback.widget.BrowseFrameLayout
import com.quavolor.hayu.R.animator as AnimatorResources2
import com.quavolor.hayu.R.color as ColorResources
import androidx.core.content.res.ResourcesCompat as ColorResources2
import com.quavolor.hayu.R.dimen as DimenResources
import com.quavolor.hayu.R.drawable as DrawableResources
import unnamed.EmptyFocusTarget
import com.quavolor.hayu.R.id as IdResources
import com.quavolor.hayu.R.layout as LayoutResources
import unnamed.OnKeyPressedListener
import unnamed.OnLoseFocusListener
import unnamed.OnRequestFocusListener
import com.quavolor.hayu.R.styleable as SearchKeyboardStyleable

/**
 * On-screen search keyboard built from a grid of key buttons.
 */
class SearchKeyboard: BrowseFrameLayout {

    /**
     * Both constructors inflate the keys during construction, so spaceButton and the key views
     * exist as soon as the view is created.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateKeyboard(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateKeyboard(attrs)
    }

    /**
     * Set to the space key while the grid is inflated; it stays null if the layout has no key with
     * the space id.
     */
    var spaceButton: View? = null

    var previousFocus: View? = null

    /**
     * Resource defaults are loaded first, and each is replaced only when the matching attribute is
     * present.
     */
    private fun inflateKeyboard(attrs: AttributeSet?) {
        var buttonTextSize = resources.getDimension(DimenResources.buttonTextSize)
        var buttonMinSize = resources.getDimensionPixelSize(DimenResources.buttonMinSize)
        var buttonTextColor = ColorResources2.getColorStateList(resources, ColorResources.keyboard_text, context.theme)
        var buttonBackground = DrawableResources.button_background_selector
        var buttonBackspace = DrawableResources.ic_backspace_black_24dp
        var font = Typeface.DEFAULT
        attrs?.let {
            val array = context.obtainStyledAttributes(it, SearchKeyboardStyleable.SearchKeyboard, 0, 0)
            if (array.hasValue(SearchKeyboardStyleable.SearchKeyboard_buttonTextSize)) {
                buttonTextSize = array.getDimension(SearchKeyboardStyleable.SearchKeyboard_buttonTextSize, 0f)
            }
            if (array.hasValue(SearchKeyboardStyleable.SearchKeyboard_buttonTextColor)) {
                buttonTextColor = array.getColorStateList(SearchKeyboardStyleable.SearchKeyboard_buttonTextColor)!!
            }
            if (array.hasValue(SearchKeyboardStyleable.SearchKeyboard_buttonBackgroundDrawable)) {
                buttonBackground = array.getResourceId(SearchKeyboardStyleable.SearchKeyboard_buttonBackgroundDrawable, buttonBackground)
            }
            if (array.hasValue(SearchKeyboardStyleable.SearchKeyboard_backspaceDrawable)) {
                buttonBackspace = array.getResourceId(SearchKeyboardStyleable.SearchKeyboard_backspaceDrawable, buttonBackspace)
            }
            if (array.hasValue(SearchKeyboardStyleable.SearchKeyboard_buttonMinSize)) {
                buttonMinSize = array.getDimensionPixelSize(SearchKeyboardStyleable.SearchKeyboard_buttonMinSize, 0)
            }

            // Fonts are skipped in the layout editor, and a resource id below 0 (the -1 default)
            // keeps Typeface.DEFAULT.
            if (array.hasValue(SearchKeyboardStyleable.SearchKeyboard_buttonTextFont) && !isInEditMode) {
                val fontResId = array.getResourceId(SearchKeyboardStyleable.SearchKeyboard_buttonTextFont, -1)
                if (fontResId >= 0){
                    font = ColorResources2.getFont(context, fontResId)
                }
            }
            array.recycle()
        }

        // Inflated without a parent, and added to this view only after every key is styled and
        // wired.
        val grid = FrameLayout.inflate(context, LayoutResources.sample_search_keyboard, null) as GridLayout
        for (i in 0 until grid.childCount) {
            val child = grid.getChildAt(i)

            // Only direct children of the grid that are buttons are styled; other views are left
            // unchanged.
            if (child is Button || child is ImageButton) {
                child.setBackgroundResource(buttonBackground)
                // Clips each key to its background's outline, which also gives the elevation
                // shadow the background's shape.
                child.outlineProvider = ViewOutlineProvider.BACKGROUND
                child.clipToOutline = true
                child.minimumHeight = buttonMinSize
                child.minimumWidth = buttonMinSize

                // A focused key gets elevation 2 and translationZ 4, a total z of 6, which lifts
                // it above its neighbours; losing focus sets both back to 0.
                child.setOnFocusChangeListener { view, hasFocus ->
                    view?.elevation = if (hasFocus)
                        2f
                    else
                        0f
                    view?.translationZ = if (hasFocus)
                        4f
                    else
                        0f
                }

                if (child is Button) {
                    val button = child
                    // getDimension already returns pixels, so the size is applied in pixel units
                    // to avoid scaling it a second time.
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize)
                    button.typeface = font
                    button.setTextColor(buttonTextColor)
                    // The space key reports " " rather than its label; every other Button reports
                    // its label text.
                    if(button.id == IdResources.space) {
                        spaceButton = child
                        child.setOnClickListener {
                            keyPressedListener?.onKeyPressed(" ")
                        }
                    } else {
                        child.setOnClickListener {
                            keyPressedListener?.onKeyPressed(button.text.toString())
                        }
                    }

                } else if(child is ImageButton) {
                    // Each ImageButton in the grid gets the backspace icon, tinted with the key
                    // text colours, and reports a backspace press.
                    @Suppress("UnnecessaryVariable")
                    val button = child
                    button.stateListAnimator = AnimatorInflater.loadStateListAnimator(context, AnimatorResources2.anim_selector)
                    button.setImageResource(buttonBackspace)
                    button.imageTintList = buttonTextColor

                    child.setOnClickListener {
                        keyPressedListener?.onKeyBackspace()
                    }
                }
            }
        }


        // Reports focus moves that would leave the keyboard to loseFocusListener. Returning null
        // leaves the actual focus search to BrowseFrameLayout's default handling.
        setOnFocusSearchListener { v, direction ->
            Log.d("SearchKeyboard", "onFocusSearchListener $direction ${v?.javaClass?.canonicalName}")

            v?.let { _ ->
                // Keys on the keyboard's edges pass focus on to the lose-focus listener
                if (v.id == IdResources.letterF) {
                    if (direction == FOCUS_RIGHT) {
                        loseFocusListener?.onLoseFocus(FOCUS_RIGHT, object :EmptyFocusTarget(){})
                    }

                    if (direction == FOCUS_UP) {
                        loseFocusListener?.onLoseFocus(FOCUS_UP, null)
                    }
                } else if (v.id == IdResources.letterL
                    || v.id == IdResources.letterR
                    || v.id == IdResources.letterX
                    || v.id == IdResources.number9
                    || v.id == IdResources.number3
                    || v.id == IdResources.delete) {
                    // The right-edge keys report moves to the right; delete also reports moves
                    // down.
                    if (direction == FOCUS_RIGHT) {
                        Log.d("SearchKeyboard", "should lose focus to the right")
                        loseFocusListener?.onLoseFocus(FOCUS_RIGHT, null)
                    }
                    if (direction == FOCUS_DOWN && v.id == IdResources.delete) {
                        Log.d("SearchKeyboard", "should lose focus to the bottom")
                        loseFocusListener?.onLoseFocus(FOCUS_DOWN, null)
                    }
                } else if(v.id == IdResources.letterA
                    || v.id == IdResources.letterB
                    || v.id == IdResources.letterC
                    || v.id == IdResources.letterD
                    || v.id == IdResources.letterE) {

                    // These keys, together with letterF, report moves up.
                    if (direction == FOCUS_UP) {
                        Log.d("SearchKeyboard", "should lose focus to the top")
                        loseFocusListener?.onLoseFocus(FOCUS_UP, null)
                    }
                } else if (v.id == IdResources.space || v.id == IdResources.delete) {
                    // The space key reports moves down.
                    if (direction == FOCUS_DOWN) {
                        Log.d("SearchKeyboard", "should lose focus to the bottom")
                        loseFocusListener?.onLoseFocus(FOCUS_DOWN, null)
                    }
                }
            }


            null
        }

        addView(grid)
    }

    /**
     * While no key is focused, only the keyboard itself is offered. Focus arriving from outside
     * therefore goes through requestFocus instead of landing on whichever key is nearest. Once a
     * key holds focus, the keys themselves are offered for moves inside the grid.
     */
    override fun addFocusables(views: ArrayList<View>, direction: Int, focusableMode: Int) {
        Log.d("SearchKeyboard", "addFocusables() $direction $focusableMode")
        if (focusedChild == null) {
            // No key has focus: offer the keyboard itself as the focus target.
            views.add(this)
        } else {
            super.addFocusables(views, direction, focusableMode)
        }
    }

    /**
     * Sets the next-right focus target of the keys on the keyboard's right edge.
     */
    fun setRightEdgeNextFocusId(id: Int) {
        // All seven right-edge keys must exist in the layout; a missing one makes its !! throw.
        findViewById<View>(IdResources.letterF)!!.nextFocusRightId = id
        findViewById<View>(IdResources.letterL)!!.nextFocusRightId = id
        findViewById<View>(IdResources.letterR)!!.nextFocusRightId = id
        findViewById<View>(IdResources.letterX)!!.nextFocusRightId = id
        findViewById<View>(IdResources.number3)!!.nextFocusRightId = id
        findViewById<View>(IdResources.number9)!!.nextFocusRightId = id
        findViewById<View>(IdResources.delete)!!.nextFocusRightId = id
    }

    /**
     * Lets the keys on the right edge wrap around to the first key of their row.
     */
    fun resetRightEdgeNextFocus() {
        // Undoes setRightEdgeNextFocusId for the same seven keys, with the same requirement that
        // each one exists.
        findViewById<View>(IdResources.letterF)!!.nextFocusRightId = IdResources.letterA
        findViewById<View>(IdResources.letterL)!!.nextFocusRightId = IdResources.letterG
        findViewById<View>(IdResources.letterR)!!.nextFocusRightId = IdResources.letterM
        findViewById<View>(IdResources.letterX)!!.nextFocusRightId = IdResources.letterS
        findViewById<View>(IdResources.number3)!!.nextFocusRightId = IdResources.letterY
        findViewById<View>(IdResources.number9)!!.nextFocusRightId = IdResources.number4
        findViewById<View>(IdResources.delete)!!.nextFocusRightId = IdResources.space
    }

    /**
     * Only logs; otherwise the default focus handling is kept.
     */
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        Log.d("SearchKeyboard", "onFocusChanged() $direction $gainFocus")
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
    }


    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        Log.d("SearchKeyboard", "requestFocus() $direction")
        // The listener gets the first chance. True means it handled focus and the default request
        // is skipped, while a missing listener or false falls through to the normal request.
        return if (onRequestFocusListener?.onRequestFocus(direction) == true) {
            true
        } else super.requestFocus(direction, previouslyFocusedRect)
    }

    /**
     * Callbacks for key presses, focus requests and focus leaving the keyboard. A null
     * keyPressedListener or loseFocusListener drops the matching events.
     */
    var keyPressedListener: OnKeyPressedListener? = null
    var onRequestFocusListener: OnRequestFocusListener? = null
    var loseFocusListener: OnLoseFocusListener? = null
}
