/*
 * Maps a user entity to a UI model holding only its id and first name.
 */
package com.quavolor.hayu.presentation.uimodelmapper

import com.quavolor.hayu.domain.model.UserEntityModel
import com.quavolor.hayu.presentation.uimodel.UserUiModel

class UserUiModelMapper {

    fun map(from: UserEntityModel): UserUiModel {
        return UserUiModel(from.id, from.firstName)
    }

}
