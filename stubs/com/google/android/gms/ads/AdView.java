package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A plain stand-in for the ad banner. */
public class AdView extends View {
    private boolean loading;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // Only records the call. Nothing is fetched, and loading never ends.
        loading = true;
    }

    public boolean isLoading() {
        return loading;
    }
}
