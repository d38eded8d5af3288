/*
 * Shows the picture named by the "image" extra, uploads it to get a picture id, and lists effects
 * in a horizontal strip that request a filtered copy of that picture. The filtered bitmap replaces
 * the top image, and a horizontal drag changes its alpha so the unchanged copy underneath shows
 * through. The download menu item renders the on-screen image layout to a PNG on external storage,
 * then opens ShareActivity with its path. The steps depend on shared fields: pictureId must be set
 * before an effect can be applied, and url must be set before a save is allowed. Banner, native
 * and interstitial ads are loaded alongside.
 */
package com.welsatra.photofilter.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welsatra.photofilter.R;
import com.welsatra.photofilter.adapter.SquareEffectGridAdapter;
import com.welsatra.photofilter.objects.AppData;
import com.welsatra.photofilter.utils.ConnectionDetector;
import com.welsatra.photofilter.utils.Constant;
import com.welsatra.photofilter.utils.HttpUtility;
import com.welsatra.photofilter.utils.RatingDialogue;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.wang.avi.AVLoadingIndicatorView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    ImageView ivImage;
    private ArrayList<AppData> appDatas;
    public FrameLayout frameLayout;
    RecyclerView gridEffect;
    LinearLayoutManager mLayoutManager;
    Toolbar toolbar;
    NativeExpressAdView nativeExpressAdView;
    AVLoadingIndicatorView img_save_loader, img_download;
    RelativeLayout lout_image, lout_progress;
    /**
     * Static, so its value outlives the activity; onDestroy and onBackPressed reset it to "0".
     * getArtImage sets it to the chosen effect's id.
     */
    public static String effectid = "0";
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * Adapter position of the selected effect. Position 0 is the "ORIGINAL" entry that
     * addStaticdata inserts, and the download item does nothing while this is 0.
     */
    int pos = 0;
    /**
     * rawX and alpha are both -1 when no touch is in progress. ACTION_DOWN sets them and ACTION_UP
     * clears them, and ACTION_MOVE only fades while rawX is 0 or more.
     */
    public float rawX = -1;
    public int alpha = -1;
    ImageView ivImageBack;
    String image;
    /**
     * Set only by getImageIdResponseHandler on a successful reply. While it is still empty,
     * getArtImage repeats the upload instead of applying an effect.
     */
    String pictureId = "";
    public String downloadedImg = "";
    /**
     * Written by getImageAsyncTask on its background thread and read by onOptionsItemSelected to
     * decide whether a save is allowed.
     */
    String url = "";
    Handler bannerHandler;
    FrameLayout adBar;
    AdView adView;
    private InterstitialAd interstitialAds;
    private static HttpURLConnection httpConn = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Above API level 9, the main thread's StrictMode policy is replaced with one that permits
        // every operation, so disk or network work on this thread is not flagged.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        setContentView(R.layout.activity_main);
        init();
        // nextInt(6) returns 0 to 5, so the interstitial is requested on about one launch in six,
        // when the value is 1.
        int rand = new Random().nextInt(6);
        if (rand == 1) {
            loadInterstitialAd();
        }
        adBar = (FrameLayout) findViewById(R.id.addbar);
        // Kept hidden until the banner handler receives a message whose what is 121.
        adBar.setVisibility(View.GONE);
        LoadBannerAd(adBar);

    }

    public void init() {
        // The same string is handed to Glide for display and used as a File path for the upload.
        image = getIntent().getStringExtra("image");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        cd = new ConnectionDetector(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Finds the toolbar TextView whose text matches the activity title at this moment and
        // gives it Roboto at size 18. The loop stops at the first match, and this runs before
        // setTitle further down.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(myCustomFont);
                    tv.setTextSize(18);
                    break;
                }
            }
        }

        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_OK like onBackPressed, but unlike it leaves effectid unchanged.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });


        ivImage = (ImageView) findViewById(R.id.ivImage);
        ivImageBack = (ImageView) findViewById(R.id.ivImageBack);

        img_save_loader = (AVLoadingIndicatorView) findViewById(R.id.img_save_loader);
        img_download = (AVLoadingIndicatorView) findViewById(R.id.img_download);
        lout_image = (RelativeLayout) findViewById(R.id.lout_image);
        lout_progress = (RelativeLayout) findViewById(R.id.lout_progress);
        frameLayout = (FrameLayout) findViewById(R.id.nativeframe);
        // The native ad is full width and 120 high. getArtImage hides its frame while an effect
        // loads, and the tasks show it again 500 ms after they start.
        nativeExpressAdView = new NativeExpressAdView(getApplicationContext());

        nativeExpressAdView.setAdUnitId(getResources().getString(R.string.nativead));
        nativeExpressAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 120));
        frameLayout.addView(nativeExpressAdView);
        AdRequest request = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("0FE42E36A34F78F07C9DC16F33F7DEC4")
                .build();
        nativeExpressAdView.loadAd(request);

        // The upload only happens when a connection is reported; the picture is still displayed
        // either way.
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            getImageId(image);
        } else {
            Toast.makeText(getApplicationContext(), "No internet connection available.", Toast.LENGTH_SHORT).show();
        }
        // Both views get the same picture. ivImageBack keeps the original, while ivImage is later
        // swapped for the filtered bitmap, so lowering ivImage's alpha reveals the original behind
        // it.
        Glide.with(getApplicationContext())
                .load(image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.IMMEDIATE)
                .into(ivImage);

        Glide.with(getApplicationContext())
                .load(image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.IMMEDIATE)
                .into(ivImageBack);

        gridEffect = (RecyclerView) findViewById(R.id.gridEffect);
        mLayoutManager = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.HORIZONTAL, false);
        gridEffect.setLayoutManager(mLayoutManager);
        addStaticdata();
        // Horizontal drag over the image fades the filtered image in or out
        ivImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every action keeps the move and up events of the gesture
                // coming to this listener.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        rawX = event.getRawX();
                        alpha = ivImage.getImageAlpha();
                        break;

                    case MotionEvent.ACTION_UP:
                        rawX = -1;
                        alpha = -1;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Only the first pointer fades the image, and only while the view is
                        // visible and has a drawable.
                        if (ivImage.getVisibility() == View.VISIBLE && ivImage.getDrawable() != null && event.getActionIndex() == 0) {
                            if (rawX >= 0) {
                                // Dragging across 60% of the view's width covers the full 0 to 255
                                // range. For example, with a width of 1000, a drag from x 700 to x
                                // 400 gives 255 * (300 / 600) = 127, so a starting alpha of 255
                                // becomes 128. Dragging right gives a negative diff, which raises
                                // alpha, and the clamp keeps it at 255 or below.
                                int alphaDiff = (int) (255 * ((rawX - event.getRawX()) / (ivImage.getMeasuredWidth() * 0.6)));
                                int currentAlpha = Math.max(0, Math.min(alpha - alphaDiff, 255));
                                ivImage.setImageAlpha(currentAlpha);
                            }
                        }
                        break;
                }

                return true;
            }
        });
    }

    /**
     * Builds the list from the parallel arrays Constant.Image, Id and EffectName, counted by
     * Image's length, so the other two must be at least that long.
     */
    public void addStaticdata() {
        appDatas = new ArrayList<>();
        for (int i = 0; i < Constant.Image.length; i++) {
            AppData appData = new AppData();
            appData.setImage(Constant.Image[i]);
            appData.setId(Constant.Id[i]);
            appData.setName(Constant.EffectName[i]);
            appDatas.add(appData);
        }
        AppData appData = new AppData();
        appData.setImage(0);
        appData.setId(0);
        appData.setName("ORIGINAL");
        // Inserting "ORIGINAL" (image 0, id 0) at index 0 shifts every effect up by one, so array
        // entry i sits at adapter position i + 1.
        appDatas.add(0, appData);
        SquareEffectGridAdapter squareEffectGridAdapter = new SquareEffectGridAdapter(MainActivity.this, appDatas, image);
        gridEffect.setAdapter(squareEffectGridAdapter);

    }

    /**
     * Shows the loader and builds a multipart request with the file under "imgFile" and fixed
     * device fields, with the real manufacturer as deviceName. It posts this to
     * Constant.GETIMAGEID and leaves the result to getImageIdResponseHandler.
     */
    public void getImageId(String path) {
        img_save_loader.setVisibility(View.VISIBLE);
        img_save_loader.show();
        File f = new File(path);
        RequestParams params = new RequestParams();
        try {
            if (f != null)
                params.put("imgFile", f);
        } catch (FileNotFoundException e1) {
            // A missing file is only logged; the request is still sent without "imgFile".
            e1.printStackTrace();
        }

        params.put("osVersion", "25");
        params.put("platform", "1");
        params.put("language", "en");
        params.put("appVersion", "2.2.2");
        params.put("country", "US");
        params.put("deviceName", Build.MANUFACTURER);
        params.put("appName", "goart");

        Log.e("params", "" + params);
        AsyncHttpClient client = new AsyncHttpClient();
        // 60 * 1000 = 60000 ms.
        client.setTimeout(60 * 1000);
        client.post(Constant.GETIMAGEID, params, new getImageIdResponseHandler());
    }

    public class getImageIdResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
            img_save_loader.show();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            img_save_loader.hide();
        }

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            try {
                String response = new String(bytes);
                JSONObject jsnobject = new JSONObject(response);
                int code = jsnobject.getInt("code");
                boolean status = jsnobject.getBoolean("status");
                String message = jsnobject.getString("msg");
                if (status) {
                    if (code == 0) {
                        JSONObject data = jsnobject.getJSONObject("data");
                        pictureId = data.getString("picid");
                        img_save_loader.hide();
                    } else {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ignored) {

            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            img_save_loader.hide();
        }
    }

    /**
     * Takes one of two paths. Without a picture id, it starts the upload and returns without
     * applying the effect, so a second tap is needed. With an id, it records the effect and
     * position, then either reloads the original or starts getImageAsyncTask.
     */
    public void getArtImage(String effectId, int position) {
        if (pictureId.equals("")) {
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                getImageId(image);
            } else {
                Toast.makeText(getApplicationContext(), "No internet connection available.", Toast.LENGTH_SHORT).show();
            }
        } else {
            effectid = effectId;
            pos = position;
            // Resets the opacity so a fade left over from the previous effect doesn't carry into
            // the new one.
            ivImage.setImageAlpha(255);
            frameLayout.setVisibility(View.GONE);
            img_download.show();
            // Position 0 is the "ORIGINAL" entry, so the unfiltered picture is reloaded locally
            // without a request.
            if (position == 0) {
                Glide.with(getApplicationContext())
                        .load(image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.IMMEDIATE)
                        .into(ivImage);
            } else {
                lout_progress.setVisibility(View.VISIBLE);
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    getImageAsyncTask task = new getImageAsyncTask();
                    task.setEffectId(effectid);
                    task.execute();
                } else {
                    lout_progress.setVisibility(View.GONE);
                    img_download.hide();
                    Toast.makeText(getApplicationContext(), "No internet connection available.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * setEffectId must be called before execute, because doInBackground builds the request from
     * effectId and pictureId.
     */
    public class getImageAsyncTask extends AsyncTask<String, String, String> {
        String effectId;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created in onPreExecute, so it runs on the main thread. It shows the native ad frame
            // again half a second after the task starts.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    frameLayout.setVisibility(View.VISIBLE);
                }
            }, 500);
        }

        public void setEffectId(String effectId) {
            this.effectId = effectId;
        }

        @Override
        protected String doInBackground(String... strings) {
            // Cleared first, so a failed request hands on no earlier effect's url.
            url = "";
            try {
                String requestURL = "http://cnn.fotor.com/effect/apply?id=" + effectId + "&imgpath=" + pictureId + "&location=2&type=2&osVersion=25&platform=1&language=en&appVersion=2.2.2&country=US&deviceName=Pixel&appName=goart";
                HttpUtility.sendGetRequest(requestURL);
                // The lines are joined with no separator before being parsed as a single JSON
                // object.
                String[] response = HttpUtility.readMultipleLinesRespone();
                String str = "";
                for (String aResponse : response) {
                    str += aResponse;
                }
                try {
                    Log.e("---response", "" + str);
                    JSONObject jsnobject = new JSONObject(str);
                    int code = jsnobject.getInt("code");
                    boolean status = jsnobject.getBoolean("status");
                    String message = jsnobject.getString("msg");
                    if (status) {
                        if (code == 0) {
                            JSONObject data = jsnobject.getJSONObject("data");
                            url = data.getString("url");
                        } else {
                            // publishProgress hands msg to onProgressUpdate, which shows the toast
                            // on the UI thread.
                            publishProgress(message);
                        }
                    } else {
                        publishProgress(message);
                    }
                } catch (Exception ignored) {

                }
            } catch (IOException ex) {
                ex.printStackTrace();

            }
            // Reached after both a normal reply and an IOException, so the connection is released
            // in either case.
            HttpUtility.disconnect();
            return url;
        }

        @Override
        protected void onProgressUpdate(String... messages) {
            Toast.makeText(getApplicationContext(), messages[0], Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Whether the load succeeds or fails, the loader and progress layout are hidden.
            Glide.with(getApplicationContext())
                    .load(s)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.IMMEDIATE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            ivImage.setImageBitmap(resource);
                            img_download.hide();
                            lout_progress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            img_download.hide();
                            lout_progress.setVisibility(View.GONE);
                        }
                    });
            // A rating dialogue appears two seconds after every effect result, whether or not the
            // bitmap loaded.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    new RatingDialogue(MainActivity.this).getDialogue();

                }
            }, 2000);

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.iv_download:
                // Saving needs a non-original effect and a non-empty url. The url is passed to the
                // task, but doInBackground never reads it and renders the on-screen layout
                // instead, so the saved picture includes the current fade.
                if (pos != 0) {
                    if (!url.equals("")) {
                        frameLayout.setVisibility(View.GONE);
                        lout_progress.setVisibility(View.VISIBLE);
                        img_download.show();
                        new DownloadImageFromURL().execute(url);
                    }
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // effectid is static, so resetting it here means a later instance starts from "0".
        effectid = "0";
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Resets the shared effect id, then returns RESULT_OK to the caller.
        effectid = "0";
        setResult(Activity.RESULT_OK);
        finish();
    }

    class DownloadImageFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    frameLayout.setVisibility(View.VISIBLE);
                }
            }, 500);
        }

        @Override
        protected String doInBackground(String... url) {

            try {

                // Draws lout_image into an ARGB_8888 bitmap at its current size. A zero width or
                // height makes createBitmap throw; the outer catch handles that and the task
                // returns null.
                RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.lout_image);

                Bitmap screen = Bitmap.createBitmap(
                        relativeLayout.getWidth(), relativeLayout.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(screen);
                relativeLayout.draw(c);

                File folder = new File(Environment.getExternalStorageDirectory() + "/PhotoArt/");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // The file name is the current time in milliseconds plus ".png". Any file already
                // at that path is deleted first.
                downloadedImg = Environment.getExternalStorageDirectory() + "/PhotoArt/" + System.currentTimeMillis() + ".png";
                File file = new File(downloadedImg);
                if (file.exists())
                    file.delete();
                try {
                    OutputStream fout = new FileOutputStream(file);
                    try {
                        // PNG is lossless, so 100 only fills the quality argument. A false result
                        // becomes an IOException, and the catch below turns it into a null return.
                        if (!screen.compress(Bitmap.CompressFormat.PNG, 100, fout))
                            throw new IOException("Could not write " + downloadedImg);
                        fout.flush();
                    } finally {
                        // The finally block closes the stream even when compress fails or flush
                        // throws.
                        fout.close();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                // On API 19 and up, a scan request for the storage root is broadcast; below that,
                // MEDIA_MOUNTED is sent instead. In both cases, a scan of the saved file itself
                // follows.
                if (Build.VERSION.SDK_INT >= 19) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
                    intent.setData(contentUri);
                    MainActivity.this.sendBroadcast(intent);

                } else {
                    MainActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                }
                MainActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(file.getAbsolutePath()))));
                return downloadedImg;

            } catch (Exception e) {

                Log.e("Error: ", e.getMessage());

            }
            // Null when the picture could not be made or written.
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            img_download.hide();
            lout_progress.setVisibility(View.GONE);
            if (file_url == null) {
                Toast.makeText(getApplicationContext(), "Could not save the picture.", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(MainActivity.this, ShareActivity.class);
            intent.putExtra("image", downloadedImg);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK closes this screen, passing RESULT_OK on to its own
        // caller.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Shows the interstitial as soon as it reports loaded. A failed load does nothing beyond the
     * base listener's handling.
     */
    public void loadInterstitialAd() {
        interstitialAds = new InterstitialAd(this);
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAds.loadAd(adRequest);
        interstitialAds.setAdListener(new ToastAdListener(this) {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(errorCode);
            }
        });


    }

    private void LoadBannerAd(FrameLayout ad) {
        // Created on the main thread during onCreate, so the visibility change runs there.
        // Returning false lets the message fall through to the handler's own handleMessage.
        bannerHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 121) {
                    adBar.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        // BannerAdListner is given bannerHandler, and the bar only becomes visible when that
        // handler sees what 121. The banner is centred horizontally inside the bar.
        adView = new AdView(getApplicationContext());
        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(new BannerAdListner(getApplicationContext(), bannerHandler));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        ad.addView(adView, layoutParams);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        System.out.println("admob called");
    }

}
