/*
 * Describes a user; by default the state is LOGGED_OUT and every profile field is null.
 */
package com.quavolor.hayu.domain.model

data class UserEntityModel(
    val userState: UserState = UserState.LOGGED_OUT,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val id: String? = null,
    val provider: String? = null
)
