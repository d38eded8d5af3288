package com.welsatra.photofilter.activity;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Every callback is a no-op, so subclasses can override only the events they need and still call
 * super.
 */
public class ToastAdListener extends AdListener {

    private Context mContext;
    public ToastAdListener(Context context){
        this.mContext = context;
    }
    @Override
    public void onAdFailedToLoad(int errorCode){

        // Only two error codes are named. Any other code falls through and is ignored as well.
        switch(errorCode){
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                // If there is a network error, this value will be returned

                break;

            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                // If you are using dummy values on for your ad id, this
                //   is the error code that will be returned.

                break;
        }
    }
    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLoaded() {
    }

}
