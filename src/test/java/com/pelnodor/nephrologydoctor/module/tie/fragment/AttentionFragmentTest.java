/*
 * Covers the hall's first tab, which lists comments on the signed-in doctor's posts. comment()
 * inserts a comment with parent 0 and user type 1 by a given user into the fake store, and time()
 * reads a stored creation time so that assertions match what the list prints. The tests check row
 * order and text, reload on pull-down, a reply sent from a row, paging on pull-up, and closing the
 * screen while a load is pending.
 */
package com.pelnodor.nephrologydoctor.module.tie.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.index.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "h2000dp")
public class AttentionFragmentTest extends AppTest {

    private void comment(String user, String post, String text) {
        Map<String, String> c = new LinkedHashMap<>();
        c.put("F_TfId", post);
        c.put("F_ParentID", "0");
        c.put("F_Comment", text);
        c.put("F_UserType", "1");
        c.put("F_CreatorUserId", user);
        store.insert("comments", "R", c);
    }

    private String time(String id) {
        return store.find("comments", "F_Id", id).get("F_CreatorTime");
    }

    @Test
    public void showsCommentsOnMyPostsAndPullDownReloads() throws Exception {
        loginSeedDoctor();
        Activity main = TiePageFragmentTest.openHall().get();
        View list = main.findViewById(R.id.rcv);
        // Thirteen texts make three rows, R5, R3 and R1, newest first: 4 + 5 + 4, because the
        // doctor's row adds a title.
        waitFor(() -> texts(list).size() == 13);
        assertEquals(Arrays.asList("刘洋", "回复", time("R5"), "请问每天喝多少水合适？", "王芳", "主治医师", "回复", time("R3"), "很实用的建议。",
                "张伟", "回复", time("R1"), "谢谢李医生的提醒！"), texts(list));

        comment("P3", "T1", "保暖很重要");
        // A 400-pixel pull-down reloads the list. The new comment by P3 comes first and adds four
        // texts, making 17.
        pull(main.findViewById(R.id.ptrLayout), 400);
        waitFor(() -> texts(list).size() == 17);
        // The third text is the new comment's time, taken from the list itself because the store
        // set it on insert.
        assertEquals(Arrays.asList("陈静", "回复", texts(list).get(2), "保暖很重要"), texts(list).subList(0, 4));
    }

    @Test
    public void leavingBeforeTheListArrivesIsNoCrash() throws Exception {
        loginSeedDoctor();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // The tab tap and the destroy happen while the store is held, so any answer can only
        // arrive afterwards; the test passes if the settle below throws nothing.
        synchronized (store) { // the list comes back only after the screen is closed
            click(main.get(), R.id.rb_tie_page);
            main.pause().stop().destroy();
        }
        settle();
    }

    @Test
    public void replyOnARowCommentsOnItsPostAndReloads() throws Exception {
        loginSeedDoctor();
        Activity main = TiePageFragmentTest.openHall().get();
        RecyclerView list = main.findViewById(R.id.rcv);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        comment("P3", "T1", "保暖很重要");
        // The top row is R5, a comment on T2.
        viewWithText(row(list, 0), "回复").performClick();
        assertTrue(main.findViewById(R.id.layout_reply_commit).isShown());
        type(main, R.id.ed_reply, "每天1500毫升左右");
        click(main, R.id.tv_commit);
        // Waits both for the reply to be stored and for the reload, which shows up as the extra
        // comment on T1.
        waitFor(() -> store.find("comments", "F_Comment", "每天1500毫升左右") != null && texts(list).contains("保暖很重要"));
        assertEquals("T2", store.find("comments", "F_Comment", "每天1500毫升左右").get("F_TfId"));
    }

    @Test
    public void pullUpAppendsTheNextPageOnlyOnce() throws Exception {
        loginSeedDoctor();
        // Nine extra comments plus the seed's three give twelve, more than the first page of ten.
        for (int i = 1; i <= 9; i++) {
            comment("P3", "T2", "第" + i + "条");
        }
        Activity main = TiePageFragmentTest.openHall().get();
        RecyclerView list = main.findViewById(R.id.rcv);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // The first pull-up loads the remaining two; the second finds nothing more and must not
        // append any row again.
        pull(main.findViewById(R.id.ptrLayout), -400);
        waitFor(() -> list.getAdapter().getItemCount() != 10);
        pull(main.findViewById(R.id.ptrLayout), -400);
        settle();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_item_eva)).getText().toString());
        }
        // Newest first with every text present once, so the second pull-up added nothing.
        assertEquals(Arrays.asList("第9条", "第8条", "第7条", "第6条", "第5条", "第4条", "第3条", "第2条", "第1条",
                "请问每天喝多少水合适？", "很实用的建议。", "谢谢李医生的提醒！"), shown);
    }
}
