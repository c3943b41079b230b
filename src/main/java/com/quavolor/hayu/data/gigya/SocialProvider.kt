/*
 * Enumerates three social providers: Twitter, Facebook and Apple.
 */
package com.quavolor.hayu.data.gigya

enum class SocialProvider {
    TWITTER,
    FACEBOOK,
    APPLE
}
