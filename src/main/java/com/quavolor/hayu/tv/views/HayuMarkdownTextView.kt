/*
 * Renders marked-up text in a TextView by running parseMarkdown on it and turning the resulting
 * elements into styled spans. Each of the three public setters builds a fresh
 * SpannableStringBuilder and walks the elements in order. For each element it appends the piece's
 * text, attaches spans over exactly that piece, and finally hands an immutable copy to setText.
 * The setters differ only in styling: setFormattedText sets typeface and colour with an optional
 * caller colour, setColoredText sets colour only and picks a palette from the background, and
 * setRawTitle uses one typeface for all pieces and sizes them by line.
 */
package com.quavolor.hayu.tv.views

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.quavolor.hayu.R
import com.quavolor.hayu.presentation.markdown.TextElement
import unnamed.CustomTypefaceSpan
import unnamed.parseMarkdown

class HayuMarkdownTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Pixel sizes are read once at construction; setRawTitle gives the first line display3TextSize
     * and every later line display2TextSize.
     */
    private val display2TextSize = resources.getDimensionPixelSize(R.dimen.display2_text_size)
    private val display3TextSize = resources.getDimensionPixelSize(R.dimen.display3_text_size)

    /**
     * A non-null color replaces the default colour of TEXT and STAR pieces only; DOUBLE_STAR
     * pieces stay coral whatever is passed. TEXT pieces get the medium font, and both star kinds
     * get the semibold one.
     */
    fun setFormattedText(text: CharSequence?, @ColorInt color: Int? = null) {
        val spannableStringBuilder = SpannableStringBuilder()

        // A null text, or a null parse result, leaves the builder empty, so the view is cleared
        // rather than keeping its previous text.
        text?.let {
            it.parseMarkdown()?.forEach {
                when (it.type) {
                    TextElement.Type.TEXT -> {
                        spannableStringBuilder.append(it.text)
                        // The span range is computed after the append, so it starts at the old
                        // length and covers just this piece. With the builder holding 'ab' and the
                        // piece 'cde', the length becomes 5 and the span runs from 2 to 5. Because
                        // the end is inclusive and every later piece is appended right at it, the
                        // span also stretches over all text appended afterwards. A following
                        // newline, which sets no spans, therefore carries the spans already in
                        // place.
                        spannableStringBuilder.setSpan(
                            CustomTypefaceSpan(ResourcesCompat.getFont(context, R.font.sharp_sans_medium)),
                            spannableStringBuilder.length - it.text.length,
                            spannableStringBuilder.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )

                        // The Elvis operator falls back to charCoral only when no color argument
                        // was given.
                        val colorSpan = color?: ContextCompat.getColor(context, R.color.charCoral)
                        spannableStringBuilder.setSpan(
                            ForegroundColorSpan(colorSpan),
                            spannableStringBuilder.length - it.text.length,
                            spannableStringBuilder.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                    TextElement.Type.STAR -> {
                        spannableStringBuilder.append(it.text)
                        spannableStringBuilder.setSpan(
                            CustomTypefaceSpan(ResourcesCompat.getFont(context, R.font.sharp_sans_semibold)),
                            spannableStringBuilder.length - it.text.length,
                            spannableStringBuilder.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )

                        val colorSpan = color?: ContextCompat.getColor(context, R.color.charCoral)
                        spannableStringBuilder.setSpan(
                            ForegroundColorSpan(colorSpan),
                            spannableStringBuilder.length - it.text.length,
                            spannableStringBuilder.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                    TextElement.Type.DOUBLE_STAR -> {
                        spannableStringBuilder.append(it.text)
                        spannableStringBuilder.setSpan(
                            CustomTypefaceSpan(ResourcesCompat.getFont(context, R.font.sharp_sans_semibold)),
                            spannableStringBuilder.length - it.text.length,
                            spannableStringBuilder.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )

                        spannableStringBuilder.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(context, R.color.coral)),
                            spannableStringBuilder.length - it.text.length,
                            spannableStringBuilder.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                    TextElement.Type.NEW_LINE -> {
                        // The element's own text is not used here; a NEW_LINE always contributes
                        // exactly one line break.
                        spannableStringBuilder.append('\n')
                    }
                }
            }
        }

        // SpannedString copies the text and its spans, so the local builder is not shared with the
        // view.
        setText(SpannedString(spannableStringBuilder))
    }

    /**
     * Sets colour only, leaving typeface and size to the view's own attributes. On a light
     * background every piece is white; otherwise TEXT is charCoral, STAR is greyMid and
     * DOUBLE_STAR is coral.
     */
    fun setColoredText(text: CharSequence?, isBackgroundLight: Boolean) {
        val spannableStringBuilder = SpannableStringBuilder()
        text?.let {
            it.parseMarkdown()?.forEach {
                when (it.type) {

                    TextElement.Type.TEXT -> {
                        spannableStringBuilder.append(it.text)

                        val colorSpan = if(isBackgroundLight) ContextCompat.getColor(context, R.color.white) else ContextCompat.getColor(context, R.color.charCoral)
                        spannableStringBuilder.setSpan(
                            ForegroundColorSpan(colorSpan),
                            spannableStringBuilder.length - it.text.length,
                            spannableStringBuilder.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                    TextElement.Type.STAR -> {
                        spannableStringBuilder.append(it.text)

                        val colorSpan = if(isBackgroundLight) ContextCompat.getColor(context, R.color.white) else ContextCompat.getColor(context, R.color.greyMid)
                        spannableStringBuilder.setSpan(
                            ForegroundColorSpan(colorSpan),
                            spannableStringBuilder.length - it.text.length,
                            spannableStringBuilder.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                    TextElement.Type.DOUBLE_STAR -> {
                        spannableStringBuilder.append(it.text)

                        val colorSpan = if(isBackgroundLight) ContextCompat.getColor(context, R.color.white) else ContextCompat.getColor(context, R.color.coral)
                        spannableStringBuilder.setSpan(
                            ForegroundColorSpan(colorSpan),
                            spannableStringBuilder.length - it.text.length,
                            spannableStringBuilder.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                    TextElement.Type.NEW_LINE -> {
                        spannableStringBuilder.append('\n')
                    }
                }
            }
        }
        setText(SpannedString(spannableStringBuilder))
    }

    /**
     * Styles a title in which every piece uses the same title font resource. Colour depends on
     * type (TEXT charCoral, STAR greyLight, DOUBLE_STAR coral) and size depends on line. For
     * example, the elements TEXT 'Top', NEW_LINE, DOUBLE_STAR 'Name' give 'Top' at
     * display3TextSize in charCoral and 'Name' at display2TextSize in coral.
     */
    fun setRawTitle(text: CharSequence?) {
        val spannableStringBuilder = SpannableStringBuilder()
        text?.let {
            // Set by the first NEW_LINE and never cleared, so it splits the title into a first
            // line and everything after it. A title with no newline is sized display3TextSize
            // throughout.
            var firstLineFound = false
            it.parseMarkdown()?.forEach {
                when (it.type) {
                    TextElement.Type.TEXT -> {
                        spannableStringBuilder.append(it.text)
                        spannableStringBuilder.setSpan(
                            CustomTypefaceSpan(ResourcesCompat.getFont(context, R.font.gotham_ultra)),
                            spannableStringBuilder.length - it.text.length,
                            spannableStringBuilder.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )

                        spannableStringBuilder.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(context, R.color.charCoral)),
                            spannableStringBuilder.length - it.text.length,
                            spannableStringBuilder.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )

                        // The size is chosen per piece at the moment it is appended, so it
                        // reflects whether a newline has already been passed.
                        spannableStringBuilder.setSpan(
                            AbsoluteSizeSpan(if (firstLineFound) display2TextSize else display3TextSize),
                            spannableStringBuilder.length - it.text.length,
                            spannableStringBuilder.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                    TextElement.Type.STAR -> {
                        spannableStringBuilder.append(it.text)
                        spannableStringBuilder.setSpan(
                            CustomTypefaceSpan(ResourcesCompat.getFont(context, R.font.gotham_ultra)),
                            spannableStringBuilder.length - it.text.length,
                            spannableStringBuilder.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )

                        // STAR pieces are grey, setting them apart from TEXT pieces that share the
                        // same font and size.
                        spannableStringBuilder.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(context, R.color.greyLight)),
                            spannableStringBuilder.length - it.text.length,
                            spannableStringBuilder.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )

                        spannableStringBuilder.setSpan(
                            AbsoluteSizeSpan(if(firstLineFound) display2TextSize else display3TextSize),
                            spannableStringBuilder.length - it.text.length,
                            spannableStringBuilder.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                    TextElement.Type.DOUBLE_STAR -> {
                        spannableStringBuilder.append(it.text)
                        spannableStringBuilder.setSpan(
                            CustomTypefaceSpan(ResourcesCompat.getFont(context, R.font.gotham_ultra)),
                            spannableStringBuilder.length - it.text.length,
                            spannableStringBuilder.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )

                        spannableStringBuilder.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(context, R.color.coral)),
                            spannableStringBuilder.length - it.text.length,
                            spannableStringBuilder.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )

                        spannableStringBuilder.setSpan(
                            AbsoluteSizeSpan(if(firstLineFound) display2TextSize else display3TextSize),
                            spannableStringBuilder.length - it.text.length,
                            spannableStringBuilder.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                    TextElement.Type.NEW_LINE -> {
                        // Set before the line break is appended; the flag is read only when later
                        // pieces set their size span, so the break itself gets no size of its own
                        // here.
                        firstLineFound = true
                        spannableStringBuilder.append('\n')
                    }
                }
            }
        }
        setText(SpannedString(spannableStringBuilder))
    }
}
