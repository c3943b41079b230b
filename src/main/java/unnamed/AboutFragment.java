/*
 * Shows a guided step screen whose title and description come from string resources, with one OK
 * action that finishes the hosting activity after its transition. Dependencies are injected in
 * onAttach before the superclass attaches.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.quavolor.hayu.R;

import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import java.util.List;

public class AboutFragment extends GuidedFragment {

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        return createGuidance(R.string.ABOUT_TITLE, R.string.ABOUT_DESCRIPTION);
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        // Id 0 is the value onGuidedActionClicked checks; any other id would make this button do
        // nothing.
        actions.add(new GuidedAction.Builder(requireContext()).id(0L).title(getStringSource().getString(R.string.GUIDEDSTEP_ACTION_OK)).build());
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        if (action.getId() == 0L) {
            requireActivity().finishAfterTransition();
        }
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so injected fields are set before the later
        // lifecycle callbacks run.
        FragmentInjector.inject(this);
        super.onAttach(context);
    }

}
