/*
 * Builds a row of small icons that sums up one travel plan. An alert icon comes first when any
 * step carries a message. Then there is one icon per step, chosen by step type and service mode,
 * and an ellipsis once the step count passes the limit. Every constructor loads the five mode
 * icons once per instance. bind clears and rebuilds the children on each call, so the same view
 * can be rebound to another plan.
 */
package no.brirotra.planner.routeplanner.travelplans;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import no.brirotra.planner.R;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStep;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStepType;
import no.brirotra.planner.stopgroups.domain.ServiceMode;
import no.brirotra.planner.utils.ServiceModeIconResolver;

public class TravelPlanItemTypesView extends LinearLayout {
	/**
	 * Highest step index still drawn as an icon. Indices 0 to 5 get icons, so at most six are
	 * shown, and from the seventh step on a single ellipsis replaces the rest. For example, eight
	 * steps give six icons and an ellipsis, while exactly six steps give six icons and no
	 * ellipsis; the alert icon is not counted.
	 */
	private static final int TYPE_OVERFLOW_LIMIT = 5;

	private Drawable busDrawable;
	private Drawable boatDrawable;
	private Drawable trainDrawable;
	private Drawable tramDrawable;
	private Drawable walkDrawable;

	public TravelPlanItemTypesView(Context context) {
		super(context);
		bindDrawables();
	}

	public TravelPlanItemTypesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		bindDrawables();
	}

	@TargetApi(11)
	public TravelPlanItemTypesView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		bindDrawables();
	}

	@TargetApi(21)
	public TravelPlanItemTypesView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		bindDrawables();
	}

	/**
	 * The drawables belong to each instance, so every constructor loads them from this view's
	 * resources.
	 */
	private void bindDrawables() {
		Resources resources = getContext().getResources();
		this.busDrawable = resources
				.getDrawable(R.drawable.ic_bus_large);
		this.boatDrawable = resources
				.getDrawable(R.drawable.ic_boat_large);
		this.tramDrawable = resources
				.getDrawable(R.drawable.ic_tram_large);
		this.trainDrawable = resources
				.getDrawable(R.drawable.ic_train_large);
		this.walkDrawable = resources
				.getDrawable(R.drawable.ic_walk_large);
	}

	public void bind(TravelPlan travelPlan) {
		// Clearing first keeps icons from an earlier bind from piling up when the view is reused.
		// The plan and its step list must not be null.
		removeAllViews();
		boolean hasMessage = checkForMessages(travelPlan);

		if (hasMessage) {
			ImageView imageView = createImageView();
			imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_alert_small));
			addView(imageView);
		}

		for (int i = 0; i < travelPlan.travelSteps.size(); i++) {
			// The check comes before drawing, so on reaching index 6 the ellipsis is added and the
			// loop stops.
			if (i > TYPE_OVERFLOW_LIMIT) {
				addOverflow();
				break;
			} else {
				TravelStep step = travelPlan.travelSteps.get(i);
				ImageView imageView = createImageView();
				// drawableForType can return null; the view is then added with no image but still
				// takes a slot in the row.
				imageView.setImageDrawable(drawableForType(step));
				addView(imageView);
			}
		}
	}

	private ImageView createImageView() {
		ImageView imageView = new ImageView(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		imageView.setLayoutParams(layoutParams);
		// setImportantForAccessibility exists only from API 16, so the icons are kept out of
		// accessibility only on those versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			imageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		}
		return imageView;
	}

	private boolean checkForMessages(TravelPlan travelPlan) {
		for (TravelStep step : travelPlan.travelSteps) {
			// Stops at the first step with a non-null message; an empty step list gives false.
			if (step.message != null) {
				return true;
			}
		}
		return false;
	}

	private void addOverflow() {
		TextView overflowView = new TextView(getContext());
		// The dimension is already in pixels, so the size is set in PX units to avoid scaling it a
		// second time.
		overflowView.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimensionPixelSize(
						R.dimen.pathway_normal_text_size));

		overflowView.setText("…");

		int textColor = getResources().getColor(R.color.intro_close_dark);
		overflowView.setTextColor(textColor);
		overflowView.setTypeface(null, Typeface.BOLD);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.BOTTOM;

		overflowView.setLayoutParams(layoutParams);

		// The dimension is applied as bottom padding, which lifts the bottom-aligned ellipsis
		// above the row's bottom edge.
		int paddingTop = getResources().getDimensionPixelSize(
				R.dimen.overflow_padding_top);
		overflowView.setPadding(0, 0, 0, paddingTop);

		addView(overflowView);
	}

	private Drawable drawableForType(TravelStep step) {
		// WALK always maps to the walking icon. ROUTE steps are matched against the resolver
		// checks in this order, so a mode accepted by more than one check gets the earlier icon;
		// rail-collapsed modes get the tram drawable.
		if (step.type == TravelStepType.WALK) {
			return walkDrawable;
		}

		if (step.type == TravelStepType.ROUTE) {
			ServiceMode serviceMode = step.getServiceMode();

			if (ServiceModeIconResolver.isCollapsedToBusType(serviceMode)) {
				return busDrawable;
			}

			if (ServiceModeIconResolver.isCollapsedToRailType(serviceMode)) {
				return tramDrawable;
			}

			if (ServiceModeIconResolver.isCollapsedToTrainType(serviceMode)) {
				return trainDrawable;
			}

			if (ServiceModeIconResolver.isCollapsedToBoatType(serviceMode)) {
				return boatDrawable;
			}
		}

		// Any other step type, or a route whose mode passes none of the checks, yields null.
		return null;
	}
}
