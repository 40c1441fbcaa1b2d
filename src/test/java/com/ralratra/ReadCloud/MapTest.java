/*
 * Tests that each map entry opens the nearby map screen with the right places: one place from an
 * activity detail, nine activities from the home tab and six venues from the venues tab. openMap
 * clicks an entry, takes the started activity and waits for near_map_lv to get an adapter, so
 * every count and row check runs on a loaded list. Rows are read straight from the adapter as text
 * made of a name, a newline, then the address with its coordinates. The single-place row has no
 * name line.
 */
package com.ralratra.ReadCloud;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MapTest extends AppTestBase {

    //点击 from 上的入口，打开地图，等列表出来
    private static ListView openMap(Activity from, int entryId) {
        from.findViewById(entryId).performClick();
        Activity map = openNext(from);
        ListView places = map.findViewById(R.id.near_map_lv);
        waitUntil(() -> places.getAdapter() != null);
        return places;
    }

    @Test
    public void activityLocationShowsThatPlace() {
        BoolVideoDeatial detail = open(BoolVideoDeatial.class, new Intent().putExtra("Activity_Type_id", "1"));
        waitUntil(() -> ((TextView) detail.findViewById(R.id.home_detail_tv_address)).getText().length() > 0);
        ListView places = openMap(detail, R.id.rela_location);
        assertEquals(1, places.getAdapter().getCount());
        assertEquals("文华路1号 (104.0657, 30.6595)", places.getAdapter().getItem(0));
    }

    @Test
    public void homeNearbyEntryListsActivitiesWithTheirPlaces() {
        ListView places = openMap(open(MainActivity.class), R.id.home_map_near);
        assertEquals(9, places.getAdapter().getCount());
        assertEquals("春日诗歌朗读会\n文华路1号 (104.0657, 30.6595)", places.getAdapter().getItem(0));
    }

    @Test
    public void venuesTabMapListsVenuesNotActivities() {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.main_tab_area).performClick();
        // The test waits for the venues pager so that iv_left_icon is clicked on the venues tab,
        // not on the home tab.
        waitUntil(() -> main.findViewById(R.id.Area_view_pager) != null);
        ListView places = openMap(main, R.id.iv_left_icon);
        assertEquals(6, places.getAdapter().getCount());
        assertEquals("城东分馆\n东风路88号 (104.1021, 30.6612)", places.getAdapter().getItem(1));
    }
}
