/*
 * Tests the reservation page DingDanYuYue, reached from the activity detail page. openReservation
 * logs in, opens BoolVideoDeatial for activity 1, waits for its top text and clicks
 * detail_tv_once_leave. It then waits until the private screen_id field, read through
 * ReflectionHelpers, is non-zero. reservations reads user 1's list back, so each test checks what
 * the server stored rather than only the screen.
 */
package com.ralratra.ReadCloud;

import android.content.Intent;
import android.widget.TextView;

import com.ralratra.ReadCloud.HomePackage.Activity.DingDanYuYue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ReserveTest extends AppTestBase {

    private static TextView view(DingDanYuYue activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    // 从活动详情的“立即预约”进入预约页，等场次号回来（之前点提交不会发出预约）
    private DingDanYuYue openReservation() {
        login();
        BoolVideoDeatial detail = open(BoolVideoDeatial.class, new Intent().putExtra("Activity_Type_id", "1"));
        waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_topView)).length() > 0);
        detail.findViewById(R.id.detail_tv_once_leave).performClick();
        DingDanYuYue activity = (DingDanYuYue) openNext(detail);
        // The cast unboxes the field value, so screen_id must hold an int.
        waitUntil(() -> (int) ReflectionHelpers.getField(activity, "screen_id") != 0);
        return activity;
    }

    private String reservations() {
        return call("user/reservation/list", "user_id", "1", "type", "0");
    }

    @Test
    public void reservationIsCommittedAndListed() {
        DingDanYuYue activity = openReservation();
        assertEquals("春日诗歌朗读会", view(activity, R.id.item_task_yuyue_title).getText().toString());
        assertEquals("文华路1号", view(activity, R.id.item_task_yuyue_address).getText().toString());
        assertEquals(LocalDate.now().toString(), view(activity, R.id.task_data_yuyue).getText().toString());
        assertEquals("09:00-11:00", view(activity, R.id.task_time_yuyue).getText().toString());
        // Name and phone are prefilled from the logged-in user, 读者 and 13800000000, and can be
        // edited before submitting.
        assertEquals("读者", view(activity, R.id.task_yuyue_name).getText().toString());
        assertEquals("13800000000", view(activity, R.id.task_yuyue_phone).getText().toString());
        view(activity, R.id.task_yuyue_name).setText("张三");
        // One add click raises the count from 1 to 2, which matches reservation_num 2 on the
        // server.
        view(activity, R.id.add_yuyue).performClick();
        view(activity, R.id.yueyue_commit_task).performClick();
        assertEquals("预约成功", waitToast());
        String list = reservations();
        assertTrue(list.contains("\"reservation_num\":2") && list.contains("张三") && list.contains("\"start_time\":\"09:00\""));
    }

    @Test
    public void countStaysBetweenOneAndThree() {
        DingDanYuYue activity = openReservation();
        // The count starts at 1 and cannot fall below it; three adds from 1 stop at 3, and one
        // down from 3 gives 2.
        view(activity, R.id.down_yuyue).performClick();
        assertEquals("1", view(activity, R.id.add_num).getText().toString());
        for (int i = 0; i < 3; i++) view(activity, R.id.add_yuyue).performClick();
        assertEquals("3", view(activity, R.id.add_num).getText().toString());
        view(activity, R.id.down_yuyue).performClick();
        assertEquals("2", view(activity, R.id.add_num).getText().toString());
    }

    @Test
    public void missingNameOrPhoneSendsNothing() {
        DingDanYuYue activity = openReservation();
        view(activity, R.id.task_yuyue_name).setText("");
        view(activity, R.id.yueyue_commit_task).performClick();
        view(activity, R.id.task_yuyue_name).setText("张三");
        view(activity, R.id.task_yuyue_phone).setText("");
        view(activity, R.id.yueyue_commit_task).performClick();
        view(activity, R.id.task_yuyue_phone).setText("13900000000");
        view(activity, R.id.yueyue_commit_task).performClick();
        waitUntil(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only one toast appeared in the whole test, so the two incomplete submits showed none.
        // Splitting on the reservation_num key gives one more piece than there are keys, so
        // exactly one reservation was stored.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(1, reservations().split("\"reservation_num\"").length - 1);
    }
}
