/*
 * Runs as a JUnit test only so that Robolectric can build the real app. It has no assertions and
 * ends by stopping the same port it started. The server URL property is set before the launch
 * activity is built, so the app reads the stub server's address from its first request. The fixed
 * 400x800dp qualifiers and native graphics mode give the decor view a real size and real pixels to
 * draw into the bitmap.
 */
package com.ralratra.ReadCloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.Server;

import static org.robolectric.Shadows.shadowOf;

/**
 * 启动命令（README）：启动替代服务器，在 Robolectric 中打开清单里的启动页，等它加载完，
 * 把屏幕存成 target/screen-*.png 并打印屏幕上的文字。-Dtab=1..3 点开底栏的第几个按钮。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The URL is built from the port that Server.start returns, not the requested value. Set
        // -Dport to override the default 19030.
        int port = Server.start(Integer.getInteger("port", 19030));
        System.setProperty("readcloud.server", "http://127.0.0.1:" + port + "/");
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent only names the launcher activity's class. That class is loaded by name
        // and narrowed to Activity so Robolectric can build it with the same intent.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        settle();
        int tab = Integer.getInteger("tab", 0);
        if (tab > 0) {
            // Tabs are picked by child index inside main_tab_home's parent, so -Dtab=1 taps the
            // second child. With the default 0 nothing is tapped.
            ViewGroup bar = (ViewGroup) activity.findViewById(R.id.main_tab_home).getParent();
            bar.getChildAt(tab).performClick();
            settle();
        }
        View root = activity.getWindow().getDecorView();
        // The decor view already has its size from setup() and the screen qualifiers, so the
        // bitmap matches the laid-out screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = "target/screen-" + tab + ".png";
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("屏幕已存为 " + png + "，屏幕上的文字：");
        print(root);
        Server.stop(port);
    }

    private static void settle() throws InterruptedException {
        // Sixty passes with a 50 ms pause each, about 3 s in all, give background requests time to
        // post their results. The next idle then runs those results on the main thread.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void print(View v) {
        // A view that is not VISIBLE is skipped together with its whole subtree. TextViews with
        // empty text print nothing.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
