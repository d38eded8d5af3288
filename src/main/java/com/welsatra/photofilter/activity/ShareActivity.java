/*
 * Shows a picture passed in by file path and offers three buttons that each send it to one
 * messaging app through an ACTION_SEND intent, alongside ads. onCreate first runs init, which
 * reads the "image" extra, sets up the toolbar and binds the preview and the buttons. It then may
 * request a full-screen ad, and it always builds a banner that stays hidden until its handler is
 * told to reveal it. The banner's AdView is kept in a field so onDestroy can release it.
 */
package com.welsatra.photofilter.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsatra.photofilter.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.List;
import java.util.Random;

public class ShareActivity extends AppCompatActivity {
    Toolbar toolbar;
    String image;
    ImageView ivImage;
    LinearLayout lout_facebook,lout_whatsapp,lout_twitter;
    FrameLayout adBar;
    AdView adView;
    Handler bannerHandler;
    private InterstitialAd interstitialAds;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        init();
        Random r=new Random();
        // nextInt(2) yields 0 or 1, so the full-screen ad is requested on about half of the times
        // this screen is created.
        int number=r.nextInt(2);
        if(number==1)
        {
            loadInterstitialAd();
        }
        // The bar starts GONE so no empty space shows before a banner arrives; the handler built
        // in LoadBannerAd makes it visible.
        adBar= (FrameLayout) findViewById(R.id.addbar);
        adBar.setVisibility(View.GONE);
        LoadBannerAd(adBar);
    }

    @Override
    protected void onDestroy() {
        // adView is assigned in onCreate by LoadBannerAd, so it is set before the screen can be
        // destroyed.
        adView.destroy();
        super.onDestroy();
    }

    public void init()
    {
        // The same path feeds both the Glide preview and the file Uri attached when sharing.
        image=getIntent().getStringExtra("image");
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        int i = 0;
        // Finds the toolbar's title TextView by comparing its text with the activity's current
        // title. This runs before setTitle("Share") below, so it matches the title in place before
        // that call, and only the first match gets the font and the 18sp size.
        while (i < toolbar.getChildCount()) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView mTitle = (TextView) view;
                Typeface tf=Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf");
                if (mTitle.getText().equals(getTitle())) {
                    mTitle.setTypeface(tf);
                    mTitle.setTextSize(18);
                    break;
                }
            }
            i++;
        }
        getSupportActionBar().setTitle("Share");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The up arrow always closes the screen with RESULT_OK for the caller.
                setResult(RESULT_OK);
                finish();
            }
        });

        ivImage=(ImageView) findViewById(R.id.ivImage);
        lout_facebook=(LinearLayout) findViewById(R.id.lout_facebook);
        lout_whatsapp=(LinearLayout) findViewById(R.id.lout_whatsapp);
        lout_twitter=(LinearLayout) findViewById(R.id.lout_twitter);

        // Loads the photo from the path in the extra, caching it on disk with
        // DiskCacheStrategy.ALL.
        Glide.with(getApplicationContext()).load(image).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.IMMEDIATE).into(ivImage);

        lout_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button passes a package-name fragment that initShareIntent matches against
                // the installed share targets.
                initShareIntent("com.facebook.orca",image);
            }
        });
        lout_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initShareIntent("com.whatsapp",image);
            }
        });
        lout_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initShareIntent("com.twitter.android",image);
            }
        });

    }

    private void initShareIntent(String type,String image) {
        boolean found = false;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        PackageManager packageManager = getPackageManager();

// gets the list of intents that can be loaded.
        List<ResolveInfo> resInfo = packageManager.queryIntentActivities(share, 0);
        if (!resInfo.isEmpty()){
            for (ResolveInfo info : resInfo) {
                if (info.activityInfo.packageName.toLowerCase().contains(type) ||
                        info.activityInfo.name.toLowerCase().contains(type) ) {
                    share.putExtra(Intent.EXTRA_SUBJECT,  "subject");
                    share.putExtra(Intent.EXTRA_TEXT,     "your text");
                    // Uri.fromFile turns the raw path from the extra into a file Uri for the
                    // stream extra.
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(image)));
                    share.setPackage(info.activityInfo.packageName);
                    found = true;
                    break;
                }
            }
            if (!found) {
                // target app not installed: open its store page instead
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("market://details?id=" + type));
                startActivity(i);
                return;
            }
            startActivity(Intent.createChooser(share, "Share Photo!"));
        }
    }

    /**
     * Requests a full-screen ad and shows it as soon as it finishes loading, so it can appear over
     * this screen at any point after creation; the isLoaded check guards the show call.
     */
    public void loadInterstitialAd(){
        interstitialAds = new InterstitialAd(this);
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        interstitialAds.loadAd(new AdRequest.Builder().build());
        interstitialAds.setAdListener(new ToastAdListener(this) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });

    }
    private void LoadBannerAd(FrameLayout layout) {
        // Created on the main thread during onCreate, so its callback runs there and may change
        // views. Only a message whose what is 121 reveals adBar; returning false also lets the
        // Handler's own handleMessage run.
        bannerHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 121) {
                    adBar.setVisibility(View.VISIBLE);

                }
                return false;
            }
        });

        // Builds a smart-size banner on the application context, centred horizontally in the given
        // layout. BannerAdListner receives bannerHandler, which is the only way this code makes
        // adBar visible.
        adView = new AdView(getApplicationContext());
        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(new BannerAdListner(getApplicationContext(), bannerHandler));
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

        layout.addView(adView, adParams);
        adView.loadAd(new AdRequest.Builder().build());
        System.out.println("admob called");
    }
}
