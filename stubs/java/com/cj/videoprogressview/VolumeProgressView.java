// Stand-in for VideoProgressView: the volume bar, filled in blue.
package com.cj.videoprogressview;

import android.content.Context;
import android.util.AttributeSet;

public class VolumeProgressView extends BarProgressView {
    private static final int COLOR = 0xFF2196F3;

    public VolumeProgressView(Context context) {
        super(context, null, COLOR);
    }

    public VolumeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, COLOR);
    }
}
