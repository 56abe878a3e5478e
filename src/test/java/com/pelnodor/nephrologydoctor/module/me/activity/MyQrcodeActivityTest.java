/*
 * Checks the invitation QR screen: the code and the link it encodes, saving the picture to the
 * album through the share dialog, and sharing. Sharing writes the image even though WeChat sharing
 * is not offered.
 */
package com.pelnodor.nephrologydoctor.module.me.activity;

import android.app.Dialog;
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

public class MyQrcodeActivityTest extends AppTest {

    @Test
    public void theCodeLinksToTheInvitationAndSaveAndShareWriteThePicture() throws Exception {
        loginSeedDoctor();
        MyQrcodeActivity qr = Robolectric.buildActivity(MyQrcodeActivity.class).setup().get();
        assertEquals("邀请码：880001", ((TextView) qr.findViewById(R.id.tv_invite_code)).getText().toString());
        // The encoded link ends in the same code shown above.
        assertEquals("http://web.doctorapp.example/wapdoctor?vcode=880001", qrText(qr.findViewById(R.id.qrcode)));

        click(qr, R.id.share);
        Dialog share = dialog();
        share.findViewById(R.id.btn_album).performClick();
        assertEquals("保存成功", toast());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // One file is saved, and it has content.
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);

        click(qr, R.id.share);
        // btn_man picks sharing, which writes the image to WXShare.IMAGE_PATH.
        dialog().findViewById(R.id.btn_man).performClick();
        assertEquals("此版本不提供微信分享", toast());
        assertTrue(new File(WXShare.IMAGE_PATH).length() > 0);
    }
}
