/*
 * Pairs a run of text with a Type tag naming its token kind.
 */
package com.quavolor.hayu.presentation.markdown

data class TextElement(
  val type: Type, val text: CharSequence
) {
  enum class Type {
    TEXT, STAR, DOUBLE_STAR, NEW_LINE
  }
}
