/*
 * Robolectric tests for the bottom tabs of MainActivity. Each tab click must replace the fragment
 * in main_container, set the middle title and, for tabs with a list, end with that list's adapter
 * set; assertTab is the shared check for all of this. waitForReplies lets two seconds of wall time
 * pass through waitUntil, so that late replies meant for tabs already left are delivered before
 * the check. The last two tests switch tabs faster than replies arrive. In one the server answers
 * normally; in the other every request is held on a latch and then closed. Both pass only if the
 * activity still shows the home tab afterwards.
 */
package com.ralratra.ReadCloud;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.ralratra.ReadCloud.FiledAreaPackage.FiledAreaFragment;
import com.ralratra.ReadCloud.HomePackage.HomeFragment;
import com.ralratra.ReadCloud.MyPackage.MyFragment;
import com.ralratra.ReadCloud.TaskPackage.TaskFragment;
import com.ralratra.ReadCloud.base.BaseFragment;

import org.junit.Test;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MainTabsTest extends AppTestBase {

    private static void assertTab(MainActivity main, Class<? extends Fragment> tab, String title, int listId) {
        // The switch is not synchronous, so the check waits until the container holds the expected
        // class. A listId of 0 skips the list check; the 我的 and 书香场馆 tabs use it, and so does the
        // test where requests fail.
        waitUntil(() -> tab.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.main_container)));
        //前一个选项卡已被替换掉
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BaseFragment).count());
        assertEquals(title, ((TextView) main.findViewById(R.id.tv_title_middle)).getText().toString());
        //检查本页的列表能载入
        if (listId != 0) waitUntil(() -> main.findViewById(listId) != null && ((ListView) main.findViewById(listId)).getAdapter() != null);
    }

    @Test
    public void eachBottomButtonBringsUpItsTab() {
        MainActivity main = open(MainActivity.class);
        assertTab(main, HomeFragment.class, "书香京城", R.id.home_lv_read_hot);
        main.findViewById(R.id.main_tab_task).performClick();
        assertTab(main, TaskFragment.class, "书香活动", R.id.task_ll_lv);
        main.findViewById(R.id.main_tab_me).performClick();
        assertTab(main, MyFragment.class, "我的", 0);
        main.findViewById(R.id.main_tab_area).performClick();
        assertTab(main, FiledAreaFragment.class, "书香场馆", 0);
    }

    @Test
    public void leavingATabBeforeItsRepliesArriveKeepsTheAppRunning() {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.main_tab_area).performClick();
        // Runs the main looper's queued tasks so the area tab is actually shown, not only
        // scheduled, before it is left.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.main_tab_me).performClick();
        waitForReplies();
        assertTab(main, MyFragment.class, "我的", 0);
        main.findViewById(R.id.main_tab_task).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.main_tab_home).performClick();
        waitForReplies();
        assertTab(main, HomeFragment.class, "书香京城", R.id.home_lv_read_hot);
    }

    @Test
    public void leavingTabsWhoseRequestsFailLaterKeepsTheAppRunning() throws IOException {
        login();
        //换成一台收下请求、到 drop 时才断开连接（请求失败）的服务器
        CountDownLatch drop = new CountDownLatch(1);
        // Each exchange blocks until drop is counted down and is then closed without a reply; an
        // interrupt only ends the wait early.
        answerWith(ex -> {
            try {
                drop.await();
            } catch (InterruptedException ignored) {
            }
            ex.close();
        });
        MainActivity main = open(MainActivity.class);
        for (int tab : new int[]{R.id.main_tab_area, R.id.main_tab_task, R.id.main_tab_me, R.id.main_tab_home}) {
            main.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The latch is released only after all four tabs have been visited, so every held
        // connection closes while its tab is already gone.
        drop.countDown();
        waitForReplies();
        assertTab(main, HomeFragment.class, "书香京城", 0);
    }

    /** 让离开的选项卡的回复（及其图片）都到达 */
    private static void waitForReplies() {
        // The end time is fixed once and the condition turns true only after it passes, so this
        // waits about 2000 ms whatever the app does.
        long end = System.currentTimeMillis() + 2000;
        waitUntil(() -> System.currentTimeMillis() > end);
    }
}
