package com.welsatra.photofilter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.welsatra.photofilter.R;
import com.welsatra.photofilter.utils.Constant;

import effectserver.EffectServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final int PHOTO_COLOUR = 0x336699;

    @Before
    public void startServer() throws Exception {
        EffectServer.start();
        MainActivity.effectid = "0";
    }

    @Test
    public void editorUploadsThePhotoAndListsEveryEffect() throws Exception {
        MainActivity activity = uploaded();
        RecyclerView strip = activity.findViewById(R.id.gridEffect);
        assertEquals(Constant.Image.length + 1, strip.getAdapter().getItemCount());
        View original = strip.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("ORIGINAL", ((TextView) original.findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.VISIBLE, original.findViewById(R.id.loutOverLay).getVisibility());
        assertEquals(View.GONE, strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.loutOverLay).getVisibility());
        assertEquals(View.GONE, activity.img_save_loader.getVisibility());
    }

    @Test
    public void uploadErrorsAreToasted() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        int requests = EffectServer.requests.size();
        launch(photo());
        assertEquals("No internet connection available.", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, EffectServer.requests.size());

        shadowOf(connectivity).setActiveNetworkInfo(connected);
        File notAPicture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "note.txt");
        write(notAPicture, "not a picture".getBytes());
        launch(notAPicture);
        waitFor(() -> "imgFile is not a picture.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tappedEffectIsAppliedThenRatingIsAsked() throws Exception {
        MainActivity activity = uploaded();
        RecyclerView strip = activity.findViewById(R.id.gridEffect);
        tap(strip, 1);
        waitFor(() -> activity.lout_progress.getVisibility() == View.GONE);
        Bitmap result = ((BitmapDrawable) activity.ivImage.getDrawable()).getBitmap();
        assertEquals(EffectServer.transform(Constant.Id[0], PHOTO_COLOUR), result.getPixel(5, 5) & 0xFFFFFF);
        assertEquals(String.valueOf(Constant.Id[0]), MainActivity.effectid);
        assertEquals(View.VISIBLE, strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.loutOverLay).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void effectErrorsAreToastedAndClearTheLoader() throws Exception {
        MainActivity activity = uploaded();
        RecyclerView strip = activity.findViewById(R.id.gridEffect);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(strip, 1);
        assertEquals("No internet connection available.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.lout_progress.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(connected);
        activity.pictureId = "gone";
        tap(strip, 2);
        waitFor(() -> "Unknown picture.".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> activity.lout_progress.getVisibility() == View.GONE);
        assertEquals("", activity.url);
    }

    @Test
    public void originalNeedsNoRequestEarlyTapUploadsAgainAndDragFades() throws Exception {
        MainActivity activity = uploaded();
        RecyclerView strip = activity.findViewById(R.id.gridEffect);
        int requests = EffectServer.requests.size();
        tap(strip, 0);
        assertEquals(requests, EffectServer.requests.size());
        assertEquals("0", MainActivity.effectid);

        activity.pictureId = "";
        tap(strip, 2);
        waitFor(() -> !activity.pictureId.isEmpty());
        assertEquals("/effect/upload", EffectServer.requests.get(EffectServer.requests.size() - 1));
        assertFalse(EffectServer.requests.subList(requests, EffectServer.requests.size()).contains("/effect/apply"));

        activity.ivImage.setImageBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        int width = activity.ivImage.getMeasuredWidth();
        assertTrue(width > 0);
        drag(activity.ivImage, MotionEvent.ACTION_DOWN, width);
        drag(activity.ivImage, MotionEvent.ACTION_MOVE, width * 0.7f);
        assertEquals(255 - (int) (255 * (width * 0.3f / (width * 0.6))), activity.ivImage.getImageAlpha());
    }

    @Test
    public void savedResultOpensShare() throws Exception {
        MainActivity activity = uploaded();
        File folder = new File(Environment.getExternalStorageDirectory(), "PhotoArt");
        shadowOf(activity).clickMenuItem(R.id.iv_download);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(folder.exists());

        tap(activity.findViewById(R.id.gridEffect), 3);
        waitFor(() -> activity.lout_progress.getVisibility() == View.GONE);
        write(folder, new byte[0]);
        shadowOf(activity).clickMenuItem(R.id.iv_download);
        waitFor(() -> activity.lout_progress.getVisibility() == View.GONE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Could not save the picture.", ShadowToast.getTextOfLatestToast());

        folder.delete();
        shadowOf(activity).clickMenuItem(R.id.iv_download);
        waitFor(() -> activity.lout_progress.getVisibility() == View.GONE);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("image"));
        assertEquals(folder, saved.getParentFile());
        assertNotNull(ImageIO.read(saved));
    }

    static MainActivity uploaded() throws Exception {
        MainActivity activity = launch(photo());
        waitFor(() -> !activity.pictureId.isEmpty());
        return activity;
    }

    static MainActivity launch(File picture) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("image", picture.getAbsolutePath());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static File photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        write(file, png(40, 40));
        return file;
    }

    static byte[] png(int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, PHOTO_COLOUR);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static void write(File file, byte[] bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    static void tap(RecyclerView strip, int position) {
        strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivWallpaper).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void drag(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
