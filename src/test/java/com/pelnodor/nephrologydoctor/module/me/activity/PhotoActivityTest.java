/*
 * Checks adding qualification photos. Tapping an empty place, choosing the camera and returning a
 * result uploads the picture, and saving writes the longer picture and title lists to the doctor's
 * row. The second test takes a photo, then recreates the screen while another is being taken, and
 * both photos must be saved.
 */
package com.pelnodor.nephrologydoctor.module.me.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhotoActivityTest extends AppTest {

    @Test
    public void aThirdPhotoIsUploadedAndTheListSaved() throws Exception {
        loginSeedDoctor();
        // Opening through Settings checks the intent it builds from the stored lists.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor(() -> texts(setting.findViewById(android.R.id.content)).contains("李明"));
        viewWithText(setting.findViewById(android.R.id.content), "资质照片").performClick();
        Intent next = nextStarted(setting);
        // The stored picture paths, joined by "|".
        assertEquals("files/cert1.png|files/cert2.png", next.getStringExtra("img"));
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, next).setup().get();

        // Granted before the tap, so the camera choice goes ahead without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(photo, R.id.iv_3);
        dialog().findViewById(R.id.btn_pic).performClick();
        Intent camera = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A picture is written at output.png in the external cache folder before the camera result
        // is delivered.
        picture(new File(photo.getExternalCacheDir(), "output.png"));
        // The result carries no data, so the screen must work from the file alone.
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> "上传成功".equals(toast()));

        click(photo, R.id.tv_regist);
        waitFor(photo::isFinishing);
        assertEquals("保存成功", toast());
        Map<String, String> d1 = store.table("doctors").get(0);
        // split takes a regex, hence the escaped bar.
        String[] pictures = d1.get("F_ImgWrapList").split("\\|");
        assertEquals(3, pictures.length);
        assertTrue(store.files.containsKey(pictures[2]));
        // The two existing titles are kept, and a .png name is added for the new picture.
        assertTrue(d1.get("F_ImgTitleList"), d1.get("F_ImgTitleList").matches("执业证书.png\\|资格证书.png\\|.+\\.png"));
    }

    @Test
    public void photosTakenBeforeAndAcrossARecreationOfTheScreenAreAllSaved() throws Exception {
        loginSeedDoctor();
        // Built directly with the extras Settings would send.
        org.robolectric.android.controller.ActivityController<PhotoActivity> screen = Robolectric.buildActivity(PhotoActivity.class,
                new Intent().putExtra("img", "files/cert1.png|files/cert2.png").putExtra("imgTitle", "执业证书.png|资格证书.png")).setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PhotoActivity photo = screen.get();
        Intent camera = takePhoto(photo, R.id.iv_3);
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> "上传成功".equals(toast()));
        // Cleared so the next wait needs a fresh upload toast, not the first one.
        org.robolectric.shadows.ShadowToast.reset();
        camera = takePhoto(photo, R.id.iv_4);
        // The system recreates the screen while the camera is open.
        PhotoActivity again = screen.recreate().get();
        // The result goes to the new instance, which must still hold the first photo.
        shadowOf(again).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> "上传成功".equals(toast()));

        click(again, R.id.tv_regist);
        waitFor(again::isFinishing);
        String[] pictures = store.table("doctors").get(0).get("F_ImgWrapList").split("\\|");
        // Two stored pictures plus two taken.
        assertEquals(4, pictures.length);
        assertTrue(store.files.containsKey(pictures[2]) && store.files.containsKey(pictures[3]));
    }

    /** Taps the place and takes a picture with the camera; the camera's request then. */
    private static Intent takePhoto(PhotoActivity photo, int place) throws Exception {
        // The picture is written before the request is returned; the caller delivers the result.
        click(photo, place);
        dialog().findViewById(R.id.btn_pic).performClick();
        picture(new File(photo.getExternalCacheDir(), "output.png"));
        return shadowOf(photo).getNextStartedActivityForResult().intent;
    }
}
