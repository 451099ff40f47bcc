/*
 * Keeps a walking-pace button's views in step with three variables: a selected flag, a label and
 * an image. Each setter stores its value, sets one bit in mDirtyFlags and asks for a rebind.
 * executeBindings later reads and clears the flags under the same lock, then updates only the
 * views whose inputs changed. The selected flag picks the background, text color and image tint,
 * and together with the label it forms the text's content description.
 */
package no.brirotra.planner.databinding;

import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.appcompat.content.res.AppCompatResources;

public class WalkingPaceButtonBindingImpl extends WalkingPaceButtonBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.FrameLayout mboundView0;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public WalkingPaceButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the layout's four views into an array indexed 0 to 3, which the
        // private constructor unpacks into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WalkingPaceButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Each view's tag is cleared once the view is held in a field, and the root is then tagged
        // with this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.walkSpeedImage.setTag(null);
        this.walkSpeedText.setTag(null);
        setRootTag(root);
        // This sets the full-refresh flag, so the first binding pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // No setter uses bit 0x8, and every mask that executeBindings tests (0xb, 0x9,
                // 0xc, 0xa) includes it, so this one bit counts as a change to all three
                // variables.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true after any setter or invalidateAll, until executeBindings zeroes the
            // flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 3, 2 and 1 map to isSelected, buttonLabel and buttonImage, and any other id returns
        // false. A value of the wrong type throws ClassCastException.
        if (3 == variableId) {
            setIsSelected((java.lang.Boolean) variable);
        }
        else if (2 == variableId) {
            setButtonLabel((java.lang.String) variable);
        }
        else if (1 == variableId) {
            setButtonImage((android.graphics.drawable.Drawable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSelected(java.lang.Boolean IsSelected) {
        // The field is written outside the lock and only the flag update is synchronized.
        // requestRebind schedules executeBindings rather than running it here, so several setters
        // in a row share one pass.
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setButtonLabel(java.lang.String ButtonLabel) {
        this.mButtonLabel = ButtonLabel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setButtonImage(android.graphics.drawable.Drawable ButtonImage) {
        this.mButtonImage = ButtonImage;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the super constructor is given 0, so a field
        // change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed in one locked step, so a setter that runs during
            // binding sets a fresh bit and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isSelected = mIsSelected;
        java.lang.String buttonLabel = mButtonLabel;
        Drawable buttonImage = mButtonImage;
        Drawable backgroundDrawable = null;
        int imageTintColor = 0;
        int textColor = 0;
        java.lang.String contentDescription = null;

        // Mask 0xb covers isSelected, the label and a full refresh, because all three feed the
        // content description. For example, after only setButtonLabel the flags are 0x2: this
        // block runs, but 0x2 & 0x9 is 0, so colors and background are neither recomputed nor
        // applied. A null label still concatenates, as the text "null" before the suffix.
        if ((dirtyFlags & 0xbL) != 0) {
            // A null isSelected unboxes to false, which gives the unselected look.
            boolean selected = ViewDataBinding.safeUnbox(isSelected);
            if ((dirtyFlags & 0x9L) != 0) {
                dirtyFlags |= selected ? 0x2a0L : 0x150L;
            }
            if ((dirtyFlags & 0xbL) != 0) {
                dirtyFlags |= selected ? 0x800L : 0x400L;
            }
            // Colors and background depend only on isSelected, so they are read only when 0x1 or
            // 0x8 is set.
            if ((dirtyFlags & 0x9L) != 0) {
                imageTintColor = selected ? getColorFromResource(walkSpeedImage, 2131034923)
                        : getColorFromResource(walkSpeedImage, 2131034150);
                backgroundDrawable = AppCompatResources.getDrawable(mboundView1.getContext(), selected ? 2131165601 : 2131165600);
                textColor = selected ? getColorFromResource(walkSpeedText, 2131034923)
                        : getColorFromResource(walkSpeedText, 2131034915);
            }
            // label followed by the selected / not selected accessibility suffix
            contentDescription = buttonLabel + (selected ? walkSpeedText.getResources().getString(2131886419)
                    : walkSpeedText.getResources().getString(2131886420));
        }
        if ((dirtyFlags & 0x9L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView1, backgroundDrawable);
            this.walkSpeedText.setTextColor(textColor);
            // Image tint lists need API 21, so on older devices the image is left untinted.
            if (getBuildSdkInt() >= 21) {
                this.walkSpeedImage.setImageTintList(Converters.convertColorToColorStateList(imageTintColor));
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The image is rewritten only for its own bit 0x4 or a full refresh, never for
            // selection or label changes.
            ImageViewBindingAdapter.setImageDrawable(this.walkSpeedImage, buttonImage);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.walkSpeedText, buttonLabel);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.walkSpeedText.setContentDescription(contentDescription);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
