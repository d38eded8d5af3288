package com.welsatra.photofilter.utils;

import com.welsatra.photofilter.R;

/**
 * The effects offered, index for index: thumbnail, effect server id (never 0, which stands for
 * ORIGINAL) and name. Also the upload URL of the effect server.
 */
public class Constant {
    public static final int[] Image = {R.drawable.effect_mono, R.drawable.effect_sepia,
            R.drawable.effect_invert, R.drawable.effect_warm, R.drawable.effect_cool,
            R.drawable.effect_bright};
    public static final int[] Id = {1, 2, 3, 4, 5, 6};
    public static final String[] EffectName = {"Mono", "Sepia", "Invert", "Warm", "Cool", "Bright"};

    // Same host as the apply URL in MainActivity.
    public static final String GETIMAGEID = "http://cnn.fotor.com/effect/upload";
}
