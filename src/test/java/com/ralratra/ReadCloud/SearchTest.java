/*
 * Drives the search screens through their widgets: a typed keyword plus a tap on the search
 * button, or a tap on a hot word, leads to a SearchResultActivity. The tests then wait for its
 * list, click a row and check the Intent that row starts. Every search must also be stored in the
 * history list. The tests read that list from a newly opened SearchActivity, so history has to
 * outlive the activity instance, and the newest word is expected first. The counts and titles
 * asserted here are fixed values of the test data.
 */
package com.ralratra.ReadCloud;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.ralratra.ReadCloud.FiledAreaPackage.OriginDetail;
import com.ralratra.ReadCloud.SearchPacakge.SearchActivity;
import com.ralratra.ReadCloud.SearchPacakge.SearchResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTestBase {

    private static ListView history(SearchActivity activity) {
        return (ListView) activity.findViewById(R.id.lv_seach_history);
    }

    /**
     * Each call opens a new SearchActivity, so one test can run several searches that do not share
     * screen state. Callers then check either the activity the tap started or a toast.
     */
    private SearchActivity searchFor(String keyword) {
        SearchActivity activity = open(SearchActivity.class);
        ((EditText) activity.findViewById(R.id.search_edi)).setText(keyword);
        activity.findViewById(R.id.tv_search).performClick();
        return activity;
    }

    private static ListView results(SearchResultActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.lv_seach_result);
        // Results arrive asynchronously. Waiting for a non-null adapter keeps the getCount and
        // rowText calls that follow from running against a list that is not yet filled.
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void keywordShowsActivitiesOpensOneAndIsRemembered() {
        SearchResultActivity result = (SearchResultActivity) openNext(searchFor("读"));
        ListView list = results(result);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("春日诗歌朗读会", rowText(list, 0, R.id.item_recommend_title));
        // Position 1 is the second of the three activity rows. It must start BoolVideoDeatial with
        // the id passed as the string "2".
        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(BoolVideoDeatial.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("Activity_Type_id"));
        // A new SearchActivity already shows "读" in history row 0, which proves the keyword was
        // saved at search time and not only held in memory.
        assertEquals("读", rowText(history(open(SearchActivity.class)), 0, R.id.item_history_tv));
    }

    @Test
    public void hotWordFindsVenuesAndOpensVenueDetail() {
        SearchActivity activity = open(SearchActivity.class);
        GridView hot = (GridView) activity.findViewById(R.id.hot_search);
        assertEquals("图书馆", hot.getAdapter().getItem(2));
        // Tapping position 2 runs a search for "图书馆" without the search button. It gives venue
        // rows (item_origin_title) instead of activity rows.
        hot.performItemClick(null, 2, 0);
        SearchResultActivity result = (SearchResultActivity) openNext(activity);
        ListView list = results(result);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("少儿图书馆", rowText(list, 1, R.id.item_origin_title));
        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(OriginDetail.class.getName(), detail.getComponent().getClassName());
        // Row 1, 少儿图书馆, opens OriginDetail with its venue id "6" under the origin_Type_id extra.
        assertEquals("6", detail.getStringExtra("origin_Type_id"));
    }

    @Test
    public void emptyKeywordIsRefused() {
        // Two spaces count as empty, so the keyword must be trimmed before the check. A refused
        // search shows the toast and starts nothing.
        SearchActivity activity = searchFor("  ");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void historyRowsCanBeDeletedAndCleared() {
        searchFor("读");
        searchFor("讲座");
        SearchActivity activity = open(SearchActivity.class);
        ListView list = history(activity);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("讲座", rowText(list, 0, R.id.item_history_tv));
        // The delete icon is taken from a view built by getView, so its click handler must be set
        // for each row by the adapter. Row 0 is 讲座, the newer entry.
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_history_delete).performClick();
        // The row is removed asynchronously, so the count is polled down from 2 to 1 before
        // reopening checks that only "读" is left in storage.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("读", rowText(history(open(SearchActivity.class)), 0, R.id.item_history_tv));
        activity.findViewById(R.id.clean_history).performClick();
        // Clearing must empty the visible list at once, with no wait. The reopen on the next line
        // confirms the stored history is gone too.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, history(open(SearchActivity.class)).getAdapter().getCount());
        // A second clear on an already empty history must show a toast instead of clearing again.
        activity.findViewById(R.id.clean_history).performClick();
        assertEquals("暂时没有历史数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wordsSearchedShowInTheHistoryOnReturn() {
        SearchActivity activity = searchFor("读");
        // Right after searchFor, the same activity already lists the word. The hot-word tap below
        // must add a second row without reopening the screen.
        assertEquals(1, history(activity).getCount());
        ((GridView) activity.findViewById(R.id.hot_search)).performItemClick(null, 2, 0);
        assertEquals(2, history(activity).getCount());
    }
}
