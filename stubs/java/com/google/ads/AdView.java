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

    /** A banner's size: the width it is given, 50 dp high (a plain view would take all the height). */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(0, widthSpec), (int) (50 * getResources().getDisplayMetrics().density));
    }

    public void loadAd(AdRequest request) {
        setContentDescription("ad");
        setVisibility(VISIBLE);
    }
}
