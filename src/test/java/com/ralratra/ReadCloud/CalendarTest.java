/*
 * Exercises the calendar screen: a week strip, type tabs, and a ViewPager of fragment pages that
 * each hold an activity list. Before the class, moreData adds six activities to the stub's data so
 * that one day holds a single entry and one type page has more rows than a first load shows. Tests
 * move the Joda clock one day so the calendar's "today" differs from the real day, click days in
 * the week strip, and check that every page, including pages created or rebuilt later, shows the
 * picked day. After each test the clock is restored and the activity is torn down.
 */
package com.ralratra.ReadCloud;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.ralratra.ReadCloud.Calender.CalendActivity;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class CalendarTest extends AppTestBase {
    private ActivityController<CalendActivity> controller;

    //日历上的"今天"（见 moveCalendarOffToday）也有一个阅读分享的热门活动；今天的展览展示另加 5 个，共 6 个，多于一页
    @BeforeClass
    public static void activityOnTheCalendarsToday() throws IOException {
        // Six copies of activity row 0 get ids 10 to 15; copy 1 gets day_offset 1, or -1 on a
        // Sunday, and copies 2 to 6 get activity_type_id 3.
        moreData("activities", 0, 6, (a, i) -> {
            a.addProperty("id", 9 + i);
            a.addProperty("activity_title", i == 1 ? "读书会" : "展览" + i);
            if (i == 1) a.addProperty("day_offset", LocalDate.now().getDayOfWeek().getValue() == 7 ? -1 : 1);
            else a.addProperty("activity_type_id", 3);
        });
    }

    @After
    public void closeCalendar() {
        // Restores the real clock so a time fixed by moveCalendarOffToday does not carry over into
        // later tests.
        DateTimeUtils.setCurrentMillisSystem();
        //让各页从 EventBus 注销
        if (controller != null) controller.pause().stop().destroy();
    }

    private CalendActivity openCalendar() {
        // The controller is kept so closeCalendar can take the activity down through pause, stop
        // and destroy.
        controller = Robolectric.buildActivity(CalendActivity.class).setup();
        CalendActivity calendar = controller.get();
        ViewPager pager = calendar.findViewById(R.id.task_view_pager_Calender);
        // Waits until page 0's fragment has a view and its list has an adapter, which means its
        // first load has finished.
        waitUntil(() -> pager.getAdapter() != null && list(calendar, 0) != null && list(calendar, 0).getAdapter() != null);
        return calendar;
    }

    //第 i 个类型页里的活动列表
    private static ListView list(CalendActivity calendar, int i) {
        ViewPager pager = calendar.findViewById(R.id.task_view_pager_Calender);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
        // Returns null when the page's fragment has no view yet or any more, which the waits treat
        // as not ready.
        return page == null ? null : page.findViewById(R.id.task_ll_lv);
    }

    private static List<String> titles(ListView lv) {
        List<String> out = new ArrayList<>();
        // Stops at once when the list or its adapter is null and returns an empty list, so waits
        // can poll before a page exists.
        for (int i = 0; lv != null && lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) out.add(rowText(lv, i, R.id.item_recommend_title));
        return out;
    }

    @Test
    public void typeTabsShowOnlyTheirTypesActivitiesOfToday() {
        CalendActivity calendar = openCalendar();
        TabLayout tabs = calendar.findViewById(R.id.tab_layout_Calender);
        // Four tabs, one for each page; the second tab's label is checked against the page at
        // index 1.
        assertEquals(4, tabs.getTabCount());
        assertEquals("文化讲座", tabs.getTabAt(1).getText().toString());
        // Page 1 sits next to page 0 within the ViewPager's default offscreen limit, so it gets
        // built without swiping.
        waitUntil(() -> list(calendar, 1) != null && list(calendar, 1).getAdapter() != null);
        // Each page shows only today's activities of its own type, one row on each of these two
        // pages.
        assertEquals(1, list(calendar, 0).getAdapter().getCount());
        assertEquals("春日诗歌朗读会", rowText(list(calendar, 0), 0, R.id.item_recommend_title));
        assertEquals(1, list(calendar, 1).getAdapter().getCount());
        assertEquals("汉字的故事：传统文化讲座", rowText(list(calendar, 1), 0, R.id.item_recommend_title));
    }

    //日历的"今天"放在本周里相邻的一天（那天只有上面加的读书会），返回真正的今天在周里的位置
    private static int moveCalendarOffToday() {
        // 0 for Monday through 6 for Sunday, which the tests use as the child index in the week
        // strip.
        int today = LocalDate.now().getDayOfWeek().getValue() - 1;
        // Fixes the Joda clock one day ahead, or one day back on a Sunday, so the shifted day
        // stays in the same week; on a Wednesday today is 2 and the calendar takes Thursday as
        // today.
        DateTimeUtils.setCurrentMillisFixed(System.currentTimeMillis() + (today == 6 ? -1 : 1) * 86400000L);
        return today;
    }

    @Test
    public void pickedDayReplacesTheRowsOnEveryPage() {
        int today = moveCalendarOffToday();
        CalendActivity calendar = openCalendar();
        ViewGroup week = calendar.findViewById(R.id.weekCalendar);
        ViewPager pager = calendar.findViewById(R.id.task_view_pager_Calender);
        // Before any click, page 0 follows the shifted clock, so it shows only the copy added with
        // day_offset.
        waitUntil(() -> titles(list(calendar, 0)).equals(Arrays.asList("读书会")));
        // Clicking the strip child for the real day switches page 0 to that day's row.
        week.getChildAt(today).performClick();
        waitUntil(() -> titles(list(calendar, 0)).equals(Arrays.asList("春日诗歌朗读会")));
        //亲子活动页在选日期之后才第一次打开
        pager.setCurrentItem(3, false);
        waitUntil(() -> titles(list(calendar, 3)).equals(Arrays.asList("亲子绘本故事会")));
        //第一页不在屏上时再选日历上的"今天"，回来时它也换成那一天
        week.getChildAt(today == 6 ? 5 : today + 1).performClick();
        // Page 3 has no rows on the shifted day.
        waitUntil(() -> titles(list(calendar, 3)).isEmpty());
        pager.setCurrentItem(0, false);
        waitUntil(() -> titles(list(calendar, 0)).equals(Arrays.asList("读书会")));
    }

    @Test
    public void pageRebuiltAfterSwipingAwayStillFollowsThePickedDay() {
        int today = moveCalendarOffToday();
        CalendActivity calendar = openCalendar();
        ViewPager pager = calendar.findViewById(R.id.task_view_pager_Calender);
        pager.setCurrentItem(3, false);
        // Jumping to page 3 leaves page 0 outside the offscreen limit, so its view is destroyed;
        // waiting for null confirms that.
        waitUntil(() -> list(calendar, 0) == null);
        pager.setCurrentItem(0, false);
        // Coming back rebuilds page 0's view, and the day is picked only after that, so the
        // rebuilt page is the one that must follow the pick.
        waitUntil(() -> list(calendar, 0) != null);
        ((ViewGroup) calendar.findViewById(R.id.weekCalendar)).getChildAt(today).performClick();
        waitUntil(() -> titles(list(calendar, 0)).equals(Arrays.asList("春日诗歌朗读会")));
    }

    @Test
    public void pullDownAfterLoadMoreShowsTheFirstPageAgain() {
        CalendActivity calendar = openCalendar();
        ViewPager pager = calendar.findViewById(R.id.task_view_pager_Calender);
        pager.setCurrentItem(2, false);
        // The first load of page 2 shows five rows; a pull-up loads the sixth and a pull-down goes
        // back to five.
        waitUntil(() -> titles(list(calendar, 2)).size() == 5);
        // Each page has its own XRefreshView, so it is looked up inside page 2's fragment view.
        XRefreshView refresh = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.XRefreshView);
        pullUp(refresh);
        waitUntil(() -> titles(list(calendar, 2)).size() == 6);
        pullDown(refresh);
        waitUntil(() -> titles(list(calendar, 2)).size() == 5);
    }
}
