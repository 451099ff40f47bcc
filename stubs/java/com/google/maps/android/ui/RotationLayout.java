// Stand-in for android-maps-utils' com.google.maps.android.ui.RotationLayout: a frame that can turn its content in
// steps of 90 degrees (kept; drawing is the plain frame's).
package com.google.maps.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RotationLayout extends FrameLayout {
    private int rotation;

    public RotationLayout(Context context) { super(context); }

    public RotationLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public RotationLayout(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setViewRotation(int degrees) { rotation = ((degrees + 360) % 360) / 90; }
}
