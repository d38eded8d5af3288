package com.welsatra.photofilter.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.welsatra.photofilter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void sharesToAnInstalledAppOrOpensTheStoreOfAMissingOne() throws Exception {
        ResolveInfo whatsapp = new ResolveInfo();
        whatsapp.activityInfo = new ActivityInfo();
        whatsapp.activityInfo.packageName = "com.whatsapp";
        whatsapp.activityInfo.name = "com.whatsapp.ContactPicker";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), whatsapp);
        File picture = MainActivityTest.photo();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("image", picture.getAbsolutePath());
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();

        activity.findViewById(R.id.lout_whatsapp).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(Uri.fromFile(picture), share.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.lout_twitter).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.twitter.android"), store.getData());
    }
}
