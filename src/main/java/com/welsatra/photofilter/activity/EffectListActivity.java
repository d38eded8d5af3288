/*
 * Shows a two-column grid of effect thumbnails built from the Constant.Image and Constant.Id
 * arrays, and on API 23 and up asks for storage and camera permissions while starting. When an
 * image picked with request code SELECT_FILE comes back with RESULT_OK, it loads an interstitial
 * and starts CropActivity with the image Uri as the "image" string extra. A banner ad is added to
 * a frame that stays hidden until the banner handler receives message 121. onCreate must assign
 * adBar before LoadBannerAd runs, because the handler shows adBar through the field rather than
 * through its layout argument.
 */
package com.welsatra.photofilter.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welsatra.photofilter.R;
import com.welsatra.photofilter.adapter.EffectGridAdapter;
import com.welsatra.photofilter.objects.AppData;
import com.welsatra.photofilter.utils.Constant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EffectListActivity extends AppCompatActivity {
    int effectId;
    private RecyclerView gridWallPaper;
    private ArrayList<AppData> appDatas;
    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    /**
     * onActivityResult acts only on results that carry this request code.
     */
    protected static final int SELECT_FILE = 222;
    private InterstitialAd interstitialAds;
    FrameLayout adBar;
    AdView adView;
    Handler bannerHandler;
    Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect);
        init();
        // Show an interstitial on roughly one in six launches
        Random random = new Random();
        // nextInt(6) returns 0 to 5 and only 1 starts the load. The ad is then shown by its
        // listener once it loads, not here.
        int i = random.nextInt(6);
        if (i == 1) {
            loadInterstitialAd();
        }
        adBar = (FrameLayout) findViewById(R.id.addbar);
        // The banner frame starts hidden, so an ad that fails to load leaves no empty space.
        adBar.setVisibility(View.GONE);
        LoadBannerAd(adBar);

    }

    public void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        // Scans the toolbar children for the TextView whose text equals the activity title and
        // gives it the Roboto font at size 18. It breaks after the first match. The font is built
        // for every TextView visited, even before the text is compared.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface titleFont = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(titleFont);
                    tv.setTextSize(18);
                    break;
                }
            }
        }
        // The title is replaced after the font loop, so the loop matched against the title the
        // activity had before this line.
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The navigation click returns RESULT_OK to whichever screen started this
                // activity.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        gridWallPaper = (RecyclerView) findViewById(R.id.gridWallPaper);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        gridWallPaper.setLayoutManager(gridLayoutManager);
        // Must run after gridWallPaper is assigned, because it attaches the adapter to it.
        addStaticdata();
        if (Build.VERSION.SDK_INT >= 23) {
            Get_CameraAndStorage_Permission();
        }
    }

    public void addStaticdata() {
        appDatas = new ArrayList<>();
        // The loop is bounded by Image's length, so Id must be at least as long or indexing
        // throws. An empty Image array gives an empty grid.
        for (int i = 0; i < Constant.Image.length; i++) {
            AppData appData = new AppData();
            appData.setImage(Constant.Image[i]);
            appData.setId(Constant.Id[i]);
            appDatas.add(appData);
        }
        EffectGridAdapter effectGridAdapter = new EffectGridAdapter(this, appDatas);
        gridWallPaper.setAdapter(effectGridAdapter);
    }

    @TargetApi(23)
    private void Get_CameraAndStorage_Permission() {
        List<String> permissionsStores = new ArrayList<>();
        List<String> permissionsNeeded = new ArrayList<>();
        if (!addPermission(permissionsStores, Manifest.permission.READ_EXTERNAL_STORAGE))
            permissionsNeeded.add("Read Storage");
        if (!addPermission(permissionsStores, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("Write Storage");
        if (!addPermission(permissionsStores, Manifest.permission.CAMERA))
            permissionsNeeded.add("Camera");
        if (permissionsStores.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                requestPermissions(permissionsStores.toArray(new String[permissionsStores.size()]),
                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                return;
            }
            requestPermissions(permissionsStores.toArray(new String[permissionsStores.size()]),
                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        }
    }

    @TargetApi(23)
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    public void setEffectId(int id) {
        effectId = id;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Other results, including the CropActivity result under request code 1, are ignored here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                // Every successful pick loads a fresh interstitial, which shows itself as soon as
                // it loads.
                loadInterstitialAd();
                Log.e("request" , "222");
                // A null Uri fails inside the try, so the user is told and CropActivity is not
                // started.
                Uri selectedImageUri = data.getData();
                try {
                    Intent intent = new Intent(EffectListActivity.this, CropActivity.class);
                    intent.putExtra("image", selectedImageUri.toString());
                    startActivityForResult(intent, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Could not read this picture.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void loadInterstitialAd() {
        // Each call replaces the previous InterstitialAd in the field, so the listener's isLoaded
        // check refers to the newest instance.
        interstitialAds = new InterstitialAd(this);
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAds.loadAd(adRequest);
        interstitialAds.setAdListener(new ToastAdListener(EffectListActivity.this) {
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

    private void LoadBannerAd(final FrameLayout layout) {

        // Message 121 makes the banner frame visible. Returning false also lets the Handler's own
        // handleMessage run.
        bannerHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 121) {
                    adBar.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        adView = new AdView(getApplicationContext());
        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        adView.setAdSize(AdSize.SMART_BANNER);
        // BannerAdListner receives the handler, which is the only path by which the hidden frame
        // becomes visible.
        adView.setAdListener(new BannerAdListner(getApplicationContext() , bannerHandler));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL);
        // The view is placed, centred horizontally at its wrapped size, before loading, so it is
        // already in the hidden frame when an ad arrives.
        layout.addView(adView, params);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        System.out.println("admob called");

    }


}
