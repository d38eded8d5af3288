// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here and that no registry here serves.
package com.google.android.gms.ads;

public class AdSize {
    public static final int FULL_WIDTH = -1;
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, -2);

    public AdSize(int width, int height) {
    }
}
