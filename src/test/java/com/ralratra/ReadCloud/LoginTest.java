package com.ralratra.ReadCloud;

import android.widget.EditText;

import com.ralratra.ReadCloud.LoginAndRegist.LoginActivity;
import com.ralratra.ReadCloud.view.AnimationButton;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    private LoginActivity loginWith(String phone, String pwd) {
        LoginActivity activity = open(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.edi_login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_edi_pwd)).setText(pwd);
        ((AnimationButton) activity.findViewById(R.id.btn_login)).performClick();
        return activity;
    }

    @Test
    public void passwordLoginOpensMain() {
        LoginActivity activity = loginWith("13800000000", "123456");
        waitUntil(activity::isFinishing);
        assertEquals("读者", MyApp.loginUserBean.getData().getNickname());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity activity = loginWith("13800000000", "wrong");
        assertEquals("密码错误", waitToast());
        assertNull(MyApp.loginUserBean);
        assertTrue(!activity.isFinishing());
    }
}
