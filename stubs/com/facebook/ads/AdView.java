/*
 * Plain stand-in for Facebook Audience Network's banner AdView (an ad service: see the README).
 * An empty view that never has an ad: loadAd tells its listener so.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        if (adListener != null) {
            adListener.onError(this, new AdError("No fill: ads are not served here"));
        }
    }

    public void destroy() {
        adListener = null;
    }
}
