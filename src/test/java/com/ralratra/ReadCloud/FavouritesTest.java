/*
 * Tests the favourites screen. Favourites are created on the stub through call before login, and
 * the screen is then opened and checked. The list starts on activities; clicking the venue switch
 * reloads the same ListView with venues, and each row opens its own detail screen with its id as
 * an extra. A second test adds six favourites and checks that all six are shown.
 */
package com.ralratra.ReadCloud;

import android.content.Intent;
import android.widget.ListView;

import com.ralratra.ReadCloud.FiledAreaPackage.OriginDetail;
import com.ralratra.ReadCloud.MyPackage.Collect.My_Collect_Activity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FavouritesTest extends AppTestBase {

    @Test
    public void favouriteActivitiesThenVenuesAndOpenThem() {
        // Marks activity 4 and organization 3 as favourites of user 1 before the screen opens, so
        // its first load already includes them.
        call("activity/favorite", "activity_id", "4", "type", "1", "user_id", "1");
        call("organization/favorite", "organization_id", "3", "type", "1", "user_id", "1");
        login();
        My_Collect_Activity fav = open(My_Collect_Activity.class);
        ListView list = fav.findViewById(R.id.lv_task_space);
        // Only activity 4 is a favourite activity, so exactly one row is expected.
        waitUntil(() -> list.getAdapter() != null && list.getCount() == 1);
        assertEquals("汉字的故事：传统文化讲座", rowText(list, 0, R.id.item_task_space_title));
        list.performItemClick(null, 0, 0);
        Intent act = shadowOf(fav).getNextStartedActivity();
        assertEquals(BoolVideoDeatial.class.getName(), act.getComponent().getClassName());
        assertEquals("4", act.getStringExtra("Activity_Type_id"));

        fav.findViewById(R.id.my_space_ll).performClick();
        // The switch reuses the same ListView, so the wait checks the row text as well as the
        // count to be sure the venues have replaced the activities.
        waitUntil(() -> list.getCount() == 1 && rowText(list, 0, R.id.item_task_space_title).equals("市文化馆"));
        list.performItemClick(null, 0, 0);
        Intent venue = shadowOf(fav).getNextStartedActivity();
        assertEquals(OriginDetail.class.getName(), venue.getComponent().getClassName());
        assertEquals("3", venue.getStringExtra("origin_Type_id"));
    }

    @Test
    public void moreThanAPageOfFavouritesAreAllShown() {
        for (int id = 1; id <= 6; id++) call("activity/favorite", "activity_id", String.valueOf(id), "type", "1", "user_id", "1");
        login();
        ListView list = open(My_Collect_Activity.class).findViewById(R.id.lv_task_space);
        // Fails unless all six favourites appear within the wait.
        waitUntil(() -> list.getAdapter() != null && list.getCount() == 6);
    }
}
