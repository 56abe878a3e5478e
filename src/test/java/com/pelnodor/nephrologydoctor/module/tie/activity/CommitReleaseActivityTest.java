/*
 * Exercises the post-publishing screen with the seed doctor signed in and camera and storage
 * permissions granted before each test. Pictures enter through addPicture, which answers the
 * picker intent with a 16×16 one-colour PNG. uploads() counts the matching files in the fake
 * server's store, and lastPost() reads the newest posts row. Two tests hold the store's monitor
 * while adding pictures or committing, to check that picture slots keep their order when uploads
 * overlap and that a picture still uploading at commit is left out of F_TalkImages.
 */
package com.pelnodor.nephrologydoctor.module.tie.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.index.activity.MainActivity;
import com.pelnodor.nephrologydoctor.module.tie.fragment.TiePageFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommitReleaseActivityTest extends AppTest {

    @Before
    public void signIn() {
        loginSeedDoctor();
        // addPicture expects a started intent right after its tap, so the permissions are granted
        // before any activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Adds a picture of one colour, from the camera (拍照) or the gallery, as those apps hand it back. */
    private static void addPicture(Activity a, boolean camera, int color) throws Exception {
        click(a, R.id.iv_pic);
        // Note the pairing: camera=true taps btn_pic and camera=false taps btn_camera.
        dialog().findViewById(camera ? R.id.btn_pic : R.id.btn_camera).performClick();
        Intent asked = nextStarted(a);
        // A camera result carries no data, so the picture must already sit at the fixed output.png
        // in the external cache. A gallery result names its file by URI, one per colour; for
        // example, 0xffff0000 is the int -65536 and gives -65536.png.
        File file = camera ? new File(a.getExternalCacheDir(), "output.png") : new File(a.getCacheDir(), color + ".png");
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the picker's answer back to the activity, with a null data intent in the camera
        // case.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(file)));
    }

    private int uploads() {
        // A finished upload is recognised by a stored key ending in image.png, so waiting on this
        // count marks when each upload has returned.
        return (int) store.files.keySet().stream().filter(f -> f.endsWith("image.png")).count();
    }

    private Map<String, String> lastPost() {
        List<Map<String, String>> posts = store.table("posts");
        // Treats the last row of the posts table as the one just published; an empty table would
        // throw here.
        return posts.get(posts.size() - 1);
    }

    @Test
    public void publishesTextAndPictureAndTheListShowsIt() throws Exception {
        ActivityController<MainActivity> hall = TiePageFragmentTest.openHall();
        RecyclerView list = (RecyclerView) TiePageFragmentTest.releaseTab(hall.get());
        ((View) list.getParent().getParent()).findViewById(R.id.layout_release).performClick(); // 发布帖子
        Intent started = nextStarted(hall.get());
        assertEquals(CommitReleaseActivity.class.getName(), started.getComponent().getClassName());
        hall.pause();
        Activity a = Robolectric.buildActivity(CommitReleaseActivity.class, started).setup().get();

        click(a, R.id.tv_commit);
        // Committing with empty text must be refused with this toast.
        assertEquals("发布内容不能为空", toast());
        StringBuilder text = new StringBuilder("多喝水，少吃盐。");
        while (text.length() < 150) {
            text.append("注意休息。");
        }
        type(a, R.id.ed_info, text.toString());
        String typed = ((TextView) a.findViewById(R.id.ed_info)).getText().toString();
        // The typed text is padded past 150 characters and the field keeps only the first 140, so
        // the post must carry that truncated text.
        assertEquals(text.substring(0, 140), typed);
        addPicture(a, false, 0xffff0000);
        // Commit only after the picture's upload has landed; the last test shows that a picture
        // still uploading is left out.
        waitFor(() -> uploads() == 1);
        settle();
        click(a, R.id.tv_commit);
        // The activity finishing marks a completed publish.
        waitFor(a::isFinishing);
        assertEquals("发布成功", toast());
        Map<String, String> post = lastPost();
        assertEquals(typed, post.get("F_TalkInfor"));
        // F_TalkImages must name a file that the server actually stored.
        assertTrue(store.files.containsKey(post.get("F_TalkImages")));

        // Resuming the hall reloads its release list, which then holds three posts with the new
        // one first and its picture view shown.
        hall.resume();
        waitFor(() -> texts(list).contains(typed));
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(list.getChildAt(0).findViewById(R.id.iv_img1).isShown());
    }

    /** Dominant colour of an uploaded picture: r, g or b; "-" when no upload has this path. */
    private String colour(String path) throws Exception {
        if (!store.files.containsKey(path)) {
            return "-";
        }
        // Samples the centre pixel (8,8) of the 16×16 image, decoding the stored PNG bytes with
        // ImageIO.
        int rgb = ImageIO.read(new ByteArrayInputStream(store.files.get(path))).getRGB(8, 8);
        int r = rgb >> 16 & 0xff, g = rgb >> 8 & 0xff, b = rgb & 0xff;
        // Picks the largest channel: 0xffff0000 gives r=255, g=0, b=0 and so "r". Ties fall
        // through to g or b.
        return r > g && r > b ? "r" : g > b ? "g" : "b";
    }

    @Test
    public void eachPictureKeepsItsSlotWhenTheNextIsAddedBeforeItsUploadReturns() throws Exception {
        Activity a = Robolectric.buildActivity(CommitReleaseActivity.class).setup().get();
        type(a, R.id.ed_info, "三张化验单");
        synchronized (store) { // the server answers no upload until both pictures are shown
            // Red from the camera and then green from the gallery are both added while the store
            // is held, so the second picture is added before the first one's upload can return.
            addPicture(a, true, 0xffff0000);
            addPicture(a, false, 0xff00ff00);
        }
        waitFor(() -> uploads() == 2);
        settle();
        addPicture(a, true, 0xff0000ff);
        waitFor(() -> uploads() == 3);
        settle();
        click(a, R.id.iv_pic);
        assertEquals("最多只能上传3张图", toast());
        click(a, R.id.tv_commit);
        waitFor(a::isFinishing);
        // A limit of -1 keeps empty segments, so a blank slot still counts toward the three and
        // reports "-" instead of vanishing.
        String[] paths = lastPost().get("F_TalkImages").split("\\|", -1);
        assertEquals(3, paths.length);
        // "rgb" proves that each path sits in the slot of the picture added in that position.
        assertEquals("rgb", colour(paths[0]) + colour(paths[1]) + colour(paths[2]));
    }

    @Test
    public void aPictureStillUploadingIsLeftOutOfThePost() throws Exception {
        Activity a = Robolectric.buildActivity(CommitReleaseActivity.class).setup().get();
        type(a, R.id.ed_info, "两张化验单");
        addPicture(a, true, 0xffff0000);
        waitFor(() -> uploads() == 1);
        settle();
        synchronized (store) { // 发布 is tapped before the second picture's upload returns
            addPicture(a, false, 0xff00ff00);
            click(a, R.id.tv_commit);
        }
        waitFor(a::isFinishing);
        // Only red is expected, because the green picture's upload had not returned when 发布 was
        // tapped.
        assertEquals("r", colour(lastPost().get("F_TalkImages")));
    }
}
