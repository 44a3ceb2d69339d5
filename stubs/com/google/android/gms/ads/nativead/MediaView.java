// Stands for Google Mobile Ads native ads: no native ad is ever delivered (the AdLoader answers "no fill"); these types carry the views and fields that the app binds.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
