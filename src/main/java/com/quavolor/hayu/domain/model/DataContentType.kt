package com.quavolor.hayu.domain.model

/**
 * Names the three kinds of content an item can be: show, episode or season.
 */
enum class DataContentType {
    SHOW,
    EPISODE,
    SEASON
}
