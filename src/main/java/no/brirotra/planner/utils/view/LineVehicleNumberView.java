/*
 * A RelativeLayout showing a vehicle icon and a line number, built from one of two layouts. Only
 * the two-argument constructor reads showRoundBackground and picks the rounded layout; the other
 * two constructors always use the plain one. Each constructor fills exactly one of the two
 * bindings, and the setters write to whichever one is set.
 */
package no.brirotra.planner.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import no.brirotra.planner.R;
import no.brirotra.planner.databinding.LineItemIconAndNumberBinding;
import no.brirotra.planner.databinding.LineItemIconAndNumberRoundedBinding;

public class LineVehicleNumberView extends RelativeLayout {

    /**
     * Stays null when the rounded layout is used, and the setters check it to choose a branch.
     */
    private LineItemIconAndNumberBinding binding = null;
    private LineItemIconAndNumberRoundedBinding roundedBinding = null;

    public LineVehicleNumberView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        binding = LineItemIconAndNumberBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
        );
    }

    private void initRounded(Context context) {
        roundedBinding = LineItemIconAndNumberRoundedBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
        );
    }

    public LineVehicleNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads this view's own styleable attributes, with no default style attribute and no
        // default style resource.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineVehicleNumberView, 0, 0);
        if (typedArray.getBoolean(R.styleable.LineVehicleNumberView_showRoundBackground, false)) {
            initRounded(context);
        } else {
            init(context);
        }
        // Must be called after reading, because the TypedArray is a shared resource.
        typedArray.recycle();
    }

    /**
     * Ignores showRoundBackground and always uses the plain layout.
     */
    public LineVehicleNumberView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setLineNumber(String lineNumber) {
        if (binding != null) {
            binding.lineNumberTextView.setText(lineNumber);
            // Screen readers hear the help text, a space, and then the line number.
            binding.lineNumberTextView.setContentDescription(binding
                    .lineNumberTextView
                    .getContext()
                    .getString(R.string.helptext_line_number) + " " + lineNumber);
        } else {
            // Relies on roundedBinding being set whenever binding is null.
            roundedBinding.lineNumberTextView.setText(lineNumber);
            roundedBinding.lineNumberTextView.setContentDescription(roundedBinding
                    .lineNumberTextView
                    .getContext()
                    .getString(R.string.helptext_line_number) + " " + lineNumber);
        }
    }

    public void setVehicleIcon(int imageResource) {
        if (binding != null) {
            binding.lineVehicleIcon.setImageResource(imageResource);
        } else {
            // Relies on roundedBinding being set whenever binding is null.
            roundedBinding.lineVehicleIcon.setImageResource(imageResource);
        }
    }
}
