/*
 * Tests the venues tab of MainActivity: a TabLayout of four venue types over a ViewPager. Each
 * page is a fragment that lists venues of one type, five at a time, inside an XRefreshView with a
 * banner above. The class-level seed gives the library type a second page. Pull-up must append
 * that page, and pull-down must reload the first page alone, replacing what was there.
 */
package com.ralratra.ReadCloud;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralratra.ReadCloud.FiledAreaPackage.OriginDetail;
import com.ralratra.ReadCloud.TaskPackage.TabFragmentPagerAdapter;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class VenuesTabTest extends AppTestBase {

    // 图书馆一类再添三家（共 6 家），列表一页 5 家，才有第二页
    @BeforeClass
    public static void moreLibraries() throws IOException {
        moreData("organizations", 0, 3, (o, i) -> {
            o.addProperty("id", 6 + i);
            o.addProperty("organization_name", "社区图书馆" + (6 + i));
        });
    }

    private ViewPager pager;

    private MainActivity venuesTab() {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.main_tab_area).performClick();
        // The pager exists only once the area tab's content is shown. It is assigned inside the
        // wait condition, and page() reads it afterwards.
        waitUntil(() -> (pager = main.findViewById(R.id.Area_view_pager)) != null && pager.getAdapter() != null);
        return main;
    }

    private View page(int i) {
        // A page's view stays null until its fragment is created, which is why every wait tests
        // page(i) != null first.
        return ((TabFragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    @Test
    public void typeTabsListVenuesWithBannerAndOpenOne() {
        MainActivity main = venuesTab();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("图书馆", tabs.getTabAt(0).getText());
        // The first tab shows only the first five of the six libraries.
        waitUntil(() -> page(0) != null && ((ListView) page(0).findViewById(R.id.file_area_lv)).getCount() == 5);
        ImageView banner = page(0).findViewById(R.id.filr_area_banner);
        // The banner image is set asynchronously after the list, so the drawable is polled
        // separately.
        waitUntil(() -> banner.getDrawable() != null);

        tabs.getTabAt(2).select();
        // Selecting tab 2 loads its page, which holds a single museum. Clicking it opens
        // OriginDetail with id "4".
        waitUntil(() -> page(2) != null && ((ListView) page(2).findViewById(R.id.file_area_lv)).getCount() == 1);
        ListView museums = page(2).findViewById(R.id.file_area_lv);
        assertEquals("市博物馆", rowText(museums, 0, R.id.item_origin_title));
        museums.performItemClick(null, 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OriginDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("origin_Type_id"));
    }

    @Test
    public void pullingUpLoadsTheNextPageAndPullingDownShowsTheFirstAlone() {
        venuesTab();
        waitUntil(() -> page(0) != null && ((ListView) page(0).findViewById(R.id.file_area_lv)).getCount() == 5);
        ListView libraries = page(0).findViewById(R.id.file_area_lv);
        pullUp(page(0).findViewById(R.id.XRefreshView));
        // Load-more must append the second page, giving six rows, with the first page kept: row 0
        // is still 市图书馆.
        waitUntil(() -> libraries.getCount() == 6);
        assertEquals("市图书馆", rowText(libraries, 0, R.id.item_origin_title));
        assertEquals("社区图书馆9", rowText(libraries, 5, R.id.item_origin_title));
        pullDown(page(0).findViewById(R.id.XRefreshView));
        // Refresh must replace the list with page one alone, so the count drops from 6 back to 5.
        waitUntil(() -> libraries.getCount() == 5);
    }
}
