/*
 * Tests the news list MoreBookHotActivity and its detail page BookDetailContent. openMoreNews
 * waits for book_ll_lv to get an adapter. pullUpAndWait pulls the XRefreshView, checks that its
 * last child, the footer, is shown, and waits for the footer to hide, which marks a finished load.
 * The paging test expects 10 rows, then 12 after one pull, no change after a second pull, and 10
 * again after pulling down. The other tests open a row's page and tap share, once logged in and
 * once logged out.
 */
package com.ralratra.ReadCloud;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.ralratra.ReadCloud.HomePackage.Activity.BookDetailContent;
import com.ralratra.ReadCloud.HomePackage.Activity.MoreBookHotActivity;
import com.ralratra.ReadCloud.LoginAndRegist.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends AppTestBase {

    //滚到底后上拉，页脚出现；等加载完成（页脚收起）
    private static void pullUpAndWait(XRefreshView refresh) {
        pullUp(refresh);
        ViewGroup footer = (ViewGroup) refresh.getChildAt(refresh.getChildCount() - 1);
        assertEquals(View.VISIBLE, footer.getVisibility());
        waitUntil(() -> footer.getVisibility() == View.GONE);
    }

    private MoreBookHotActivity openMoreNews() {
        MoreBookHotActivity more = open(MoreBookHotActivity.class);
        ListView lv = more.findViewById(R.id.book_ll_lv);
        waitUntil(() -> lv.getAdapter() != null);
        return more;
    }

    @Test
    public void moreNewsPagesOnPullUpStopsWhenServerHasNoMoreAndRefreshesToFirstPage() {
        MoreBookHotActivity more = openMoreNews();
        ListView lv = more.findViewById(R.id.book_ll_lv);
        XRefreshView refresh = more.findViewById(R.id.XRefreshView);
        assertEquals(10, lv.getAdapter().getCount());
        pullUpAndWait(refresh);
        waitUntil(() -> lv.getAdapter().getCount() == 12);
        // Row 11 is the last of the 12, so the second page's two rows were appended after the
        // first ten.
        assertEquals("书法作品展圆满结束", rowText(lv, 11, R.id.item_book_title));
        pullUpAndWait(refresh);
        // The second pull finds no more data, so nothing is appended and the count stays 12.
        assertEquals(12, lv.getAdapter().getCount());
        pullDown(refresh);
        waitUntil(() -> lv.getAdapter().getCount() == 10);
    }

    @Test
    public void newsPageShowsArticleAndShareReportsSuccess() {
        login();
        MoreBookHotActivity more = openMoreNews();
        ((ListView) more.findViewById(R.id.book_ll_lv)).performItemClick(null, 2, 0);
        BookDetailContent page = (BookDetailContent) openNext(more);
        WebView web = page.findViewById(R.id.book_detail_content);
        assertEquals("http://127.0.0.1:" + port + "/page/news/3", shadowOf(web).getLastLoadedUrl());
        page.findViewById(R.id.iv_rightIco).performClick();
        assertEquals("成功了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWhileLoggedOutOpensLogin() {
        MoreBookHotActivity more = openMoreNews();
        ((ListView) more.findViewById(R.id.book_ll_lv)).performItemClick(null, 0, 0);
        BookDetailContent page = (BookDetailContent) openNext(more);
        page.findViewById(R.id.iv_rightIco).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Opening login must not close the article page.
        assertFalse(page.isFinishing());
    }
}
