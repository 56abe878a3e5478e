package com.pelnodor.nephrologydoctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.retrofitutil.NetWorkManager;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.StubServer;
import server.Store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** Runs the app under Robolectric against a fresh server from stubs/server for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;
    protected Store store;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(Integer.getInteger("stub.port", 18086));
        store = server.store();
        if (server.port() != 18086) {
            // Another port than the app's setting, so that several builds can test at once.
            NetWorkManager.init(server.baseUrl());
        }
    }

    /** FileProvider keeps the folders of the first test that used it; each test has new ones. */
    @Before
    public void forgetFileProviderFolders() throws Exception {
        java.lang.reflect.Field folders = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
    }

    /** A countdown left running by an earlier test's screen would hold off this test's consultations. */
    @Before
    public void forgetRunningCountdown() throws Exception {
        java.lang.reflect.Field running = com.pelnodor.nephrologydoctor.service.TimeService.class.getDeclaredField("running");
        running.setAccessible(true);
        running.set(null, null);
    }

    @After
    public void stopServer() throws Exception {
        // Replies still on their way are handled within this test, not the next one; the last idle
        // also lets ButterKnife's click debouncing re-arm.
        quiet();
        server.stop();
    }

    /** The calls to the server on their way, in both shared clients. */
    private static int inFlight() {
        int count = 0;
        for (Retrofit client : new Retrofit[] {NetWorkManager.getGeneralClient(), NetWorkManager.getGeneralStringClient()}) {
            okhttp3.Dispatcher calls = ((OkHttpClient) client.callFactory()).dispatcher();
            count += calls.runningCallsCount() + calls.queuedCallsCount();
        }
        return count;
    }

    /** Idles until no call to the server is on its way and every reply that arrived is handled. */
    private static void quiet() throws Exception {
        do {
            poll(() -> inFlight() == 0);
            shadowOf(getMainLooper()).idle();
        } while (inFlight() > 0);
    }

    /**
     * Runs the main looper until the condition holds, as replies arrive from the server; then the
     * screen's other replies still on their way arrive too, so that what the test reads next is there.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        poll(condition);
        quiet();
    }

    private static void poll(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out waiting", condition.call());
    }

    /** Lets pending replies arrive and be handled. */
    public static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        quiet();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Signs the seed doctor in, as a login leaves the preferences. */
    protected void loginSeedDoctor() {
        Map<String, String> doctor = store.table("doctors").get(0);
        android.content.Context c = org.robolectric.RuntimeEnvironment.getApplication();
        PreferenceUtils.setPrefString(c, "user_id", doctor.get("F_Id"));
        PreferenceUtils.setPrefString(c, "phone", doctor.get("F_Phone"));
        PreferenceUtils.setPrefString(c, "invitationCode", doctor.get("F_InvitationCode"));
    }

    /** The texts of the shown views under {@code view}, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The first shown view under {@code view} whose text is {@code text}, or null. */
    public static View viewWithText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types text into the field with this id. */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view with this id, then idles the main looper (ButterKnife's debounce re-arms). */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Drags a finger dy pixels over the view (dy > 0 pulls down) and lets go, then idles. */
    public static void pull(View view, float dy) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : i == 5 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, action, x, y + dy * Math.min(i, 4) / 4, 0));
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Opens the screen, pulls up on its list (listview) once its first page is in; the rows then. */
    protected static int rowsAfterPullUp(Class<? extends Activity> screen) throws Exception {
        Activity activity = org.robolectric.Robolectric.buildActivity(screen).setup().get();
        settle();
        pull(activity.findViewById(R.id.ptrLayout), -400);
        settle();
        return ((RecyclerView) activity.findViewById(R.id.listview)).getAdapter().getItemCount();
    }

    /** The row shown for this adapter position, scrolled into view as a person scrolls. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the QR code shown in the image view, read as a scanner reads it (zxing). */
    protected static String qrText(android.widget.ImageView image) throws Exception {
        android.graphics.Bitmap b = ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Writes a small picture to file, as a camera, gallery or cropper leaves one; returns its Uri. */
    protected static android.net.Uri picture(java.io.File file) throws Exception {
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return android.net.Uri.fromFile(file);
    }
}
