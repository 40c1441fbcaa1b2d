/*
 * Shared Robolectric fixture: before each test it starts a stub server and points the app at it
 * through the readcloud.server system property, then stops it afterwards. Helpers let a test swap
 * in a second local HttpServer whose handler answers every request, or rewrite the stub's data
 * file with extra copied rows. Other helpers drive the UI from the test thread: synthetic drags on
 * an XRefreshView, a polling wait that advances the main Looper, Toast capture, and opening
 * activities through Robolectric. call and login post forms straight to the stub so tests can
 * prepare server-side state before opening screens.
 */
package com.ralratra.ReadCloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralratra.ReadCloud.LoginAndRegist.Bean.LoginUserBean;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.Server;

import static org.robolectric.Shadows.shadowOf;

/**
 * 测试的共同部分：每个测试启动一台新的替代服务器（本机随机端口），用 readcloud.server 把应用指过去。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public abstract class AppTestBase {
    /**
     * Port the stub returned for this test; stopServer and call both use it, and call keeps
     * targeting it even after answerWith has pointed the app elsewhere.
     */
    protected int port;
    /**
     * Server created by answerWith; stays null when a test never calls it, which is why stopServer
     * checks before stopping.
     */
    private HttpServer failing;

    @Before
    public void startServer() {
        port = Server.start(0);
        System.setProperty("readcloud.server", "http://127.0.0.1:" + port + "/");
        // The user field is static and outlives the test instance, so it is cleared here to keep a
        // login from one test out of the next.
        MyApp.loginUserBean = null;
    }

    @After
    public void stopServer() {
        Server.stop(port);
        if (failing != null) failing.stop(0);
    }

    /** 把应用改指向一台对每个请求都回同一个出错状态的服务器 */
    protected void answerAll(int status, String message) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        // Encoded once and reused for every request; the length given to sendResponseHeaders is
        // the byte count, which differs from the character count for non-ASCII messages.
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        answerWith(ex -> {
            // The HTTP status is always 200; the error exists only in the JSON status field, so
            // the app receives a normal response carrying a failing status.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
    }

    /** 把应用改指向一台由 handler 回答每个请求的服务器（测试结束时关掉） */
    protected void answerWith(HttpHandler handler) throws IOException {
        // Port 0 lets the system pick a free port, read back from getAddress() below.
        failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", handler);
        // Handlers run on a cached thread pool, so one slow request does not hold up others.
        failing.setExecutor(Executors.newCachedThreadPool());
        failing.start();
        // Overwrites the value set in startServer; the stub keeps running and stopServer still
        // stops it.
        System.setProperty("readcloud.server", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
    }

    /** 数据副本：把 array 的第 from 项复制 count 份加到末尾（edit 改第 i 份，i 从 1 起），替代服务器改用这份数据 */
    protected static void moreData(String array, int from, int count, BiConsumer<JsonObject, Integer> edit) throws IOException {
        // Each call makes a fresh temporary directory holding the rewritten data.json with the
        // placeholder image copied beside it.
        Path dir = Files.createTempDirectory("data");
        Files.copy(Paths.get("stubs/server/placeholder.png"), dir.resolve("placeholder.png"));
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray rows = data.getAsJsonArray(array);
        for (int i = 1; i <= count; i++) {
            // Each copy is a deep copy of the row at from, so edit can change it without touching
            // the source row or earlier copies; from 0 and count 3 appends three copies with edit
            // called for i = 1, 2, 3.
            JsonObject row = rows.get(from).getAsJsonObject().deepCopy();
            edit.accept(row, i);
            rows.add(row);
        }
        Files.write(dir.resolve("data.json"), data.toString().getBytes(StandardCharsets.UTF_8));
        // The property is process-wide and cleared only by plainData after the class, so every
        // test in the class sees the enlarged data.
        System.setProperty("data", dir.resolve("data.json").toString());
    }

    /** 恢复原数据（没用 moreData 的测试类也无妨） */
    @AfterClass
    public static void plainData() {
        System.clearProperty("data");
    }

    /** 把 XRefreshView 里的内容滚到底，再上拉一下（按下、上移、抬起） */
    protected static void pullUp(XRefreshView refresh) {
        // Treats the second child as the scrolling content and its first child's height as the
        // distance to scroll, so scrolling by it reaches the bottom and the drag reads as a
        // pull-up.
        ViewGroup content = (ViewGroup) refresh.getChildAt(1);
        content.scrollTo(0, content.getChildAt(0).getHeight());
        // Moving from y 500 to y 200 is an upward drag.
        drag(refresh, 500, 200);
    }

    /** 把内容滚到顶，再下拉一下 */
    protected static void pullDown(XRefreshView refresh) {
        refresh.getChildAt(1).scrollTo(0, 0);
        // Moving from y 200 to y 500 drags downward from the top.
        drag(refresh, 200, 500);
    }

    /**
     * Sends down, one move and up at x 100, stamped 0, 50 and 100 ms after one uptime base; the
     * single move covers the whole distance in one step.
     */
    private static void drag(XRefreshView refresh, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** 让主线程（含延时消息）往前走，直到条件成立；10 秒不成立则失败 */
    protected static void waitUntil(BooleanSupplier condition) {
        // The deadline uses wall-clock time, not the Looper's simulated time, so it bounds how
        // long the test really waits.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("等待超时");
            // Advances the paused main Looper by 50 ms so posted and delayed messages run; the
            // short real sleep gives background threads, such as network calls, time to post their
            // results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** 列表第 position 行里 id 那个 TextView 的文字 */
    protected static String rowText(ListView list, int position, int id) {
        // Builds a fresh row view from the adapter without a recycled view, so rows that are not
        // on screen can be read too.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** 等到出现一条新的 Toast，返回它的文字 */
    protected static String waitToast() {
        // Clearing first keeps a Toast shown before this call from being taken as the new one.
        ShadowToast.reset();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** 打开一个页面（走完 onCreate/onStart/onResume） */
    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        return open(cls, null);
    }

    /** 打开 from 最近启动的页面 */
    protected static Activity openNext(Activity from) {
        // Returns and removes the most recent intent the activity started; if there is none, the
        // next line fails with a NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            // The class is resolved from the intent's component name, and the same intent is
            // handed to the new activity so its extras arrive.
            return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** 直接调用替代服务器（准备数据用），返回回复的 JSON */
    protected String call(String path, String... keyValues) {
        FormBody.Builder form = new FormBody.Builder();
        // keyValues are read as key/value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keyValues.length; i += 2) form.add(keyValues[i], keyValues[i + 1]);
        // Always posts to the stub's own port, not to readcloud.server, so it is unaffected by
        // answerWith.
        Request request = new Request.Builder().url("http://127.0.0.1:" + port + "/" + path).post(form.build()).build();
        try {
            // A new client for each call; the whole reply body is read and returned as a string.
            return new OkHttpClient().newCall(request).execute().body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** 以示例用户登录（与登录页得到的相同），供需要登录的页面使用 */
    protected void login() {
        // Stores the parsed reply in the static user field, so screens opened afterwards see a
        // logged-in user until startServer clears it for the next test.
        MyApp.loginUserBean = new Gson().fromJson(call("sso/pwd", "phone", "13800000000", "password", "123456"), LoginUserBean.class);
    }
}
