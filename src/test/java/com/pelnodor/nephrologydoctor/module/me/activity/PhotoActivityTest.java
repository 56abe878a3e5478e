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
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor(() -> texts(setting.findViewById(android.R.id.content)).contains("李明"));
        viewWithText(setting.findViewById(android.R.id.content), "资质照片").performClick();
        Intent next = nextStarted(setting);
        assertEquals("files/cert1.png|files/cert2.png", next.getStringExtra("img"));
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, next).setup().get();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(photo, R.id.iv_3);
        dialog().findViewById(R.id.btn_pic).performClick();
        Intent camera = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        picture(new File(photo.getExternalCacheDir(), "output.png"));
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> "上传成功".equals(toast()));

        click(photo, R.id.tv_regist);
        waitFor(photo::isFinishing);
        assertEquals("保存成功", toast());
        Map<String, String> d1 = store.table("doctors").get(0);
        String[] pictures = d1.get("F_ImgWrapList").split("\\|");
        assertEquals(3, pictures.length);
        assertTrue(store.files.containsKey(pictures[2]));
        assertTrue(d1.get("F_ImgTitleList"), d1.get("F_ImgTitleList").matches("执业证书.png\\|资格证书.png\\|.+\\.png"));
    }
}
