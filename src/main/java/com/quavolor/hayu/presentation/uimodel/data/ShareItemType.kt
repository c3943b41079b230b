/*
 * Kinds of share target that a ShareAppDataUiModel can carry.
 */
package com.quavolor.hayu.presentation.uimodel.data

enum class ShareItemType {
    FACEBOOK,
    TWITTER,
    EMAIL,
    DEFAULT
}
