package com.welsatra.photofilter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welsatra.photofilter.R;
import com.welsatra.photofilter.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EffectListActivityTest {

    @Test
    public void launcherShowsEveryEffectAsksPermissionsAndShowsTheBanner() {
        EffectListActivity activity = Robolectric.buildActivity(EffectListActivity.class).setup().get();
        assertEquals("Photo Filter", activity.getSupportActionBar().getTitle());
        RecyclerView grid = activity.findViewById(R.id.gridWallPaper);
        assertEquals(Constant.Image.length, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(124, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.addbar).getVisibility());
    }

    @Test
    public void pickedPhotoIsCroppedToASquareAndOpensTheEditor() throws Exception {
        Uri uri = Uri.parse("content://media/external/images/media/7");
        final byte[] picture = MainActivityTest.png(60, 40);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(picture));
        Intent crop = pick(uri);
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(uri.toString(), crop.getStringExtra("image"));

        CropActivity cropActivity = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        shadowOf(cropActivity).clickMenuItem(R.id.action_next);
        ShadowActivity.IntentForResult editor = shadowOf(cropActivity).getNextStartedActivityForResult();
        assertEquals(MainActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(1, editor.requestCode);
        Bitmap square = BitmapFactory.decodeFile(editor.intent.getStringExtra("image"));
        assertEquals(40, square.getWidth());
        assertEquals(40, square.getHeight());

        // The editor's RESULT_OK closes the crop screen too.
        shadowOf(cropActivity).receiveResult(editor.intent, Activity.RESULT_OK, null);
        assertTrue(cropActivity.isFinishing());
    }

    @Test
    public void pictureThatCannotBeReadOpensNothing() {
        Intent crop = pick(Uri.fromFile(new File("/no/such/picture.png")));
        CropActivity cropActivity = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        shadowOf(cropActivity).clearNextStartedActivities();
        shadowOf(cropActivity).clickMenuItem(R.id.action_next);
        assertNull(shadowOf(cropActivity).getNextStartedActivity());
        assertEquals("Could not read this picture.", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the first thumbnail, answers the chooser with this Uri and returns the crop screen's intent. */
    private static Intent pick(Uri uri) {
        EffectListActivity activity = Robolectric.buildActivity(EffectListActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.gridWallPaper);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(222, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, crop.requestCode);
        return crop.intent;
    }
}
