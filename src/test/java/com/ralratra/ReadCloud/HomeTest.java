/*
 * Tests MainActivity's home screen: the banner, recommended list and hot news loaded from the
 * stub, the entry buttons and the screens they start, the category grid across two pages, and the
 * offline case. click presses a view and returns, removing it from the queue, the next intent the
 * activity started. In the offline test the active network is removed before the activity opens; a
 * Toast appears and both lists stay without adapters while the banner still gets one.
 */
package com.ralratra.ReadCloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralratra.ReadCloud.Calender.CalendActivity;
import com.ralratra.ReadCloud.HomePackage.Activity.BookSelectActivity;
import com.ralratra.ReadCloud.HomePackage.Activity.LunBoActivity;
import com.ralratra.ReadCloud.HomePackage.Activity.MoreBookHotActivity;
import com.ralratra.ReadCloud.SearchPacakge.SearchActivity;
import com.zhouwei.mzbanner.MZBannerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    private static Intent click(Activity main, int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homeShowsBannerRecommendedAndHotNews() {
        MainActivity main = open(MainActivity.class);
        ListView recommend = main.findViewById(R.id.home_lv_recommend), hot = main.findViewById(R.id.home_lv_read_hot);
        // The banner view's first child is taken as its ViewPager.
        ViewPager banner = (ViewPager) ((MZBannerView) main.findViewById(R.id.banner)).getChildAt(0);
        // The three parts load separately, so the wait covers every adapter.
        waitUntil(() -> recommend.getAdapter() != null && hot.getAdapter() != null && banner.getAdapter() != null);
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(3, recommend.getAdapter().getCount());
        assertEquals("春日诗歌朗读会", rowText(recommend, 0, R.id.item_recommend_title));
        assertEquals(10, hot.getAdapter().getCount());
        assertEquals("全民阅读月启动", rowText(hot, 0, R.id.item_book_title));

        // Row 1 of the recommended list opens the activity detail with 2 as Activity_Type_id.
        recommend.performItemClick(null, 1, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BoolVideoDeatial.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("Activity_Type_id"));
    }

    @Test
    public void entriesOpenTheirScreens() {
        MainActivity main = open(MainActivity.class);
        assertEquals(SearchActivity.class.getName(), click(main, R.id.iv_rightIco).getComponent().getClassName());
        assertEquals(CalendActivity.class.getName(), click(main, R.id.ll_book_calender).getComponent().getClassName());
        assertEquals(MoreBookHotActivity.class.getName(), click(main, R.id.more_book_hot).getComponent().getClassName());
        assertEquals(BookSelectActivity.class.getName(), click(main, R.id.ll_select_book).getComponent().getClassName());
        Intent map = click(main, R.id.home_map_near);
        assertEquals(NearMapActivity.class.getName(), map.getComponent().getClassName());
        // The map entry marks its intent with the type extra task.
        assertEquals("task", map.getStringExtra("type"));
        Intent live = click(main, R.id.ll_book_live);
        assertEquals(LunBoActivity.class.getName(), live.getComponent().getClassName());
        // The captured intent is used to open the live screen so its title can be checked.
        Activity lunBo = open(LunBoActivity.class, live);
        assertEquals("书香直播", ((TextView) lunBo.findViewById(R.id.tv_title_middle)).getText().toString());
    }

    @Test
    public void categoryGridOnSecondPageOpensThatPagesItem() {
        MainActivity main = open(MainActivity.class);
        ViewPager grids = main.findViewById(R.id.viewpager);
        ((GridView) grids.getChildAt(0)).performItemClick(null, 1, 1);
        assertEquals("荐书评书", shadowOf(main).getNextStartedActivity().getStringExtra("name"));
        // Moves to the second grid page; its first item, position 0 and id 4, carries a different
        // name.
        grids.setCurrentItem(1);
        ((GridView) grids.getChildAt(1)).performItemClick(null, 0, 4);
        assertEquals("大学生图书节", shadowOf(main).getNextStartedActivity().getStringExtra("name"));
    }

    @Test
    public void offlineHomeSaysNoNetworkAndLoadsNoLists() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Clears earlier Toasts so the check sees only the one shown while the screen opens.
        ShadowToast.reset();
        MainActivity main = open(MainActivity.class);
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
        // Waiting on the banner lets loading run; the banner still gets an adapter offline while
        // the two lists do not.
        waitUntil(() -> ((ViewPager) ((MZBannerView) main.findViewById(R.id.banner)).getChildAt(0)).getAdapter() != null);
        assertNull(((ListView) main.findViewById(R.id.home_lv_recommend)).getAdapter());
        assertNull(((ListView) main.findViewById(R.id.home_lv_read_hot)).getAdapter());
    }
}
