/*
 * Runs the app's start under Robolectric and follows it screen by screen. startBackend brings up
 * Backend before the test. launch picks the first Intent from the launch system property, builds
 * each Activity the Intent names, keeps the last one still open, and asks Routes.nextStarted for
 * the next Intent, up to 10 hops. printTexts then lists the visible texts of that last screen, and
 * the screen is drawn at 1080×2280 into a PNG.
 */
package com.soltarex.campus;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the replacement backend, then the app under Robolectric: `mvn -q test -Dtest=Launch [-Dlaunch=campusx://map]`.
 * With no deep link it starts the launcher Activity; with one, the VIEW intent goes to the app's
 * DeepLinkActivity. It follows each Activity that the app starts, prints them and the texts on the
 * last screen, and writes target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    // Before the Application is created: its start points the app's API clients at this backend.
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void launch() throws Exception {
        String link = System.getProperty("launch", "");
        // A value that begins with "$" counts as no link.
        if (link.startsWith("$")) {
            link = "";
        }
        Application app = ApplicationProvider.getApplicationContext();
        System.out.println("application: " + app.getClass().getName());
        Intent intent = link.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity.class)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, DeepLinkActivity.class);
        Activity last = null;
        // At most 10 Activities; the chain ends early when Routes.nextStarted returns null after
        // its wait.
        for (int i = 0; intent != null && i < 10; i++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("started: " + type.getName() + " " + intent.toUri(0));
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            try {
                // A failing setup is printed rather than thrown, so the run goes on and this
                // controller's Activity is still checked.
                controller.setup();
            } catch (RuntimeException e) {
                System.out.println("  failed: " + e);
            }
            ShadowLooper.idleMainLooper();
            // Finished Activities are skipped, so last is the latest one still open.
            if (!controller.get().isFinishing()) {
                last = controller.get();
            }
            intent = Routes.nextStarted();
        }
        if (last == null) {
            System.out.println("no Activity stayed on screen");
            return;
        }
        View root = last.getWindow().getDecorView();
        System.out.println("on screen: " + last.getClass().getName());
        printTexts(root, "  ");
        int width = 1080, height = 2280;
        // The decor view is measured and laid out at the bitmap's size, so the draw covers the
        // whole 1080×2280 canvas.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White goes down first, so areas the views leave transparent come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        // The path is relative to the working directory.
        File out = new File("target/launch.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + out.getAbsolutePath());
    }

    /**
     * Prints every non-empty TextView text, including Buttons and other subclasses, in tree order
     * and at one indent. A view that is invisible or gone is skipped along with its whole subtree.
     */
    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
