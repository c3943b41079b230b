/*
 * Holds a user's id and first name, either of which may be null.
 */
package com.quavolor.hayu.presentation.uimodel

data class UserUiModel (val id: String?,
                        val firstName: String?)
