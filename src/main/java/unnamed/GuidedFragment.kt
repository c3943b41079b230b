package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import javax.inject.Inject

/**
 * The app's guided step: guidance built from string ids (looked up through the injected string
 * source) or plain strings, actions added through [addGuidanceActions], and a hook that can
 * change the created view before it is shown.
 */
abstract class GuidedFragment : GuidedStepSupportFragment() {

    @Inject
    lateinit var stringSource: StringResourceProvider

    fun createGuidance(titleResId: Int, descriptionResId: Int): GuidanceStylist.Guidance =
        createGuidanceFromStrings(stringSource.getString(titleResId), stringSource.getString(descriptionResId))

    fun createGuidanceFromStrings(title: String, description: String): GuidanceStylist.Guidance =
        GuidanceStylist.Guidance(title, description, "", null)

    open fun addGuidanceActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        addGuidanceActions(actions, savedInstanceState)
    }

    open fun decorateView(view: View): View = view

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        super.onCreateView(inflater, container, savedInstanceState)?.let { decorateView(it) }
}
