package com.welsatra.photofilter.activity;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;

/** Tells the screen's Handler, with message 121, that its banner has loaded. */
public class BannerAdListner extends AdListener {
    private Handler handler;

    public BannerAdListner(Context context, Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAdLoaded() {
        handler.sendEmptyMessage(121);
    }
}
