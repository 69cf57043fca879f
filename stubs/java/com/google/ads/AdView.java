// Stand-in for the ad service's AdView (not rebuilt): a plain view, inflatable from layouts,
// that shows it has an ad by being visible with the content description "ad".
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A banner's height (50 dp), not the whole screen a plain view takes when wrapping nothing. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), (int) (50 * getResources().getDisplayMetrics().density));
    }

    public void loadAd(AdRequest request) {
        setContentDescription("ad");
        setVisibility(VISIBLE);
    }
}
