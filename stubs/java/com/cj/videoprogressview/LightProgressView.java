// Stand-in for VideoProgressView: the brightness bar, filled in a light yellow.
package com.cj.videoprogressview;

import android.content.Context;
import android.util.AttributeSet;

public class LightProgressView extends BarProgressView {
    private static final int COLOR = 0xFFFFEB3B;

    public LightProgressView(Context context) {
        super(context, null, COLOR);
    }

    public LightProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, COLOR);
    }
}
