/*
 * Tests the user's reservations: the MyDingDan list with its status tabs, and
 * DingDanDetailActivity. The helpers set server state for user 1 through call: reserve books a
 * screening and extracts the new id from the reply, and cancel cancels a booking by that id.
 * openOnlyOrder logs in, waits for a one-row list and opens that row's detail. The detail button
 * reads 取消预约 when booked and 删除订单 when cancelled, and it is hidden when attended. Each action is
 * checked against the server's list afterwards.
 */
package com.ralratra.ReadCloud;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralratra.ReadCloud.MyPackage.Comment.DingDanDetailActivity;
import com.ralratra.ReadCloud.MyPackage.Comment.MyDingDan;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OrdersTest extends AppTestBase {

    // 为示例用户预约一个场次（11 今天的活动，21 两天后，31 三天前），返回预约号
    private String reserve(String screening) {
        // The leading .* is greedy, so the regex keeps the digits after the last "id": in the
        // reply; for example {"data":{"id":7}} gives 7. If there is no match, the reply comes back
        // unchanged.
        return call("activity/reservation/insert", "activity_screening_id", screening, "user_id", "1", "reservation_num", "2",
                "reservation_name", "读者", "reservation_phone", "13800000000").replaceAll(".*\"id\":(\\d+).*", "$1");
    }

    private void cancel(String id) {
        call("user/reservation/cancel", "user_id", "1", "reservation_id", id);
    }

    private void showsTab(MyDingDan orders, int tab, String title, String status) {
        ListView list = orders.findViewById(R.id.lv_Dingdan);
        orders.findViewById(tab).performClick();
        // The wait needs exactly one row with the matching title, because the count alone could
        // still belong to the previous tab.
        waitUntil(() -> list.getCount() == 1 && rowText(list, 0, R.id.item_dingdan_title).equals(title));
        assertEquals(status, rowText(list, 0, R.id.tv_join_status));
    }

    private DingDanDetailActivity openOnlyOrder() {
        login();
        MyDingDan orders = open(MyDingDan.class);
        ListView list = orders.findViewById(R.id.lv_Dingdan);
        waitUntil(() -> list.getAdapter() != null && list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        return (DingDanDetailActivity) openNext(orders);
    }

    private static String text(DingDanDetailActivity d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void ordersListedByStatusTabAndReloadedForTheTabOnReturn() {
        reserve("11");
        reserve("31");
        cancel(reserve("21"));
        login();
        // The activity is built through a controller rather than open, so that it can be paused
        // and resumed later.
        ActivityController<MyDingDan> controller = Robolectric.buildActivity(MyDingDan.class).setup();
        MyDingDan orders = controller.get();
        ListView list = orders.findViewById(R.id.lv_Dingdan);
        // The first view lists all three reservations whatever their status.
        waitUntil(() -> list.getAdapter() != null && list.getCount() == 3);
        showsTab(orders, R.id.my_dingdan_join, "春日诗歌朗读会", "已预约");
        showsTab(orders, R.id.my_dingdan_already_join, "青年读书沙龙", "已参加");
        showsTab(orders, R.id.my_dingdan_cancle, "经典名著共读", "已取消");
        //从别的页面回来，重新加载的是选中的那一栏
        ListAdapter shown = list.getAdapter();
        // Pausing and resuming reloads the list. A new adapter object with a count of 1 shows that
        // the reload kept the last chosen tab, the cancelled one, rather than all orders.
        controller.pause().resume();
        waitUntil(() -> list.getAdapter() != shown);
        assertEquals(1, list.getCount());
        orders.findViewById(R.id.my_all_dingdan).performClick();
        waitUntil(() -> list.getCount() == 3);
    }

    @Test
    public void cancelOrderFromItsDetail() {
        String id = reserve("11");
        DingDanDetailActivity d = openOnlyOrder();
        assertEquals("春日诗歌朗读会", text(d, R.id.item_task_detailtitle));
        assertEquals("2", text(d, R.id.tv_task_num));
        assertEquals("读者 13800000000", text(d, R.id.task_contact_phone));
        assertEquals(id, text(d, R.id.tv_xiadan_num));
        assertEquals("取消预约", text(d, R.id.tv_cancle_dingdan));
        d.findViewById(R.id.tv_cancle_dingdan).performClick();
        assertEquals("取消成功", waitToast());
        assertTrue(d.isFinishing());
        // The id is matched together with its trailing comma, so that, for example, id 1 does not
        // match 12.
        assertTrue(call("user/reservation/list", "user_id", "1", "type", "3").contains("\"id\":" + id + ","));
    }

    @Test
    public void deleteCancelledOrderFromItsDetail() {
        cancel(reserve("21"));
        DingDanDetailActivity d = openOnlyOrder();
        assertEquals("删除订单", text(d, R.id.tv_cancle_dingdan));
        d.findViewById(R.id.tv_cancle_dingdan).performClick();
        assertEquals("删除成功", waitToast());
        assertTrue(d.isFinishing());
        assertTrue(call("user/reservation/list", "user_id", "1", "type", "0").contains("\"data\":[]"));
    }

    @Test
    public void attendedOrderDetailOffersNoAction() {
        reserve("31");
        DingDanDetailActivity d = openOnlyOrder();
        assertEquals("青年读书沙龙", text(d, R.id.item_task_detailtitle));
        assertEquals(View.GONE, d.findViewById(R.id.tv_cancle_dingdan).getVisibility());
    }

    @Test
    public void cancellingAnAlreadyCancelledOrderShowsServerMessage() {
        String id = reserve("11");
        DingDanDetailActivity d = openOnlyOrder();
        // The order is cancelled on the server after the detail has loaded. The button therefore
        // still offers 取消预约, and the server's refusal must show while the page stays open.
        cancel(id);
        d.findViewById(R.id.tv_cancle_dingdan).performClick();
        assertEquals("该预约不能取消", waitToast());
        assertFalse(d.isFinishing());
    }
}
