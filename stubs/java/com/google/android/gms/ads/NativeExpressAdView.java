// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here and that no registry here serves.
package com.google.android.gms.ads;

import android.content.Context;

/** A native ad frame that shows nothing. */
public class NativeExpressAdView extends AdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
