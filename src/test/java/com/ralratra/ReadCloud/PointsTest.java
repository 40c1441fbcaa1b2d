/*
 * Tests the points page My_JIFen with its sign-in button, the ranking PaiHangBang and the history
 * MoreMingXi. signOnServer signs user 1 in through call, outside the app. checked reads the
 * private field jiFenBean by reflection to tell when the page has received its reply about today's
 * sign-in. One sign-in is worth 5 points in these tests: the balance shows 5, the ranking 5分, and
 * the history +5 labelled 每日签到.
 */
package com.ralratra.ReadCloud;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.ralratra.ReadCloud.MyPackage.Comment.My_JIFen;
import com.ralratra.ReadCloud.MyPackage.MoreMingXi;
import com.ralratra.ReadCloud.MyPackage.PaiHangBang;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PointsTest extends AppTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void signOnServer() {
        call("user/point/sign", "user_id", "1");
    }

    // 页面已收到“今天是否签到”的回复
    private static boolean checked(My_JIFen p) {
        try {
            Field f = My_JIFen.class.getDeclaredField("jiFenBean");
            f.setAccessible(true);
            return f.get(p) != null;
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test at once instead of leaving waitUntil on a
            // condition that never holds.
            throw new AssertionError(e);
        }
    }

    @Test
    public void balanceAndDailySignIn() {
        login();
        My_JIFen points = open(My_JIFen.class);
        // A fresh user starts at 0, so the sign-in is checked through the button state and the
        // server rather than this balance text.
        assertEquals("您还有0积分", text(points, R.id.my_remain_jifen));
        points.findViewById(R.id.ll_tv_qiandao).performClick();
        waitUntil(() -> text(points, R.id.tv_qiandao).equals("已签到"));
        assertTrue(points.findViewById(R.id.tv_qiandao).isSelected());
        assertTrue(call("user/point/sign/is", "user_id", "1").contains("\"data\":1"));
    }

    @Test
    public void rankingAndHistoryShowTheSignIn() {
        signOnServer();
        login();
        My_JIFen points = open(My_JIFen.class);
        assertEquals("您还有5积分", text(points, R.id.my_remain_jifen));

        points.findViewById(R.id.tv_paihangbang).performClick();
        PaiHangBang ranking = (PaiHangBang) openNext(points);
        ListView top = ranking.findViewById(R.id.lv_paihang);
        waitUntil(() -> top.getAdapter() != null && top.getCount() == 1);
        assertEquals("读者", rowText(top, 0, R.id.paihang_name));
        assertEquals("5分", rowText(top, 0, R.id.paihang_jifen));

        points.findViewById(R.id.tv_more_mingxi).performClick();
        MoreMingXi history = (MoreMingXi) openNext(points);
        ListView lines = history.findViewById(R.id.lv_mingxi);
        waitUntil(() -> lines.getAdapter() != null && lines.getCount() == 1);
        assertEquals("+5", rowText(lines, 0, R.id.add_jifen));
        assertEquals("每日签到", rowText(lines, 0, R.id.tv_qiandao));
    }

    @Test
    public void alreadySignedTodayShowsSigned() {
        signOnServer();
        login();
        My_JIFen points = open(My_JIFen.class);
        waitUntil(() -> text(points, R.id.tv_qiandao).equals("已签到"));
        assertTrue(points.findViewById(R.id.tv_qiandao).isSelected());
    }

    @Test
    public void secondSignInSameDayShowsServerStatus() {
        login();
        My_JIFen points = open(My_JIFen.class);
        // The test waits until the page has its sign-in reply and only then signs in on the
        // server. The page therefore still shows 签到, and its click becomes a second sign-in that
        // returns 409.
        waitUntil(() -> checked(points));
        signOnServer();
        points.findViewById(R.id.ll_tv_qiandao).performClick();
        assertEquals("409", waitToast());
        // A failed sign-in must leave both the button text and its selected state unchanged.
        assertEquals("签到", text(points, R.id.tv_qiandao));
        assertFalse(points.findViewById(R.id.tv_qiandao).isSelected());
    }
}
