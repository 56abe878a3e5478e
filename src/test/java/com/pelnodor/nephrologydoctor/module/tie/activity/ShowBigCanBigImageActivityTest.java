package com.pelnodor.nephrologydoctor.module.tie.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, to tell the served picture from the error picture
public class ShowBigCanBigImageActivityTest extends AppTest {

    /** Glide is static: a load of the same picture left unanswered by an earlier test would hold this one. */
    @Before
    public void freshGlide() throws Exception {
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    /** The viewer as its callers start it (UserGuideActivityTest and PatientMedicalShowActivityTest follow them there). */
    private static Activity open(String path) throws Exception {
        Activity big = Robolectric.buildActivity(ShowBigCanBigImageActivity.class, new Intent().putExtra("path", path)).setup().get();
        settle();
        View image = big.findViewById(R.id.image);
        View screen = big.findViewById(android.R.id.content);
        assertTrue(image.isShown());
        assertEquals(screen.getWidth() + "x" + screen.getHeight(), image.getWidth() + "x" + image.getHeight());
        return big;
    }

    @Test
    public void showsTheGuideOrIllnessPictureFullScreenUntilTappedOrBack() throws Exception {
        Activity guide = open("https://manual.example/Content/usermanual/OperationManual.jpg");
        ImageView image = guide.findViewById(R.id.image);
        waitFor(() -> image.getDrawable() != null); // the picture (here the app's error picture) is shown
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a single tap is told from a double tap
        assertTrue(guide.isFinishing());

        Activity illness = open("files/ill2.png");
        ImageView picture = illness.findViewById(R.id.image);
        waitFor(() -> picture.getDrawable() != null);
        // The picture that the server holds (its fixed host reaches the server), not the error picture.
        byte[] served = store.files.get("files/ill2.png");
        Bitmap shown = ((GlideBitmapDrawable) picture.getDrawable()).getBitmap();
        BitmapFactory.Options asGlide = new BitmapFactory.Options();
        asGlide.inPreferredConfig = Bitmap.Config.RGB_565; // Glide 3 decodes to RGB_565
        assertEquals(BitmapFactory.decodeByteArray(served, 0, served.length, asGlide).getPixel(0, 0), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        illness.onBackPressed();
        assertTrue(illness.isFinishing());
    }
}
