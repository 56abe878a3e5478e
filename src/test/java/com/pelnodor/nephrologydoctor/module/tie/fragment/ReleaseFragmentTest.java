/*
 * Checks the hall's release tab, which lists the doctor's own posts. One test covers row text,
 * collecting a post, opening its comments, and paging by pull-down and pull-up. The other closes
 * the screen while the posts are still on the way.
 */
package com.pelnodor.nephrologydoctor.module.tie.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.index.activity.MainActivity;
import com.pelnodor.nephrologydoctor.module.tie.activity.HuDongBaActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@Config(qualifiers = "h2000dp")
public class ReleaseFragmentTest extends AppTest {

    @Test
    public void listsMyPostsPagedCollectsAndOpensComments() throws Exception {
        loginSeedDoctor();
        Activity main = TiePageFragmentTest.openHall().get();
        RecyclerView list = (RecyclerView) TiePageFragmentTest.releaseTab(main);
        waitFor(() -> list.getChildCount() == 2);
        String t2 = store.find("posts", "F_Id", "T2").get("F_CreatorTime");
        // Row 0 is T2, the newer post, showing its stored creation time, one comment and no
        // collects.
        assertEquals(Arrays.asList("李明", "主任医师", t2, "透析患者饮食小贴士：控制水分和钾的摄入，少吃香蕉、橙子等高钾水果。", "评论 1", "收藏 0"),
                texts(list.getChildAt(0)));
        assertEquals("[评论 3, 收藏 2]", texts(list.getChildAt(1)).subList(4, 6).toString());

        // Collecting T1 raises its count from 2 to 3 and stores a collects row for doctor D1.
        list.getChildAt(1).findViewById(R.id.tv_collect_num).performClick();
        waitFor(() -> texts(list.getChildAt(1)).contains("收藏 3"));
        assertEquals("收藏成功", toast());
        assertNotNull(store.where("collects", "F_UserID", "D1").stream().filter(c -> c.get("F_TfId").equals("T1")).findFirst().orElse(null));

        list.getChildAt(0).performClick();
        Intent started = nextStarted(main);
        assertEquals(HuDongBaActivity.class.getName(), started.getComponent().getClassName());
        // The opened post's id travels in the forumid extra.
        assertEquals("T2", started.getStringExtra("forumid"));

        // Ten more posts: the first page holds ten, a pull up at the end of the list loads the rest.
        for (int i = 1; i <= 10; i++) {
            Map<String, String> t = new LinkedHashMap<>();
            t.put("F_UserID", "D1");
            t.put("F_TalkInfor", "帖子" + i);
            store.insert("posts", "T", t);
        }
        // With ten inserts there are twelve posts. A pull-down reload shows the first page of ten,
        // and a pull-up once scrolled to the end brings in the other two.
        pull((View) list.getParent(), 400);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        settle();
        pull((View) list.getParent(), -400);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        settle();
        TextView last = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_content);
        // The last of the twelve rows is the oldest seed post, so newest-first order holds across
        // the page boundary.
        assertEquals("冬季慢性肾病患者要注意保暖，避免感冒诱发病情加重。", last.getText().toString());
    }

    @Test
    public void leavingBeforeMyPostsArriveIsNoCrash() throws Exception {
        loginSeedDoctor();
        ActivityController<MainActivity> main = TiePageFragmentTest.openHall();
        // The tab tap and the destroy happen while the store is held, so the posts load is
        // answered only after the screen is gone; settle must then finish without a crash.
        synchronized (store) { // my posts come back only after the screen is closed
            click(main.get(), R.id.layout_release);
            main.pause().stop().destroy();
        }
        settle();
    }
}
