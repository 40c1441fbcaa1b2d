/*
 * Tests the book list screen against the stub: paging on pull-up and going back to the first page
 * on pull-down, and how books already on the local shelf are marked and opened in the reader. The
 * shelf is the list returned by CollBookHelper's singleton, so tests add to it directly.
 */
package com.ralratra.ReadCloud;

import android.content.Intent;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.ralratra.ReadCloud.HomePackage.Activity.BookListActivity;
import com.ralratra.ReadCloud.ReadBook.Bean.CollBookBean;
import com.ralratra.ReadCloud.ReadBook.CollBookHelper;
import com.ralratra.ReadCloud.ReadBook.ReadActivity;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class BookListTest extends AppTestBase {

    @After
    public void emptyShelf() {
        // The singleton outlives each test; without clearing, a book added here would mark rows in
        // later tests.
        CollBookHelper.getsInstance().findAllBooks().clear();
    }

    private static BookListActivity openList() {
        BookListActivity list = open(BookListActivity.class);
        ListView books = list.findViewById(R.id.book_list_lv);
        // The checks below read the first page as soon as this wait ends, so the adapter must be
        // in place before any row is read.
        waitUntil(() -> books.getAdapter() != null);
        return list;
    }

    @Test
    public void bookListPagesOnPullUpAndRefreshesToFirstPage() {
        BookListActivity list = openList();
        ListView books = list.findViewById(R.id.book_list_lv);
        // The first page holds four rows; one pull-up brings six and a pull-down returns to four,
        // so a refresh replaces the rows rather than appending to them.
        assertEquals(4, books.getAdapter().getCount());
        assertEquals("红楼梦", rowText(books, 0, R.id.item_book_name));
        assertEquals("水浒传", rowText(books, 3, R.id.item_book_name));
        assertEquals("下载", rowText(books, 0, R.id.item_book_down));
        XRefreshView refresh = list.findViewById(R.id.XRefreshView);
        pullUp(refresh);
        waitUntil(() -> books.getAdapter().getCount() == 6);
        assertEquals("平凡的世界", rowText(books, 5, R.id.item_book_name));
        pullDown(refresh);
        waitUntil(() -> books.getAdapter().getCount() == 4);
    }

    @Test
    public void shelfBookIsMarkedAndOpensInReaderOthersDoNothing() {
        CollBookHelper.getsInstance().findAllBooks().add(new CollBookBean("西游记"));
        BookListActivity list = openList();
        ListView books = list.findViewById(R.id.book_list_lv);
        // The shelf book is in row 2, and its button text differs from row 1, which is not on the
        // shelf.
        assertEquals("已下载", rowText(books, 2, R.id.item_book_down));
        assertEquals("下载", rowText(books, 1, R.id.item_book_down));
        // Clicking a book that is not on the shelf must start no activity.
        books.performItemClick(null, 1, 1);
        assertNull(shadowOf(list).getNextStartedActivity());
        books.performItemClick(null, 2, 2);
        // The shelf book opens the reader, with its name passed as the title extra.
        Intent read = shadowOf(list).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("西游记", read.getStringExtra("title"));
    }
}
