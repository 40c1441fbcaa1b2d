/*
 * Drives MainActivity's activities tab under Robolectric against test data in which the first type
 * lists three activities and the second, 文化讲座, lists five on its first page. The setup adds
 * lectures so that a pull-up loads a sixth; the tests check titles per type tab, paging, opening a
 * detail screen with the tapped activity's id, and the hot, free and last filter rows.
 */
package com.ralratra.ReadCloud;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActivitiesTabTest extends AppTestBase {
    private MainActivity main;

    // 文化讲座一类再添四场（共 6 场），列表一页 5 场，才有第二页
    @BeforeClass
    public static void moreLectures() throws IOException {
        // The lambda sets each added activity's id, title and day offset from the index i; the
        // tests expect the one titled 戏曲赏析4 as the sixth lecture.
        moreData("activities", 4, 4, (a, i) -> {
            a.addProperty("id", 9 + i);
            a.addProperty("activity_title", "戏曲赏析" + i);
            a.addProperty("day_offset", 20 + i);
        });
    }

    // 打开活动选项卡，等类型标签出来
    private TabLayout openTab() {
        main = open(MainActivity.class);
        main.findViewById(R.id.main_tab_task).performClick();
        // Four tabs means the type list has arrived, not just that the layout exists.
        waitUntil(() -> main.findViewById(R.id.tab_layout) != null
                && ((TabLayout) main.findViewById(R.id.tab_layout)).getTabCount() == 4);
        return (TabLayout) main.findViewById(R.id.tab_layout);
    }

    // 当前类型页（TaskCommenFragment）的视图
    private View page() {
        ViewPager pager = (ViewPager) main.findViewById(R.id.task_view_pager);
        // The current page is looked up again on each call, because switching tabs changes which
        // fragment is current.
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static List<String> titles(View page) {
        ListView list = (ListView) page.findViewById(R.id.task_ll_lv);
        List<String> out = new ArrayList<>();
        // Only rows that currently exist as child views are read, in on-screen order.
        for (int i = 0; i < list.getChildCount(); i++)
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.item_recommend_title)).getText().toString());
        return out;
    }

    private List<String> waitTitles(int count) {
        // Waits for an exact count, so a list still loading its next page is not read early.
        waitUntil(() -> page() != null && titles(page()).size() == count);
        return titles(page());
    }

    private void shows(String... expected) {
        // Compares whole lists, so order matters: the last filter differs from the default only in
        // order.
        waitUntil(() -> page() != null && titles(page()).equals(Arrays.asList(expected)));
    }

    @Test
    public void typeTabsListActivitiesAndOpenOne() {
        TabLayout tabs = openTab();
        assertEquals("文化讲座", tabs.getTabAt(1).getText().toString());
        assertEquals(Arrays.asList("春日诗歌朗读会", "经典名著共读", "青年读书沙龙"), waitTitles(3));
        tabs.getTabAt(1).select();
        assertEquals("汉字的故事：传统文化讲座", waitTitles(5).get(0));
        // Pulling up the refresh view requests the next page, which brings the sixth lecture.
        pullUp(page().findViewById(R.id.XRefreshView));
        assertEquals("戏曲赏析4", waitTitles(6).get(5));
        ListView list = (ListView) page().findViewById(R.id.task_ll_lv);
        // Position 1 is the second lecture, whose id reaches the detail screen as the string "5".
        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BoolVideoDeatial.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra("Activity_Type_id"));
    }

    @Test
    public void filtersShowTheMatchingSubsetFromTheFirstPage() {
        TabLayout tabs = openTab();
        waitTitles(3);
        page().findViewById(R.id.task_ll_hot).performClick();
        shows("春日诗歌朗读会", "青年读书沙龙");
        // The chosen filter's icon is marked selected and the all icon is cleared.
        assertTrue(page().findViewById(R.id.task_iv_hot).isSelected());
        assertFalse(page().findViewById(R.id.task_iv_all).isSelected());
        page().findViewById(R.id.task_ll_free).performClick();
        shows("春日诗歌朗读会", "经典名著共读");
        page().findViewById(R.id.task_ll_last).performClick();
        shows("经典名著共读", "春日诗歌朗读会", "青年读书沙龙");
        tabs.getTabAt(1).select();
        waitTitles(5);
        pullUp(page().findViewById(R.id.XRefreshView));
        waitTitles(6);
        // With six lectures loaded, hot must show only this one title, the first-page subset the
        // test name refers to.
        page().findViewById(R.id.task_ll_hot).performClick();
        shows("汉字的故事：传统文化讲座");
    }
}
