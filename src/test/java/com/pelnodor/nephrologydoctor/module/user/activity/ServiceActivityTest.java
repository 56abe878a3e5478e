/*
 * Checks the screen that lists a doctor's services against the seeded data store; each row shows
 * an on or off icon at its right end. Each test logs the seed doctor in, builds the screen and
 * waits until the rows carry icons. It then taps a row and checks both the new icon and the
 * F_IsServiceManage flag stored for that service. The icon helper reads the rows' drawables, so it
 * gives a useful answer only after the screen has set them.
 */
package com.pelnodor.nephrologydoctor.module.user.activity;

import android.widget.TextView;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ServiceActivityTest extends AppTest {

    private ServiceActivity service;

    /** The on/off icon at the right of the service's row. */
    private int icon(int id) {
        TextView row = service.findViewById(id);
        // Index 2 of getCompoundDrawables is the right-hand drawable. It is null until the
        // services reply has been handled, and 0 is returned then, which the waits below treat as
        // not loaded yet. Otherwise the shadow gives the resource id the drawable was built from,
        // for comparison with the R.mipmap ids.
        return row.getCompoundDrawables()[2] == null ? 0 : shadowOf(row.getCompoundDrawables()[2]).getCreatedFromResId();
    }

    @Test
    public void servicesShowTheirStateAndATapSwitchesOne() throws Exception {
        loginSeedDoctor();
        service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        // The first icon appearing marks the reply as handled; asserting earlier would compare
        // against 0.
        waitFor(() -> icon(R.id.tv_videochat_now) != 0);
        assertEquals(R.mipmap.serviceclose, icon(R.id.tv_videochat_now));
        assertEquals(R.mipmap.serviceopen, icon(R.id.tv_videochat_order));
        assertEquals(R.mipmap.serviceopen, icon(R.id.tv_imgchat));

        service.findViewById(R.id.tv_videochat_now).performClick();
        waitFor(() -> "服务已开启".equals(toast()));
        assertEquals(R.mipmap.serviceopen, icon(R.id.tv_videochat_now));
        // The tapped row is service S2 in the store: switching it from off to on must write "1"
        // there, while the next test expects "0" after switching S5 off.
        assertEquals("1", store.find("services", "F_SId", "S2").get("F_IsServiceManage"));
    }

    @Test
    public void thePhoneServiceSwitchesToo() throws Exception {
        loginSeedDoctor();
        service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        waitFor(() -> icon(R.id.tv_phonechat_order) != 0);
        assertEquals(R.mipmap.serviceopen, icon(R.id.tv_phonechat_order));
        service.findViewById(R.id.tv_phonechat_order).performClick();
        waitFor(() -> "服务已关闭".equals(toast()));
        assertEquals(R.mipmap.serviceclose, icon(R.id.tv_phonechat_order));
        assertEquals("0", store.find("services", "F_SId", "S5").get("F_IsServiceManage"));
    }

    @Test
    public void aTapBeforeTheServicesCameDoesNothing() throws Exception {
        loginSeedDoctor();
        // Tapped as the screen comes up, before any reply is handled.
        ActivityController<ServiceActivity> controller = Robolectric.buildActivity(ServiceActivity.class).create().start().resume();
        service = controller.get();
        // The click comes before visible(), while no row has a state yet. The test then expects S3
        // to keep its seeded on icon and its stored "1", so such a tap must change nothing.
        service.findViewById(R.id.tv_imgchat).performClick();
        controller.visible();
        waitFor(() -> icon(R.id.tv_imgchat) != 0);
        assertEquals(R.mipmap.serviceopen, icon(R.id.tv_imgchat));
        assertEquals("1", store.find("services", "F_SId", "S3").get("F_IsServiceManage"));
    }
}
