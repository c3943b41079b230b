/*
 * Builds ShowDetailsActivity on a leanback device, waits for season 1's heading and first episode,
 * then moves focus to the season tab and reads the window's texts again. views finds that tab in
 * the view tree. waitFor passes until a condition over texts(root) and then returns those texts,
 * so the asserts can print them.
 */
package com.quavolor.hayu.tv.show

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.provider.FirebaseInitProvider
import com.quavolor.hayu.SubscribedTv.Companion.texts
import com.quavolor.hayu.SubscribedTv.Companion.until
import com.quavolor.hayu.domain.model.DataContentType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A show page opened as a search result: moving to SEASON 2 lists its episodes under its own heading. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class ShowSeasonHeadingTest {

    /**
     * Depth-first, parent before children: a shown ViewGroup holding two TextViews yields [group,
     * text1, text2]. A hidden group is returned alone, so nothing under it is searched.
     */
    private fun views(view: View): List<View> = if (view is ViewGroup && view.isShown)
        listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else listOf(view)

    private fun waitFor(root: View, vararg wanted: String): List<String> {
        // The joined strings become until's label, e.g. "Season 2, S2 E1". The condition holds
        // only once every wanted string is among the texts.
        until(wanted.joinToString()) { texts(root).containsAll(wanted.toList()) }
        return texts(root)
    }

    @Test
    fun switchingSeasonChangesTheHeading() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, app.packageName + ".firebaseinitprovider")
        val intent = Intent(app, ShowDetailsActivity::class.java).putExtra("ContentId", "show-harbour")
            .putExtra("ContentTitle", "Harbour Lights").putExtra("ContentType", DataContentType.SHOW).putExtra("internal_link", true)
        val root = Robolectric.buildActivity(ShowDetailsActivity::class.java, intent).setup().get().window.decorView
        assertTrue(waitFor(root, "Season 1", "S1 E1").contains("Season 1"))
        // first throws NoSuchElementException if no shown TextView reads "2". The season is chosen
        // by focus alone: the text itself when it is focusable, otherwise its parent.
        val season2 = views(root).first { it is TextView && it.isShown && it.text.toString() == "2" }
        (if (season2.isFocusable) season2 else season2.parent as View).requestFocus()
        val shown = waitFor(root, "Season 2", "S2 E1")
        assertTrue("after SEASON 2: $shown", shown.containsAll(listOf("Season 2", "S2 E1")))
        assertFalse("after SEASON 2: $shown", shown.contains("Season 1"))
    }
}
