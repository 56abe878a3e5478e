/*
 * Starts the launcher screen against the fresh server that AppTest sets up and lets pending
 * replies settle. It then reports what a user would first see: the activity's class name, the
 * visible texts and a 720×1280 picture saved as target/start.png. If a dialog is showing, its
 * texts are printed too and its window is drawn over the same bitmap after the screen's, so it
 * sits on top.
 */
package com.pelnodor.nephrologydoctor;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pelnodor.nephrologydoctor.module.user.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start here: the server from stubs/server, then the launcher activity under
 * Robolectric, run until it waits for the user; prints the screen and saves target/start.png.
 * Run with: mvn -B test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // settle idles the main looper and then waits out every call still on its way, so the
        // texts and the picture include whatever the server's replies filled in.
        settle();
        System.out.println("screen: " + activity.getClass().getSimpleName());
        System.out.println("texts: " + texts(activity.getWindow().getDecorView()));
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(activity.getWindow().getDecorView(), canvas);
        // dialog() returns Robolectric's latest dialog, which may already be dismissed; the
        // isShowing check keeps a closed dialog out of both the printout and the picture.
        Dialog dialog = dialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + texts(dialog.getWindow().getDecorView()));
            draw(dialog.getWindow().getDecorView(), canvas);
        }
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // folder does not exist there.
        try (FileOutputStream out = new FileOutputStream(new File("target/start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/start.png");
    }

    private static void draw(View view, Canvas canvas) {
        // Both specs are EXACTLY, so each window is forced to the bitmap's full size whatever its
        // own layout params say, and it is laid out from the top left before it is drawn.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        view.draw(canvas);
    }
}
