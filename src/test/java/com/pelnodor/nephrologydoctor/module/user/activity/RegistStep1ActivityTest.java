/*
 * Covers the first registration step for the number PHONE. openAndAskForACode reaches the screen
 * from the login's register link through the notice dialog and requests a code, waiting until
 * store records it. The tests check the 60-second countdown and that both agreement boxes are
 * needed before the next button shows. They check that a correct code stores the doctor with an
 * MD5 password and the invitation, and that a wrong code or a changed phone is refused with no
 * doctor row created. pdu builds a received SMS so a broadcast can fill the code in.
 */
package com.pelnodor.nephrologydoctor.module.user.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.tools.MD5Util;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RegistStep1ActivityTest extends AppTest {
    /**
     * No doctor uses this number beforehand; the tests wait for, or assert the absence of, a row
     * with it.
     */
    private static final String PHONE = "13900000009";

    /** Opens step 1 as the login screen's notice dialog does, and asks for a code for PHONE. */
    private RegistStep1Activity openAndAskForACode() throws Exception {
        LoginActivity login = LoginActivityTest.open();
        click(login, R.id.tv_regist);
        // Registration opens only after the notice dialog's tv_sure is confirmed.
        dialog().findViewById(R.id.tv_sure).performClick();
        Intent intent = nextStarted(login);
        assertEquals(RegistStep1Activity.class.getName(), intent.getComponent().getClassName());
        RegistStep1Activity step1 = Robolectric.buildActivity(RegistStep1Activity.class, intent).setup().get();
        type(step1, R.id.ed_phone, PHONE);
        click(step1, R.id.tv_get_code);
        waitFor(() -> store.smsCodes.containsKey(PHONE));
        // A disabled code button means the countdown has started, so the label checks below see
        // it.
        waitFor(() -> !step1.findViewById(R.id.tv_get_code).isEnabled());
        return step1;
    }

    private static String text(RegistStep1Activity step1, int id) {
        return ((TextView) step1.findViewById(id)).getText().toString();
    }

    @Test
    public void registeringWithTheSmsCodeAndBothAgreementsStoresTheDoctorAndGoesToStep2() throws Exception {
        RegistStep1Activity step1 = openAndAskForACode();
        String code = store.smsCodes.get(PHONE);
        // The newest outbox entry is the phone and the code separated by one space.
        assertEquals(PHONE + " " + code, store.outbox.get(store.outbox.size() - 1));
        // The countdown starts at 60; one second of main-looper time gives 59.
        assertEquals("剩余 60 秒", text(step1, R.id.tv_get_code));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("剩余 59 秒", text(step1, R.id.tv_get_code));

        type(step1, R.id.ed_code, code);
        type(step1, R.id.ed_pass, "abc123");
        type(step1, R.id.ed_invitation, "880001");
        click(step1, R.id.cb_agree);
        // With only the first agreement ticked the next button is GONE; the second tick makes it
        // VISIBLE.
        assertEquals(View.GONE, step1.findViewById(R.id.layout_next).getVisibility());
        click(step1, R.id.cb_agree1);
        assertEquals(View.VISIBLE, step1.findViewById(R.id.layout_next).getVisibility());
        click(step1, R.id.layout_next);
        waitFor(() -> store.find("doctors", "F_Phone", PHONE) != null);
        Map<String, String> doctor = store.find("doctors", "F_Phone", PHONE);
        assertEquals(MD5Util.MD5("abc123"), doctor.get("F_Password"));
        assertEquals("880001", doctor.get("F_InvitedBy"));
        // An invitations row links the new doctor's id to the code 880001.
        assertEquals("880001", store.where("invitations", "F_ZCUserID", doctor.get("F_Id")).get(0).get("F_InvitationCode"));
        // Registration writes the new id to user_id before step 2 starts.
        waitFor(() -> doctor.get("F_Id").equals(PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), "user_id", "")));
        assertEquals(RegistStep2Activity.class.getName(), nextStarted(step1).getComponent().getClassName());
    }

    @Test
    public void aWrongCodeIsRefusedBeforeAnythingIsSent() throws Exception {
        RegistStep1Activity step1 = openAndAskForACode();
        String code = store.smsCodes.get(PHONE);
        // Chooses a code certain to differ from the one sent: 222222 if the real code is 111111,
        // otherwise 111111.
        type(step1, R.id.ed_code, code.equals("111111") ? "222222" : "111111");
        type(step1, R.id.ed_pass, "abc123");
        click(step1, R.id.cb_agree);
        click(step1, R.id.cb_agree1);
        click(step1, R.id.layout_next);
        settle();
        assertEquals("验证码不一致", toast());
        // No doctor row is created and nothing is started.
        assertNull(store.find("doctors", "F_Phone", PHONE));
        assertNull(nextStarted(step1));
    }

    @Test
    public void theCodeRegistersOnlyTheNumberItWasSentTo() throws Exception {
        RegistStep1Activity step1 = openAndAskForACode();
        // That number has a code of its own too (the stand-in asks for one), which this user has not.
        store.smsCodes.put("13900000008", "000000");
        type(step1, R.id.ed_code, store.smsCodes.get(PHONE));
        // The code was sent to PHONE, so after the phone field changes it must not register
        // 13900000008, even though that number has a code of its own.
        type(step1, R.id.ed_phone, "13900000008");
        type(step1, R.id.ed_pass, "abc123");
        click(step1, R.id.cb_agree);
        click(step1, R.id.cb_agree1);
        click(step1, R.id.layout_next);
        settle();
        assertEquals("验证码不一致", toast());
        assertNull(store.find("doctors", "F_Phone", "13900000008"));
    }

    @Test
    public void aReceivedSmsFillsTheCodeIntoTheField() throws Exception {
        RegistStep1Activity step1 = openAndAskForACode();
        String code = store.smsCodes.get(PHONE);
        // The broadcast carries the PDU array and its format as SMS_RECEIVED does, and the screen
        // must put exactly the sent code into ed_code.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu("【看上医】您的验证码是" + code + "，5分钟内有效。")})
                .putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // Idling the main looper delivers the broadcast to the screen's receiver.
        shadowOf(getMainLooper()).idle();
        assertEquals(code, text(step1, R.id.ed_code));
    }

    /** A GSM SMS-DELIVER PDU from 1069 with a UCS-2 body, as the phone hands it to receivers. */
    static byte[] pdu(String body) {
        // UCS-2 bodies are two bytes per character in big-endian order, which UTF_16BE gives
        // without a byte-order mark.
        byte[] ud = body.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00); // no service centre address
        out.write(0x04); // SMS-DELIVER
        out.write(4); // sender: 4 digits, unknown numbering
        out.write(0x81);
        out.write(0x01); // "1069" in swapped semi-octets
        out.write(0x96);
        out.write(0x00); // protocol
        out.write(0x08); // UCS-2
        out.write(new byte[]{0x42, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00}, 0, 7); // time stamp
        // The user-data length goes in one byte and counts octets for UCS-2, so the body must stay
        // within 255 bytes.
        out.write(ud.length);
        out.write(ud, 0, ud.length);
        return out.toByteArray();
    }
}
