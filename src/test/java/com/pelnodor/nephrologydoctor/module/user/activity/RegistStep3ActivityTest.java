/*
 * Tests the certificate step of registration for doctor D2. open sets user_id, grants storage
 * permission and passes the from extra. addPicture writes a small PNG, goes through the add
 * dialog's gallery choice and returns the file as the pick result, then waits for the upload and
 * gives back the stored path. The main test submits once from registration (from "0") and once
 * from the home page (from "1"), and checks what is stored and what opens next. The other test
 * follows the certification guide from its link to its second page.
 */
package com.pelnodor.nephrologydoctor.module.user.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.LinearLayout;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.mainpage.activity.CertifyOneActivity;
import com.pelnodor.nephrologydoctor.module.mainpage.activity.CertifyTwoActivity;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistStep3ActivityTest extends AppTest {

    /** Opens step 3 as its caller does, for D2 (not certified yet). */
    private RegistStep3Activity open(String from) {
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "user_id", "D2");
        // The permission is granted before the screen starts so choosing a picture is not held up
        // by a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistStep3Activity.class).putExtra("from", from);
        return Robolectric.buildActivity(RegistStep3Activity.class, intent).setup().get();
    }

    /** Adds a certificate picture from the gallery; returns its path on the server. */
    private String addPicture(RegistStep3Activity step3) throws Exception {
        File png = File.createTempFile("cert", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 40 by 30 bitmap is enough; only the upload matters, not the picture.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The counts taken before adding let the new file and the new image row be told apart.
        int files = store.files.size();
        LinearLayout images = step3.findViewById(R.id.ll_images);
        int shown = images.getChildCount();
        click(step3, R.id.tv_add);
        dialog().findViewById(R.id.btn_camera).performClick(); // 从相册选择
        Intent pick = nextStarted(step3);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands the gallery result straight to the screen as if the picker had returned this file.
        shadowOf(step3).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> images.getChildCount() == shown + 1);
        assertEquals(files + 1, store.files.size());
        assertEquals("上传成功", toast());
        // The new path is taken at index files, so this relies on store.files keeping insertion
        // order.
        return (String) store.files.keySet().toArray()[files];
    }

    @Test
    public void certificatesAreUploadedAndSubmittedThenLoginOpensAfterRegistrationAndTheHomePageGetsBack() throws Exception {
        Map<String, String> d2 = store.find("doctors", "F_Id", "D2");
        // A step 2 screen exists so the test can check that submitting from registration closes it
        // too.
        Activity step2 = Robolectric.buildActivity(RegistStep2Activity.class).setup().get();
        RegistStep3Activity step3 = open("0");
        click(step3, R.id.tv_commit);
        // Submitting without any picture is refused.
        assertEquals("请上传证书图片", toast());
        String first = addPicture(step3);
        String second = addPicture(step3);
        click(step3, R.id.tv_commit);
        waitFor(() -> step3.isFinishing() && step2.isFinishing());
        // The stored list joins the paths with "|" in upload order.
        assertEquals(first + "|" + second, d2.get("F_CertificateList"));
        // Submitting also sets F_IsFaceAI on the row and isFaceAi in the preferences.
        assertEquals("1", d2.get("F_IsFaceAI"));
        assertTrue(PreferenceUtils.getPrefBoolean(step3, "isFaceAi", false));
        assertEquals(LoginActivity.class.getName(), nextStarted(step3).getComponent().getClassName());

        // Opened from the home page, a new submit replaces the list with only the third path and
        // starts no login screen.
        RegistStep3Activity fromHome = open("1");
        String third = addPicture(fromHome);
        click(fromHome, R.id.tv_commit);
        waitFor(fromHome::isFinishing);
        assertEquals(third, d2.get("F_CertificateList"));
        assertNull(nextStarted(fromHome));
    }

    @Test
    public void theCertificationGuideOpensFromTheLinkAndItsArrowLeadsOn() {
        RegistStep3Activity step3 = open("0");
        click(step3, R.id.tv_certify_info);
        Intent guide = nextStarted(step3);
        assertEquals(CertifyOneActivity.class.getName(), guide.getComponent().getClassName());
        Activity one = Robolectric.buildActivity(CertifyOneActivity.class, guide).setup().get();
        // The right arrow on the first guide page opens the second page.
        click(one, R.id.iv_right);
        Intent two = nextStarted(one);
        assertEquals(CertifyTwoActivity.class.getName(), two.getComponent().getClassName());
        Robolectric.buildActivity(CertifyTwoActivity.class, two).setup();
    }
}
