/*
 * Tests My_comment_Activity, which lists the logged-in user's comments: activity comments first,
 * and venue comments after my_space_ll is clicked. Comments are inserted for user 1 through call
 * before login and before the page opens, so the first load already includes them. Each row's
 * name, content and date are read with rowText.
 */
package com.ralratra.ReadCloud;

import android.widget.ListView;

import com.ralratra.ReadCloud.MyPackage.Comment.My_comment_Activity;

import org.junit.Test;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;

public class MyCommentsTest extends AppTestBase {

    @Test
    public void activityCommentsThenVenueComments() {
        call("activity/comment/insert", "activity_id", "1", "content", "很精彩", "user_id", "1");
        call("organization/comment/insert", "organization_id", "1", "content", "环境很好", "user_id", "1");
        login();
        My_comment_Activity mine = open(My_comment_Activity.class);
        ListView list = mine.findViewById(R.id.lv_comment);
        // Only the activity comment appears here even though a venue comment exists, which shows
        // that the two kinds are listed separately.
        waitUntil(() -> list.getAdapter() != null && list.getCount() == 1);
        assertEquals("春日诗歌朗读会", rowText(list, 0, R.id.tv_comment_name));
        assertEquals("很精彩", rowText(list, 0, R.id.tv_comment_content));
        assertEquals(LocalDate.now().toString(), rowText(list, 0, R.id.tv_comment_data));

        mine.findViewById(R.id.my_space_ll).performClick();
        waitUntil(() -> list.getCount() == 1 && rowText(list, 0, R.id.tv_comment_name).equals("市图书馆"));
        assertEquals("环境很好", rowText(list, 0, R.id.tv_comment_content));
    }

    @Test
    public void moreThanAPageOfCommentsAreAllShown() {
        // Six comments are inserted and the list must reach a count of 6, so a list that stopped
        // at a smaller first page would time out in waitUntil.
        for (int i = 1; i <= 6; i++) call("activity/comment/insert", "activity_id", "1", "content", "第" + i + "条", "user_id", "1");
        login();
        ListView list = open(My_comment_Activity.class).findViewById(R.id.lv_comment);
        waitUntil(() -> list.getAdapter() != null && list.getCount() == 6);
    }
}
