/*
 * Opens a post's comment screen from the hall's release tab and answers a comment there. It checks
 * both the rows shown and the comments row written to the store. The tall screen qualifier lets
 * both comment rows be laid out as children.
 */
package com.pelnodor.nephrologydoctor.module.tie.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.tie.fragment.TiePageFragmentTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@Config(qualifiers = "h2000dp")
public class HuDongBaActivityTest extends AppTest {

    @Test
    public void aReplyLandsUnderTheCommentItAnswers() throws Exception {
        loginSeedDoctor();
        Activity main = TiePageFragmentTest.openHall().get();
        RecyclerView posts = (RecyclerView) TiePageFragmentTest.releaseTab(main);
        waitFor(() -> posts.getChildCount() == 2);
        // Row 1 of the release list is the post whose comments are opened, and the intent it
        // starts is used to build the comment screen.
        posts.getChildAt(1).performClick();
        Activity a = Robolectric.buildActivity(HuDongBaActivity.class, nextStarted(main)).setup().get();
        RecyclerView comments = a.findViewById(R.id.rcv_hudong);
        waitFor(() -> comments.getChildCount() == 2);
        // The time is read from the stored R1 row, so the expected text matches whatever creation
        // time the seed was given.
        assertEquals("[张伟, 用户, " + store.find("comments", "F_Id", "R1").get("F_CreatorTime")
                + ", 谢谢李医生的提醒！, 医生回复：不客气，注意按时复查。]", texts(comments.getChildAt(0)).toString());
        assertEquals("[王芳, 肾内科(主治医师), 回复]", texts(comments.getChildAt(1)).subList(0, 3).toString());

        // Tapping 回复 on the second comment shows the input bar with a hint that names that
        // comment's author.
        comments.getChildAt(1).findViewById(R.id.tv_reply).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_input).getVisibility());
        assertEquals("回复：王芳", ((TextView) a.findViewById(R.id.ed_reply)).getHint().toString());
        type(a, R.id.ed_reply, "谢谢同行");
        click(a, R.id.tv_commit);
        waitFor(() -> texts(comments).contains("医生回复：谢谢同行"));
        assertEquals("评论成功", toast());
        List<Map<String, String>> rows = store.table("comments");
        Map<String, String> reply = rows.get(rows.size() - 1);
        // The stored reply belongs to post T1 with parent R3 and comes from doctor D1 with user
        // type 2.
        assertEquals("T1 R3 谢谢同行 D1 2", reply.get("F_TfId") + " " + reply.get("F_ParentID") + " "
                + reply.get("F_Comment") + " " + reply.get("F_CreatorUserId") + " " + reply.get("F_UserType"));
        // The row count stays at two because the reply appears in its parent's nested rcv_reply
        // list, and the input bar is hidden again.
        assertEquals(2, comments.getChildCount());
        assertEquals("医生回复：谢谢同行", texts(comments.getChildAt(1).findViewById(R.id.rcv_reply)).get(0));
        assertEquals(View.GONE, a.findViewById(R.id.ll_input).getVisibility());
    }
}
