package com.quavolor.hayu.player

import android.app.Presentation
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Display
import android.view.View

/**
 * What a secondary display shows while the player runs: a black screen, so the protected video
 * is never mirrored there.
 */
class PlaybackPresentation(outerContext: Context, display: Display) : Presentation(outerContext, display) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(View(context).apply { setBackgroundColor(Color.BLACK) })
    }
}
