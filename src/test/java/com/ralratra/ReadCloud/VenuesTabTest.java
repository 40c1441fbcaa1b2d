package com.ralratra.ReadCloud;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralratra.ReadCloud.FiledAreaPackage.OriginDetail;
import com.ralratra.ReadCloud.TaskPackage.TabFragmentPagerAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class VenuesTabTest extends AppTestBase {

    // 图书馆一类再添三家（共 6 家），列表一页 5 家，才有第二页
    @BeforeClass
    public static void moreLibraries() throws IOException {
        Path dir = Files.createTempDirectory("venues");
        Files.copy(Paths.get("stubs/server/placeholder.png"), dir.resolve("placeholder.png"));
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray orgs = data.getAsJsonArray("organizations");
        for (int id = 7; id <= 9; id++) {
            JsonObject o = orgs.get(0).getAsJsonObject().deepCopy();
            o.addProperty("id", id);
            o.addProperty("organization_name", "社区图书馆" + id);
            orgs.add(o);
        }
        Files.write(dir.resolve("data.json"), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("data", dir.resolve("data.json").toString());
    }

    @AfterClass
    public static void plainData() {
        System.clearProperty("data");
    }

    private ViewPager pager;

    private MainActivity venuesTab() {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.main_tab_area).performClick();
        waitUntil(() -> (pager = main.findViewById(R.id.Area_view_pager)) != null && pager.getAdapter() != null);
        return main;
    }

    private View page(int i) {
        return ((TabFragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private static String name(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.item_origin_title)).getText().toString();
    }

    @Test
    public void typeTabsListVenuesWithBannerAndOpenOne() {
        MainActivity main = venuesTab();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("图书馆", tabs.getTabAt(0).getText());
        waitUntil(() -> page(0) != null && ((ListView) page(0).findViewById(R.id.file_area_lv)).getCount() == 5);
        ImageView banner = page(0).findViewById(R.id.filr_area_banner);
        waitUntil(() -> banner.getDrawable() != null);

        tabs.getTabAt(2).select();
        waitUntil(() -> page(2) != null && ((ListView) page(2).findViewById(R.id.file_area_lv)).getCount() == 1);
        ListView museums = page(2).findViewById(R.id.file_area_lv);
        assertEquals("市博物馆", name(museums, 0));
        museums.performItemClick(null, 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OriginDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("origin_Type_id"));
    }

    @Test
    public void pullingUpAtTheEndLoadsTheNextPage() {
        venuesTab();
        waitUntil(() -> page(0) != null && ((ListView) page(0).findViewById(R.id.file_area_lv)).getCount() == 5);
        ListView libraries = page(0).findViewById(R.id.file_area_lv);
        View refresh = page(0).findViewById(R.id.XRefreshView);
        ScrollView scroll = (ScrollView) libraries.getParent().getParent();
        scroll.fullScroll(View.FOCUS_DOWN);
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        waitUntil(() -> libraries.getCount() == 6);
        assertEquals("市图书馆", name(libraries, 0));
        assertEquals("社区图书馆9", name(libraries, 5));
    }
}
