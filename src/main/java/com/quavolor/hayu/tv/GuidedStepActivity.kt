/*
 * Starts a guided step chosen by an int extra. Only step 7 is known, and it adds the exit
 * confirmation fragment as the root step. Any other or missing value finishes the activity at
 * once. The fragment shows a title, a description and two actions, then ends the activity with
 * RESULT_OK for OK and RESULT_CANCELED for any other action.
 */
package com.quavolor.hayu.tv

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.quavolor.hayu.R

/**
 * Hosts a guided step picked by the "fragment_id" extra. Step 7 asks whether to leave the app:
 * OK returns RESULT_OK to the caller, Cancel or Back returns RESULT_CANCELED.
 */
class GuidedStepActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped on recreation, because the restored fragment manager already holds the step, and
        // adding it again would put a second copy on top.
        if (savedInstanceState == null) {
            when (intent.getIntExtra(EXTRA_FRAGMENT_ID, 0)) {
                EXIT_STEP -> GuidedStepSupportFragment.addAsRoot(this, ExitStepFragment(), android.R.id.content)
                else -> finish()
            }
        }
    }

    class ExitStepFragment : GuidedStepSupportFragment() {

        override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
            // The breadcrumb is empty and there is no icon.
            return GuidanceStylist.Guidance(
                getString(R.string.exitAppTitle),
                getString(R.string.exitAppDescription),
                "",
                null
            )
        }

        override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
            actions.add(GuidedAction.Builder(requireContext()).id(GuidedAction.ACTION_ID_OK)
                .title(getString(R.string.okButton)).build())
            actions.add(GuidedAction.Builder(requireContext()).id(GuidedAction.ACTION_ID_CANCEL)
                .title(getString(R.string.cancelButton)).build())
        }

        override fun onGuidedActionClicked(action: GuidedAction) {
            val activity = requireActivity()
            // Any action other than OK, including cancel, counts as cancelled.
            activity.setResult(if (action.id == GuidedAction.ACTION_ID_OK) Activity.RESULT_OK else Activity.RESULT_CANCELED)
            activity.finish()
        }
    }

    companion object {
        const val EXTRA_FRAGMENT_ID = "fragment_id"
        const val EXIT_STEP = 7
    }
}
