/*
 * Checks that the award categories screen lists eleven categories, and that tapping the second one
 * opens the detail screen with that category's title and three entries, the first of them a plain
 * string item.
 */
package com.ralratra.ReadCloud;

import android.widget.ListView;
import android.widget.TextView;

import com.ralratra.ReadCloud.HomePackage.Activity.BookSelectActivity;
import com.ralratra.ReadCloud.HomePackage.Activity.BookSelectDetail;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class BookSelectTest extends AppTestBase {

    @Test
    public void awardCategoryOpensItsWinners() {
        BookSelectActivity awards = open(BookSelectActivity.class);
        ListView categories = awards.findViewById(R.id.lv_book_select);
        assertEquals(11, categories.getAdapter().getCount());
        // Position 1, id 1; openNext then builds the detail activity from the intent this click
        // started.
        categories.performItemClick(null, 1, 1);
        BookSelectDetail detail = (BookSelectDetail) openNext(awards);
        assertEquals("年度致敬书店", ((TextView) detail.findViewById(R.id.tv_title_middle)).getText().toString());
        ListView winners = detail.findViewById(R.id.lv_book_select_detail);
        assertEquals(3, winners.getAdapter().getCount());
        assertEquals("北京图书大厦", winners.getAdapter().getItem(0));
    }
}
