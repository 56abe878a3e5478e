/*
 * Checks the studio card: the extras fill the name and position, the QR code holds the invitation
 * link, and the help dialog opens and closes. Saving and sharing must both write the picture.
 */
package com.pelnodor.nephrologydoctor.module.mainpage.activity;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.WXShare;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StudioQrCodeActivityTest extends AppTest {

    @Test
    public void theCardShowsTheDoctorAndTheCodeAndSaveAndShareWriteThePicture() throws Exception {
        loginSeedDoctor();
        // The avatar is served by the test server under files/.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), StudioQrCodeActivity.class)
                .putExtra("name", "李明").putExtra("position", "主任医师")
                .putExtra("avatar", server.baseUrl() + "files/doc1.png");
        StudioQrCodeActivity card = Robolectric.buildActivity(StudioQrCodeActivity.class, intent).setup().get();
        assertEquals("李明", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("主任医师", ((TextView) card.findViewById(R.id.tv_position)).getText().toString());
        // The link carries the doctor's invitation code 880001.
        assertEquals("http://web.example/wapyh?vcode=880001", qrText(card.findViewById(R.id.qrcode)));

        click(card, R.id.iv_right);
        assertTrue(texts(dialog().getWindow().getDecorView()).get(0).startsWith("患者用微信扫描此二维码"));
        // determine closes the help dialog before the next tap.
        dialog().findViewById(R.id.determine).performClick();

        click(card, R.id.ll_album);
        assertEquals("保存成功", toast());
        // Exactly one file lands in the public Pictures folder.
        assertEquals(1, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles().length);

        click(card, R.id.ll_share);
        // btn_woman in the share dialog makes the screen report that WeChat sharing is not
        // offered, yet the image is still written to WXShare.IMAGE_PATH.
        dialog().findViewById(R.id.btn_woman).performClick();
        assertEquals("此版本不提供微信分享", toast());
        assertTrue(new File(WXShare.IMAGE_PATH).length() > 0);
    }
}
