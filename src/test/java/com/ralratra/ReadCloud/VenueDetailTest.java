/*
 * Tests the venue detail screen opened for venue id "1": its info fields, activity list, comment
 * and praise counts, praise and favourite toggles, the login redirect when logged out, the dial
 * dialog, and what happens when the detail cannot load. Server state is seeded before opening, or
 * read back afterwards, through call(...) with a server path and key/value pairs. That lets a test
 * check the effect of a tap on the server, not only on the screen.
 */
package com.ralratra.ReadCloud;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.ralratra.ReadCloud.FiledAreaPackage.OriginDetail;
import com.ralratra.ReadCloud.LoginAndRegist.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VenueDetailTest extends AppTestBase {

    /**
     * The title, activity list, praise count and comment count fill in separately. Waiting for all
     * four keeps assertions on any of them from racing the others.
     */
    private OriginDetail openVenue() {
        OriginDetail d = open(OriginDetail.class, new Intent().putExtra("origin_Type_id", "1"));
        waitUntil(() -> text(d, R.id.tv_topView).length() > 0 && ((ListView) d.findViewById(R.id.origin_task_lv)).getCount() > 0
                && text(d, R.id.tv_total_prasenum).length() > 0 && text(d, R.id.tv_total_commentnum).length() > 0);
        return d;
    }

    private static String text(OriginDetail d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Calls getComponent on the next started Intent, so it is only used right after a click that
     * must start an activity.
     */
    private String nextStarted(OriginDetail d) {
        return shadowOf(d).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsInfoActivitiesAndCommentsAndOpensAnActivity() {
        // The comment is inserted before the screen opens so the count reads 共1人评论, while the
        // praise count stays at 0.
        call("organization/comment/insert", "organization_id", "1", "content", "环境很好", "user_id", "1");
        OriginDetail d = openVenue();
        assertEquals("市图书馆", text(d, R.id.tv_topView));
        assertEquals("文华路1号", text(d, R.id.home_detail_tv_address));
        assertEquals("周二至周日 09:00-21:00", text(d, R.id.home_detail_tv_time_next));
        assertEquals("010-60000001", text(d, R.id.home_detail_tv_phone));
        assertEquals("共0人赞", text(d, R.id.tv_total_prasenum));
        assertEquals("共1人评论", text(d, R.id.tv_total_commentnum));
        ListView acts = d.findViewById(R.id.origin_task_lv);
        assertEquals(3, acts.getCount());
        assertEquals("春日诗歌朗读会", rowText(acts, 0, R.id.item_task_origin_title));
        // Row 0, 春日诗歌朗读会, must open BoolVideoDeatial with activity id "1".
        acts.performItemClick(null, 0, 0);
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(BoolVideoDeatial.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("Activity_Type_id"));
    }

    @Test
    public void praiseAndFavouriteWhenLoggedIn() {
        login();
        OriginDetail d = openVenue();
        d.findViewById(R.id.detail_ll_prase).performClick();
        // The praise count changes asynchronously after the tap, so the test waits for 共1人赞
        // instead of asserting at once.
        waitUntil(() -> text(d, R.id.tv_total_prasenum).equals("共1人赞"));
        d.findViewById(R.id.detail_ll_collect).performClick();
        // The favourite is checked on the server: user 1's type-2 favourite list must contain the
        // venue name. The filled icon is checked after that.
        waitUntil(() -> call("user/favorite/list", "user_id", "1", "type", "2").contains("市图书馆"));
        assertTrue(d.findViewById(R.id.iv_collect_isSelect).isSelected());
    }

    @Test
    public void alreadyPraisedShowsSelectedAndTapTakesItBack() {
        login();
        // Praising through the server before opening makes the screen start in the praised state.
        // A tap must then take the praise back, so the count returns to 0 and the icon is cleared.
        call("organization/praise", "organization_id", "1", "type", "1", "user_id", "1");
        OriginDetail d = openVenue();
        // The praised state loads after the counts, so the selected icon is awaited separately
        // from openVenue's conditions.
        waitUntil(() -> d.findViewById(R.id.iv_prase_isSelect).isSelected());
        assertEquals("共1人赞", text(d, R.id.tv_total_prasenum));
        d.findViewById(R.id.detail_ll_prase).performClick();
        waitUntil(() -> text(d, R.id.tv_total_prasenum).equals("共0人赞"));
        assertFalse(d.findViewById(R.id.iv_prase_isSelect).isSelected());
    }

    @Test
    public void loggedOutPraiseFavouriteAndCommentOpenLogin() {
        OriginDetail d = openVenue();
        // Robolectric's getNextStartedActivity removes the Intent it returns. Because of that,
        // each click in the loop must start its own LoginActivity.
        for (int id : new int[]{R.id.detail_ll_prase, R.id.detail_ll_collect, R.id.ll_detail_comment}) {
            d.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), nextStarted(d));
        }
        assertFalse(d.findViewById(R.id.iv_prase_isSelect).isSelected());
        // None of the logged-out taps reached the server: the praise list still reports a total of
        // 0.
        assertTrue(call("organization/praise/list", "organization_id", "1").contains("\"total\":0"));
    }

    @Test
    public void callDialogDialsTheVenue() {
        // CALL_PHONE is granted before opening so the positive button can dial straight away
        // instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        OriginDetail d = openVenue();
        d.findViewById(R.id.detail_tv_once_leave).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("010-60000001", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dial is expected only after the main looper runs the work posted by the button
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-60000001", call.getDataString());
    }

    @Test
    public void shareLocationAndCallWithoutTheDetailDoNothing() {
        login();
        // With the server stopped, the detail request fails, and the toast shows that loading has
        // ended. Share, location and call then have no venue data and must start nothing.
        Server.stop(port);
        OriginDetail d = open(OriginDetail.class, new Intent().putExtra("origin_Type_id", "1"));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        for (int id : new int[]{R.id.detail_ll_share, R.id.rela_location, R.id.detail_tv_once_leave}) d.findViewById(id).performClick();
        assertNull(shadowOf(d).getNextStartedActivity());
    }
}
