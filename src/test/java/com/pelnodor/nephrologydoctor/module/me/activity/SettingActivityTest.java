/*
 * Drives the settings screen under Robolectric against the store that AppTest provides. Each test
 * logs in the seed doctor, builds SettingActivity, waits for the profile to render, then checks
 * what a tap writes back to the store's doctors row. The tests cover the profile pickers, the
 * camera and gallery head-portrait flow with its crop step, a crop result that reaches a recreated
 * screen, taps made before the profile arrives, and logout. open, pickSecond and crop hold the
 * repeated steps. pickSecond and crop read the dialog or started intent left by the tap before
 * them, so they must follow it.
 */
package com.pelnodor.nephrologydoctor.module.me.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTest {

    /**
     * Logs in first so the screen has a doctor to load. It returns only after the seed doctor's
     * name shows, so callers never see the blank layout.
     */
    private SettingActivity open() throws Exception {
        loginSeedDoctor();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor(() -> texts(setting.findViewById(android.R.id.content)).contains("李明"));
        return setting;
    }

    /** Opens the picker behind the label, drags it one row on and confirms. */
    private static void pickSecond(SettingActivity setting, int label) throws Exception {
        click(setting, label);
        View picker = dialog().findViewById(R.id.pickerscrlllview);
        // The drag runs from y 100 to y 55, 45 pixels upward. The helper relies on that distance
        // to advance the wheel by exactly one row, and ACTION_UP ends the gesture before the
        // confirm button is read.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 100, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 55, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 55, 0));
        // dialog() is looked up again after the drag, so the confirm tap goes to the dialog that
        // is current at that point.
        dialog().findViewById(R.id.picker_yes).performClick();
    }

    @Test
    public void theProfileLoadsAndEachPickerSavesItsValue() throws Exception {
        SettingActivity setting = open();
        // The expected list fixes every visible text in order, so any label that is added, dropped
        // or moved in the layout fails here.
        assertEquals("[返回, 个人设置, 头像, 姓名, 李明, 性别, 男, 医院, 北京协和医院, 科室, 肾内科, 职称, 主任医师, 从业年限, 20年以上,"
                        + " 擅长, 慢性肾脏病、IgA肾病、肾病综合征及血液透析患者的长期管理, 履历,"
                        + " 1998年毕业于医科大学临床医学专业，从事肾内科临床工作二十余年，擅长各类肾小球疾病的诊断与治疗。, 资质照片, 修改密码, 退出登录]",
                texts(setting.findViewById(android.R.id.content)).toString());
        // Settling after the load lets queued work finish before the first picker opens.
        settle();
        // The assertions read this same map after each save, so they rely on the store changing
        // the row in place.
        Map<String, String> d1 = store.table("doctors").get(0);
        // The four arrays run in parallel: index i pairs a label, the column it saves to, the
        // stored code for the second row, and the text then shown. For example, i = 0 taps the sex
        // label and expects F_Sex to become 1.
        int[] labels = {R.id.tv_user_sex, R.id.tv_user_hospital, R.id.tv_user_department, R.id.tv_user_title, R.id.tv_user_years};
        String[] fields = {"F_Sex", "F_HospitalID", "F_DepartmentID", "F_TitleID", "F_EmploymentYears"};
        String[] saved = {"1", "H2", "DP2", "TT2", "2"};
        String[] shown = {"女", "北京大学第一医院", "泌尿外科", "副主任医师", "5-10年"};
        for (int i = 0; i < labels.length; i++) {
            // Resetting here stops the previous round's success toast from satisfying the wait
            // below.
            ShadowToast.reset();
            pickSecond(setting, labels[i]);
            waitFor(() -> "修改成功".equals(toast()));
            assertEquals(saved[i], d1.get(fields[i]));
            assertEquals(shown[i], ((TextView) setting.findViewById(labels[i])).getText().toString());
        }
    }

    @Test
    public void aPictureFromTheCameraOrTheGalleryBecomesTheHeadPortrait() throws Exception {
        SettingActivity setting = open();
        // Granted before any photo button is tapped, so each tap goes straight to the capture or
        // pick intent that the assertions expect.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowActivity screen = shadowOf(setting);
        Map<String, String> d1 = store.table("doctors").get(0);

        // btn_pic leads to the capture action checked below, and btn_camera leads to the gallery
        // pick.
        click(setting, R.id.rl_photo);
        dialog().findViewById(R.id.btn_pic).performClick();
        Intent camera = screen.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture result carries null data, so the image has to exist at this cache path
        // before the result is delivered.
        picture(new File(setting.getExternalCacheDir(), "output.png"));
        screen.receiveResult(camera, Activity.RESULT_OK, null);
        crop(setting);
        // files/doc1.png is the seeded portrait. Any other value means the upload finished and the
        // row was updated.
        waitFor(() -> !d1.get("F_HeadPortrait").equals("files/doc1.png"));
        // Kept so the gallery round can tell its own upload apart from this one.
        String fromCamera = d1.get("F_HeadPortrait");
        assertTrue(store.files.containsKey(fromCamera));

        click(setting, R.id.rl_photo);
        dialog().findViewById(R.id.btn_camera).performClick();
        Intent gallery = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Unlike the camera round, the gallery result carries the picked file's Uri as its data.
        Uri picked = picture(new File(Environment.getExternalStorageDirectory(), "DCIM/picked.png"));
        screen.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        crop(setting);
        waitFor(() -> !d1.get("F_HeadPortrait").equals(fromCamera));
        assertTrue(store.files.containsKey(d1.get("F_HeadPortrait")));
    }

    @Test
    public void aCropReturningToTheScreenRecreatedMeanwhileBecomesTheHeadPortrait() throws Exception {
        loginSeedDoctor();
        // The controller is kept, not just the activity, because recreate() is called on it later.
        org.robolectric.android.controller.ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity setting = screen.get();
        waitFor(() -> texts(setting.findViewById(android.R.id.content)).contains("李明"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(setting, R.id.rl_photo);
        dialog().findViewById(R.id.btn_pic).performClick();
        Intent camera = shadowOf(setting).getNextStartedActivityForResult().intent;
        picture(new File(setting.getExternalCacheDir(), "output.png"));
        shadowOf(setting).receiveResult(camera, Activity.RESULT_OK, null);
        // The crop intent is taken from the first instance before recreation. Its EXTRA_OUTPUT
        // path is where the cropped picture must be written.
        Intent crop = shadowOf(setting).getNextStartedActivityForResult().intent;
        // The system recreates the screen while the cropper is open.
        SettingActivity again = screen.recreate().get();
        picture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // The result goes to the new instance, so the test passes only if that instance still
        // handles the crop output after recreation.
        shadowOf(again).receiveResult(crop, Activity.RESULT_OK, null);
        Map<String, String> d1 = store.table("doctors").get(0);
        waitFor(() -> !d1.get("F_HeadPortrait").equals("files/doc1.png"));
        assertTrue(store.files.containsKey(d1.get("F_HeadPortrait")));
    }

    @Test
    public void beforeTheProfileArrivesThePasswordCanBeChangedAndThePhotosWait() throws Exception {
        loginSeedDoctor();
        // The server answers only once the test lets go of its store.
        synchronized (store) {
            // Both taps run while the block holds the store, so the screen has no profile yet.
            SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
            viewWithText(setting.findViewById(android.R.id.content), "资质照片").performClick();
            // The qualification-photo row starts nothing while the profile is missing.
            assertNull(nextStarted(setting));
            click(setting, R.id.tv_update_pass);
            // The password change needs no profile data, so it opens at once.
            assertEquals(UpdatePwdActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
        }
    }

    /** The cropper writes its square picture where the app asked and returns. */
    private static void crop(Activity activity) throws Exception {
        // Takes the next intent started for a result, so this must be called right after the
        // result that makes the screen launch the cropper.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The picture goes to the Uri the app put in EXTRA_OUTPUT. The returned intent is null, so
        // the screen must read from that path.
        picture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
    }

    @Test
    public void logoutTakesTheDoctorOfflineAndClearsTheLogin() throws Exception {
        SettingActivity setting = open();
        Map<String, String> d1 = store.table("doctors").get(0);
        // Marked online first, so a later value of 2 can only come from the logout.
        d1.put("F_OnlineState", "1");
        Map<String, String> unicast = new java.util.HashMap<>();
        // A unicast row for D1 is seeded so that the logout's removal of it can be checked.
        unicast.put("F_UserId", "D1");
        store.insert("unicasts", "U", unicast);

        click(setting, R.id.tv_exit_login);
        // The screen finishing marks the end of the logout calls.
        waitFor(setting::isFinishing);
        assertEquals("2", d1.get("F_OnlineState"));
        assertTrue(store.table("unicasts").isEmpty());
        // The default x is not returned, so the key holds an empty string rather than being
        // absent.
        assertEquals("", PreferenceUtils.getPrefString(setting, "user_id", "x"));
        assertEquals("false", PreferenceUtils.getPrefString(setting, "isLogin", ""));
        // The next start runs the welcome guide again, which ends at the login.
        assertTrue(PreferenceUtils.getPrefBoolean(setting, "isFirstInput", false));
    }
}
