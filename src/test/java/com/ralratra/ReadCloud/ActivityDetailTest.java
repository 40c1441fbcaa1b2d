/*
 * Drives the activity detail screen under Robolectric against the server run by stubserver.Server,
 * seeding state through direct call requests before opening it. The tests check the shown fields,
 * the praise and favourite toggles, the share, map and reservation actions, the login redirect for
 * a logged-out user, the bottom button for free, ended and booked activities, and that the actions
 * start nothing when the detail never loads.
 */
package com.ralratra.ReadCloud;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralratra.ReadCloud.HomePackage.Activity.DingDanYuYue;
import com.ralratra.ReadCloud.HomePackage.Bean.BookVideoDetail;
import com.ralratra.ReadCloud.LoginAndRegist.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stubserver.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActivityDetailTest extends AppTestBase {

    private static String text(BoolVideoDeatial activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // 打开活动详情，等详情回来
    private static BoolVideoDeatial openDetail(String id) {
        Intent intent = new Intent().putExtra("Activity_Type_id", id);
        BoolVideoDeatial activity = open(BoolVideoDeatial.class, intent);
        // The title text becomes non-empty only once the detail response is shown, so it serves as
        // the load signal.
        waitUntil(() -> text(activity, R.id.tv_topView).length() > 0);
        return activity;
    }

    private static String next(BoolVideoDeatial activity) {
        // getNextStartedActivity takes the oldest unread started intent, so successive calls check
        // screens in the order they were started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void detailShowsInfoTogglesPraiseAndFavouriteAndStartsItsScreens() {
        login();
        // A comment, a praise and a favourite by user 1 are stored first, so the screen opens with
        // count 1 and both icons selected.
        call("activity/comment/insert", "activity_id", "1", "user_id", "1", "content", "很好");
        call("activity/praise", "activity_id", "1", "user_id", "1", "type", "1");
        call("activity/favorite", "activity_id", "1", "user_id", "1", "type", "1");
        BoolVideoDeatial activity = openDetail("1");
        assertEquals("春日诗歌朗读会", text(activity, R.id.tv_topView));
        assertEquals("文华路1号", text(activity, R.id.home_detail_tv_address));
        // Must equal today's date in the yyyy-MM-dd form that LocalDate.toString gives.
        assertEquals(LocalDate.now().toString(), text(activity, R.id.home_detail_tv_calender));
        assertEquals("14:00-16:00", text(activity, R.id.home_detail_tv_time_next));
        assertEquals("010-60000101", text(activity, R.id.home_detail_tv_phone));
        assertEquals("立即预约", text(activity, R.id.detail_tv_once_leave));
        RecyclerView comments = (RecyclerView) activity.findViewById(R.id.recycle_comment_list);
        waitUntil(() -> comments.getChildCount() == 1);
        assertEquals("很好", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_comment_content)).getText().toString());
        assertEquals("共1人评论", text(activity, R.id.tv_total_commentnum));

        // Praise and favourite states arrive after the detail, so the test waits for both icons
        // instead of asserting at once.
        waitUntil(() -> text(activity, R.id.tv_total_prasenum).equals("共1人赞")
                && activity.findViewById(R.id.iv_prase_isSelect).isSelected() && activity.findViewById(R.id.iv_collect_isSelect).isSelected());
        // Each tap toggles user 1's praise: off drops the count to 0, on brings it back to 1.
        activity.findViewById(R.id.detail_ll_prase).performClick();
        waitUntil(() -> text(activity, R.id.tv_total_prasenum).equals("共0人赞"));
        activity.findViewById(R.id.detail_ll_prase).performClick();
        waitUntil(() -> text(activity, R.id.tv_total_prasenum).equals("共1人赞"));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycle_prase_list)).getAdapter().getItemCount());
        activity.findViewById(R.id.detail_ll_collect).performClick();
        // The favourite toggle is checked against the server's favourite list for user 1, not
        // against the screen.
        waitUntil(() -> !call("user/favorite/list", "user_id", "1", "type", "1").contains("春日诗歌朗读会"));
        activity.findViewById(R.id.detail_ll_collect).performClick();
        waitUntil(() -> call("user/favorite/list", "user_id", "1", "type", "1").contains("春日诗歌朗读会"));

        activity.findViewById(R.id.detail_ll_share).performClick();
        // Share reports through a toast and starts no screen.
        assertEquals("成功了", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.rela_location).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(NearMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("文华路1号", map.getStringExtra("address"));
        activity.findViewById(R.id.detail_tv_once_leave).performClick();
        Intent reserve = shadowOf(activity).getNextStartedActivity();
        assertEquals(DingDanYuYue.class.getName(), reserve.getComponent().getClassName());
        // Reservation passes the whole detail as a Serializable extra; its id must match the
        // opened activity.
        assertEquals(1, ((BookVideoDetail.DataBean) reserve.getSerializableExtra("bookVideoDetail")).getId());
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        BoolVideoDeatial activity = openDetail("1");
        activity.findViewById(R.id.detail_ll_prase).performClick();
        assertEquals(LoginActivity.class.getName(), next(activity));
        assertFalse(activity.findViewById(R.id.iv_prase_isSelect).isSelected());
        activity.findViewById(R.id.detail_ll_collect).performClick();
        assertEquals(LoginActivity.class.getName(), next(activity));
        activity.findViewById(R.id.ll_detail_comment).performClick();
        assertEquals(LoginActivity.class.getName(), next(activity));
        // The server's praise total stays 0, so the redirect recorded no praise.
        assertTrue(call("activity/praise/list", "activity_id", "1").contains("\"total\":0"));
        activity.findViewById(R.id.detail_tv_once_leave).performClick();
        assertEquals(LoginActivity.class.getName(), next(activity));
        // Only the reserve path is checked to finish the detail screen after sending the user to
        // login.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bottomButtonFollowsActivityState() {
        login();
        // Activity 6 is the free one: its button reads 立即前往 and opens the map with its own address
        // instead of booking.
        BoolVideoDeatial free = openDetail("6");
        assertEquals("立即前往", text(free, R.id.detail_tv_once_leave));
        free.findViewById(R.id.detail_tv_once_leave).performClick();
        Intent map = shadowOf(free).getNextStartedActivity();
        assertEquals(NearMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("青华路5号", map.getStringExtra("address"));
        // Activity 3 has ended, so the button reads 已结束 and is disabled.
        BoolVideoDeatial ended = openDetail("3");
        assertEquals("已结束", text(ended, R.id.detail_tv_once_leave));
        assertFalse(ended.findViewById(R.id.detail_tv_once_leave).isEnabled());
        // screening_status 1 in the intent marks the activity as already booked; the label appears
        // only after the detail loads, hence the wait.
        Intent fromOrder = new Intent().putExtra("Activity_Type_id", "1").putExtra("screening_status", 1);
        BoolVideoDeatial booked = open(BoolVideoDeatial.class, fromOrder);
        waitUntil(() -> text(booked, R.id.detail_tv_once_leave).equals("已预约"));
        assertFalse(booked.findViewById(R.id.detail_tv_once_leave).isEnabled());
    }

    @Test
    public void shareReserveAndLocationWithoutTheDetailDoNothing() {
        login();
        // With the server stopped the detail request fails; the toast awaited next shows the
        // failure was handled.
        Server.stop(port);
        BoolVideoDeatial activity = open(BoolVideoDeatial.class, new Intent().putExtra("Activity_Type_id", "1"));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        for (int id : new int[]{R.id.detail_ll_share, R.id.detail_tv_once_leave, R.id.rela_location}) activity.findViewById(id).performClick();
        // No button started a screen, since share, reserve and map have no detail to use.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
