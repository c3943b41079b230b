/*
 * Lists the carousel layout kinds. CarouselUiModel uses UNKNOWN as its default when no other kind
 * is given.
 */
package com.quavolor.hayu.presentation.uimodel

enum class CarouselUiType {
    HERO,
    CP_DOWNLOAD,
    CP2_EPISODE,
    CP2_EPISODE_LARGE,
    CP2_SHOW,
    CP3_CATEGORY,
    CP4_SEASON,
    CP4_SEASON_LARGE,
    CP4_SHOW,
    CP4_SHOW_LARGE,
    MS_NOTIFICATION,
    ES_EPISODE,
    SHOW_DESCRIPTION_TITLE,
    LIST_POPULAR,
    LIST_SUGGESTION,
    BUTTON,
    SUBSCRIPTION_CARD_STEP_ONE,
    SUBSCRIPTION_CARD_STEP_TWO,
    UNKNOWN
}
