/*
 * Tests the 我的 tab of MainActivity in three login states. Logged out, it shows the login entry;
 * logged in, it shows the server's nickname and a Glide-loaded avatar; with the session ended on
 * the server, it toasts the status. openMeTab clicks the tab and waits for login_regist to exist,
 * because the fragment appears later. nextStarted reads the class of the activity that the shadow
 * recorded as started next, without running it.
 */
package com.ralratra.ReadCloud;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.ralratra.ReadCloud.LoginAndRegist.LoginActivity;
import com.ralratra.ReadCloud.MyPackage.MyPersonInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MeTabTest extends AppTestBase {

    private MainActivity openMeTab() {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.main_tab_me).performClick();
        waitUntil(() -> main.findViewById(R.id.login_regist) != null);
        return main;
    }

    private static String nextStarted(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedOutShowsLoginEntryThatOpensLogin() {
        MainActivity main = openMeTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_regist).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.User_avatar_name).getVisibility());
        main.findViewById(R.id.login_regist).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
        // While logged out, settings also leads to login, so both entries are checked against the
        // same target.
        main.findViewById(R.id.rela_my_set).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void loggedInShowsNicknameAndAvatarFromServer() {
        login();
        // The nickname is changed on the server before the tab opens, so 书虫 on screen can only
        // come from the reply.
        call("user/update/info", "user_id", String.valueOf(MyApp.loginUserBean.getData().getId()), "nickname", "书虫");
        MainActivity main = openMeTab();
        TextView name = (TextView) main.findViewById(R.id.my_tv_person_name);
        waitUntil(() -> name.getText().toString().equals("书虫"));
        waitUntil(() -> ((ImageView) main.findViewById(R.id.my_iv_my_avater)).getDrawable() instanceof GlideDrawable);
        assertEquals(View.GONE, main.findViewById(R.id.login_regist).getVisibility());
        main.findViewById(R.id.rela_my_set).performClick();
        assertEquals(MyPersonInfo.class.getName(), nextStarted(main));
    }

    @Test
    public void expiredSessionShowsServerStatus() {
        login();
        // The session is ended only on the server while the app still holds the login, so the
        // tab's request comes back with status 401, which is shown as the toast text.
        call("sso/logout", "logFlag", MyApp.loginUserBean.getData().getLogFlag());
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.main_tab_me).performClick();
        assertEquals("401", waitToast());
    }
}
