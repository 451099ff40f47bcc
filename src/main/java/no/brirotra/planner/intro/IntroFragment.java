/*
 * Displays one intro page and handles its next and skip buttons. The page data comes through the
 * constructor when the activity builds the pager, or from the saved state after the system
 * recreates the fragment with the empty constructor. onCreateView restores the page first, then
 * looks up the views, wires the buttons and fills in the data, so the page must be known before
 * binding.
 */
package no.brirotra.planner.intro;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;

public class IntroFragment extends Fragment {

    private static final String KEY_PAGE = "KEY_PAGE";

    /**
     * Null after system recreation until readInstanceState restores it from the bundle written in
     * onSaveInstanceState.
     */
    private IntroPage introPage;

    private ImageView imageView;
    private TextView titleView;
    private TextView descriptionView;
    private Button nextButton;
    private Button skipButton;

    /**
     * Create a fragment from savedInstanceState. The usual system behaviour calls
     * empty constructor when restoring the fragment, hence we have the
     * default constructor also.
     */
    public IntroFragment() {
    }

    /**
     *
     * @param introPage Page containing title, description, etc
     */
    public IntroFragment(IntroPage introPage) {
        this.introPage = introPage;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.intro_fragment, null);

        // Must come before bindData, which dereferences introPage.
        readInstanceState(savedInstanceState);
        findViews(view);
        addButtonActions();
        bindData();

        return view;
    }

    private void readInstanceState(final Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_PAGE)) {
            introPage = (IntroPage) savedInstanceState.getSerializable(KEY_PAGE);
        }
    }

    private void findViews(final View view) {
        imageView = (ImageView) view.findViewById(R.id.intro_fragment_image);
        titleView = (TextView) view.findViewById(R.id.intro_fragment_title);
        descriptionView = (TextView) view.findViewById(R.id.intro_fragment_description);
        nextButton = (Button) view.findViewById(R.id.intro_fragment_btn_next);
        skipButton = (Button) view.findViewById(R.id.intro_fragment_skip_button);
    }

    private void addButtonActions() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Activity activity = getActivity();

                // The cast assumes the host is IntroActivity; the null check skips clicks that
                // arrive after the fragment is detached.
                if (activity != null) {
                    ((IntroActivity) activity).nextPage();
                }
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The activity is finished first; the tracking call below still uses it to reach
                // the application.
                getActivity().finish();
                
                // A page that still offers next is not the last one, so skipping there counts as
                // cancelled; the last page counts as completed.
                if(introPage.showNextButton) {
                    UsageTracking.instance(getActivity().getApplication()).trackUXAction("IntroCancelled");
                } else {
                    UsageTracking.instance(getActivity().getApplication()).trackUXAction("IntroCompleted");
                }
            }
        });
    }

    private void bindData() {
        titleView.setText(introPage.title);
        descriptionView.setText(introPage.description);
        imageView.setImageDrawable(getResources().getDrawable(introPage.imageResource));
        nextButton.setVisibility(introPage.showNextButton ? View.VISIBLE : View.GONE);
        skipButton.setVisibility(introPage.showSkipButton ? View.VISIBLE : View.GONE);

        // Only the final page (next hidden, skip shown) gets the close label on the skip button.
        if (!introPage.showNextButton && introPage.showSkipButton) {
            skipButton.setText(getActivity().getString(R.string.intro_close));
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the page so readInstanceState can restore it when the fragment is recreated.
        outState.putSerializable(KEY_PAGE, introPage);
    }

}
