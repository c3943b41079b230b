/*
 * Lists the two call-to-action styles a screen can use: button or text.
 */
package com.quavolor.hayu.domain.model

enum class CtaType {
    BUTTON,
    TEXT
}
