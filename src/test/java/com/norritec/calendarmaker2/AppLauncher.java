/*
 * Boots the app under Robolectric the way a device launcher would, by resolving the MAIN/LAUNCHER
 * activity of this package through the package manager and starting it with that intent. The steps
 * must run in order. The main looper is drained so posted start-up work has run, then the decor
 * view is measured and laid out at 1080x1920 so its views have a size. After that the title, every
 * visible non-empty text and any pending for-result request are printed, and only then is the
 * window drawn into the PNG.
 */
package com.norritec.calendarmaker2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host (Robolectric), as Android does: the application class and the launcher
 * activity come from the manifest. Prints the texts on screen and saves a screenshot to
 * target/app-start.png. Not a test (the name doesn't end in Test): run it with
 * mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) takes the first match; if no activity of this package declares MAIN/LAUNCHER, it
        // throws IndexOutOfBoundsException here.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        // An explicit component makes the intent handed to the activity match what the launcher
        // would deliver.
        main.setClassName(app, info.activityInfo.name);
        System.out.println("application: " + app.getClass().getName() + ", launcher: " + info.activityInfo.name);
        // asSubclass makes a manifest class that is not an Activity fail at once with
        // ClassCastException.
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), main)
                .setup().visible().get();
        // Runs tasks the activity posted while starting, so dialogs and late view changes are in
        // place before the tree is read.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force a phone-sized 1080x1920 window whatever the default display is; the
        // later draw relies on this size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("title: " + activity.getTitle());
        printTexts(root);
        // peek leaves the request queued. A runtime permission request shows up here as an
        // activity started for result, whose intent carries the requested names.
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(activity).peekNextStartedActivityForResult();
        if (asked != null) System.out.println("asks: " + asked.intent.getAction() + " " + java.util.Arrays.toString(
                asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")) + ", request " + asked.requestCode);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/app-start.png");
        // Creates target/ relative to the working directory, so the first run in a clean checkout
        // does not fail to open the file.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /**
     * Walks the tree depth-first in pre-order, printing parents before children; an invisible or
     * gone view is skipped together with its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
