/*
 * Leanback guided-step screen offering a register action and a cancel action, with empty guidance
 * strings and a scrollable guidance layout whose description is rendered as HTML. Cancel finishes
 * the host activity with its exit transition. FragmentInjector.inject runs in onAttach, and
 * viewModelFactory is then used in onActivityCreated. Focus is carried across pause and resume:
 * onPause records the focused view, and onResume restores it while keeping the action container
 * from taking focus itself.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;
import androidx.lifecycle.ViewModelProvider;

import com.quavolor.hayu.R;
import com.quavolor.hayu.tv.leanback.HayuGuidanceStylist;
import com.quavolor.hayu.tv.register.RegisterViewModel;

import java.util.List;

import javax.inject.Inject;

public class GuidedStepFragment extends GuidedFragment {

    @Inject
    ViewModelProvider.Factory viewModelFactory;
    private View focusedView;

    @Override
    public void addGuidanceActions(final List<GuidedAction> actions, final Bundle savedInstanceState) {

        // Ids 1 and 2 are what onGuidedActionClicked matches on, so changing an id here needs the
        // same change there.
        final GuidedAction registerAction = new GuidedAction.Builder(requireContext())
                .id(1)
                .title(getStringSource().getString(R.string.REGISTER_PRIVACY_ACTION_REGISTER))
                .build();

        final GuidedAction cancelAction = new GuidedAction.Builder(requireContext())
                .id(2)
                .title(getStringSource().getString(R.string.GUIDEDSTEP_ACTION_CANCEL))
                .build();

        // Inserting at indexes 0 and 1 puts these two actions ahead of any already in the list.
        actions.add(0, registerAction);
        actions.add(1, cancelAction);
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(final Bundle savedInstanceState) {
        return createGuidanceFromStrings("", "");
    }

    @Override
    public GuidanceStylist onCreateGuidanceStylist() { // use own stylist
        // The anonymous stylist only swaps in the scrollable guidance layout; all other behavior
        // comes from its superclass.
        return new HayuGuidanceStylist() {
            @Override
            public int onProvideLayoutId() {
                return R.layout.guidance_layout_scrollable;
            }
        };
    }

    @Override
    public void onGuidedActionClicked(final GuidedAction action) {
        if (action.getId() == 1) {
            //register action
        } else if (action.getId() == 2) {
            // cancel action
            requireActivity().finishAfterTransition();
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final RegisterViewModel viewModel =
                new ViewModelProvider(requireActivity(), viewModelFactory)
                        .get(RegisterViewModel.class);
    }

    @Override
    public void onAttach(final Context context) {
        // viewModelFactory, read later in onActivityCreated, is expected to be filled by this
        // call.
        FragmentInjector.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The superclass view is wrapped in a new FrameLayout, and that wrapper becomes the
        // fragment's root view.
        final FrameLayout parentLayout = new FrameLayout(requireContext());
        parentLayout.addView(super.onCreateView(inflater, container, savedInstanceState));
        return parentLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        focusedView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // requireView is valid here because onDestroyView, which clears focusedView, runs after
        // onPause.
        focusedView = requireView().findFocus(); // keep the currently focused view
    }

    @Override
    public void onResume() {

        // If the action container itself held focus, a plain resume is enough. Otherwise focus on
        // the container and its children is blocked during super.onResume, so the superclass
        // cannot move focus into the actions. Both settings are then restored and the remembered
        // view is refocused.
        if (focusedView != null && focusedView.getId() == R.id.action_fragment) {
            super.onResume();
        } else {
            ViewGroup actionFragmentContainer = getView().findViewById(R.id.action_fragment);
            actionFragmentContainer.setFocusable(false);
            actionFragmentContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            super.onResume();
            actionFragmentContainer.setFocusable(true); // change it back for further requests
            actionFragmentContainer.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            if (focusedView != null) {
                focusedView.requestFocus(); // restore the focus
            }
        }
    }

    @Override
    public View decorateView(final View view) {
        // The description's current text is re-parsed as HTML, so markup in the string shows as
        // formatting. The scroll view takes focus, so key navigation starts on the guidance text.
        final TextView description = view.findViewById(R.id.guidance_description);
        description.setText(Html.fromHtml(description.getText().toString()));
        view.findViewById(R.id.guidance_scrollview).requestFocus();

        return view;
    }

    @Override
    public int onProvideTheme() {
        return R.style.Hayu_TV_Scrollable_GuidedStep;
    }
}
