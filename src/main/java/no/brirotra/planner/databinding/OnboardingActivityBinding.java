/*
 * Gives typed access to the onboarding screen layout: back, close, continue and finish controls, a
 * guideline, a tab strip, a pager, and the root ConstraintLayout. inflate creates the tree
 * unattached, and bind resolves seven children by id in a fixed order. It throws with the first
 * one that is missing, so a returned binding never holds null. The root is exposed twice, as
 * rootView and onboardingLayout, both pointing at the same object.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

public final class OnboardingActivityBinding {

    
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    
    /**
     * Back and close are bound as plain TextView, while continue and finish are ButtonItem; the
     * casts in bind must agree with the view types in the layout.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView backButton;

    
    /**
     * The guideline is required like the visible views, so if the layout drops it, bind throws.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Guideline buttonGuideline;

    
    @androidx.annotation.NonNull
    public final android.widget.TextView closeButton;

    
    @androidx.annotation.NonNull
    public final no.brirotra.planner.views.ButtonItem continueButton;

    
    @androidx.annotation.NonNull
    public final no.brirotra.planner.views.ButtonItem finishButton;

    
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout onboardingLayout;

    
    @androidx.annotation.NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;

    
    @androidx.annotation.NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    
    private OnboardingActivityBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView
            ,@androidx.annotation.NonNull android.widget.TextView backButton
            ,@androidx.annotation.NonNull androidx.constraintlayout.widget.Guideline buttonGuideline
            ,@androidx.annotation.NonNull android.widget.TextView closeButton
            ,@androidx.annotation.NonNull no.brirotra.planner.views.ButtonItem continueButton
            ,@androidx.annotation.NonNull no.brirotra.planner.views.ButtonItem finishButton
            ,@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout onboardingLayout
            ,@androidx.annotation.NonNull com.google.android.material.tabs.TabLayout tabLayout
            ,@androidx.annotation.NonNull androidx.viewpager2.widget.ViewPager2 viewPager
    ) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.buttonGuideline = buttonGuideline;
        this.closeButton = closeButton;
        this.continueButton = continueButton;
        this.finishButton = finishButton;
        this.onboardingLayout = onboardingLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRootView() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static OnboardingActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Shortcut with no parent and no attach.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static OnboardingActivityBinding inflate(
            @androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent,
            boolean attachToParent) {
        // attachToParent never reaches the inflater; when it is true the root is added afterwards,
        // so the parent must not be null then.
        android.view.View root = inflater.inflate(no.brirotra.planner.R.layout.onboarding_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static OnboardingActivityBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id holds the last looked-up view, so the error names the one that is missing.
        int id;
        // Lookups run in declaration order, so if several views are missing, the first in that
        // order is reported. For example, with both tabLayout and viewPager absent, the message
        // names tabLayout.
        missingId: {
            id = no.brirotra.planner.R.id.backButton;
            android.widget.TextView backButton = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = no.brirotra.planner.R.id.buttonGuideline;
            androidx.constraintlayout.widget.Guideline buttonGuideline = (androidx.constraintlayout.widget.Guideline) ViewBindings.findChildViewById(rootView, id);
            if (buttonGuideline == null) {
                break missingId;
            }

            // The same closeButton id is cast to TextView here, while the occupancy dialog casts
            // it to ButtonItem; each cast follows its own layout.
            id = no.brirotra.planner.R.id.closeButton;
            android.widget.TextView closeButton = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = no.brirotra.planner.R.id.continueButton;
            no.brirotra.planner.views.ButtonItem continueButton = (no.brirotra.planner.views.ButtonItem) ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = no.brirotra.planner.R.id.finishButton;
            no.brirotra.planner.views.ButtonItem finishButton = (no.brirotra.planner.views.ButtonItem) ViewBindings.findChildViewById(rootView, id);
            if (finishButton == null) {
                break missingId;
            }

            // No lookup is needed because the root itself is the onboarding layout, so this field
            // cannot be the missing one.
            androidx.constraintlayout.widget.ConstraintLayout onboardingLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

            id = no.brirotra.planner.R.id.tabLayout;
            com.google.android.material.tabs.TabLayout tabLayout = (com.google.android.material.tabs.TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = no.brirotra.planner.R.id.viewPager;
            androidx.viewpager2.widget.ViewPager2 viewPager = (androidx.viewpager2.widget.ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new OnboardingActivityBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, backButton,
                    buttonGuideline, closeButton, continueButton, finishButton, onboardingLayout, tabLayout,
                    viewPager);
        }
        // id still holds the last id tried, which is the missing one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
