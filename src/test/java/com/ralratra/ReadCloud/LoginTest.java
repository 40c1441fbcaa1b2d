/*
 * Tests the login screens against the stub: password, SMS code and WeChat. A successful login sets
 * MyApp.loginUserBean, finishes the screen and starts MainActivity; a failed one shows the
 * server's message as a Toast, leaves the user null and keeps the screen open. The SMS helper
 * waits for the code button's countdown label before entering the code. The last test sends every
 * request to a server that answers with an error status and checks that all three ways fail.
 */
package com.ralratra.ReadCloud;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.ralratra.ReadCloud.LoginAndRegist.LoginActivity;
import com.ralratra.ReadCloud.LoginAndRegist.PhoneLoginActivity;

import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    private LoginActivity loginWith(String phone, String pwd) {
        LoginActivity activity = open(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.edi_login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_edi_pwd)).setText(pwd);
        // Returns right after the click; callers wait for the outcome themselves.
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    private PhoneLoginActivity smsLogin(String phone, String code) {
        PhoneLoginActivity activity = open(PhoneLoginActivity.class);
        ((EditText) activity.findViewById(R.id.phone_login)).setText(phone);
        Button getCode = (Button) activity.findViewById(R.id.btn_get_yanzhengma);
        getCode.performClick();
        // The code is entered only after the countdown label appears, so the code request has been
        // handled first.
        waitUntil(() -> getCode.getText().toString().endsWith("秒后重新发送"));
        ((EditText) activity.findViewById(R.id.edi_phone_code)).setText(code);
        activity.findViewById(R.id.btn_phone_login).performClick();
        return activity;
    }

    private static void assertOpensMain(Activity activity) {
        // Finishing marks a completed login; the intent it started is checked afterwards.
        waitUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordLoginOpensMain() {
        LoginActivity activity = loginWith("13800000000", "123456");
        assertOpensMain(activity);
        // The nickname comes from the stub's reply to the password login.
        assertEquals("读者", MyApp.loginUserBean.getData().getNickname());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity activity = loginWith("13800000000", "wrong");
        // The Toast carries the message from the stub's error reply.
        assertEquals("密码错误", waitToast());
        assertNull(MyApp.loginUserBean);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void smsCodeLoginOpensMain() {
        PhoneLoginActivity activity = smsLogin("13800000000", "1234");
        assertOpensMain(activity);
        assertEquals("读者", MyApp.loginUserBean.getData().getNickname());
    }

    @Test
    public void smsLoginWithoutCodeShowsServerMessage() {
        PhoneLoginActivity activity = smsLogin("13800000000", "");
        // An empty code is still sent, and the reply names the missing parameter.
        assertEquals("缺少参数 code", waitToast());
        assertNull(MyApp.loginUserBean);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void weChatLoginOpensMain() {
        LoginActivity activity = open(LoginActivity.class);
        // The WeChat button logs in without any typed input.
        activity.findViewById(R.id.iv_wx_login).performClick();
        assertOpensMain(activity);
        assertEquals("微信用户", MyApp.loginUserBean.getData().getNickname());
    }

    @Test
    public void errorStatusWithATwoInItLogsNoOneIn() throws IOException {
        // From here every request, the code request and the WeChat login included, gets status 502
        // with this message.
        answerAll(502, "服务暂不可用");
        LoginActivity password = loginWith("13800000000", "123456");
        assertEquals("服务暂不可用", waitToast());
        PhoneLoginActivity sms = smsLogin("13800000000", "1234");
        // Each of the three paths shows the same message because every request gets the same
        // reply.
        assertEquals("服务暂不可用", waitToast());
        LoginActivity weChat = open(LoginActivity.class);
        weChat.findViewById(R.id.iv_wx_login).performClick();
        assertEquals("服务暂不可用", waitToast());
        assertNull(MyApp.loginUserBean);
        // None of the screens finished, so none of them went on to the main screen.
        assertFalse(password.isFinishing() || sms.isFinishing() || weChat.isFinishing());
    }
}
