/*
 * Tests password reset. SetPassword checks a phone with code 1234; ForgetPassWord then sets the
 * new password and opens LoginActivity, where the new password must log in. verify fills and
 * submits the first step and returns without waiting, so each test waits for finishing or a toast
 * itself; fill sets one EditText by id. Refusals are checked as toasts while the activity stays
 * open: for an unknown phone, an empty new password, and a server that answers every request with
 * 402.
 */
package com.ralratra.ReadCloud;

import android.app.Activity;
import android.widget.EditText;

import com.ralratra.ReadCloud.LoginAndRegist.ForgetPassWord;
import com.ralratra.ReadCloud.LoginAndRegist.LoginActivity;
import com.ralratra.ReadCloud.LoginAndRegist.SetPassword;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class PasswordResetTest extends AppTestBase {

    private SetPassword verify(String phone) {
        SetPassword activity = open(SetPassword.class);
        ((EditText) activity.findViewById(R.id.edi_phone)).setText(phone);
        activity.findViewById(R.id.btn_get_yanzhengma).performClick();
        ((EditText) activity.findViewById(R.id.edi_code)).setText("1234");
        activity.findViewById(R.id.btn_set_pass_next).performClick();
        return activity;
    }

    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void resetPasswordThenNewPasswordLogsIn() {
        SetPassword setPassword = verify("13800000000");
        // SetPassword finishing marks a passed check; openNext then takes the activity it started.
        waitUntil(setPassword::isFinishing);
        ForgetPassWord forget = (ForgetPassWord) openNext(setPassword);
        fill(forget, R.id.edi_set_phone, "13800000000");
        fill(forget, R.id.edi_again_pwd, "654321");
        forget.findViewById(R.id.btn_set_pwd).performClick();
        waitUntil(forget::isFinishing);
        LoginActivity login = (LoginActivity) openNext(forget);
        fill(login, R.id.edi_login_phone, "13800000000");
        fill(login, R.id.login_edi_pwd, "654321");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        // 读者 is the nickname of the 13800000000 account, so a login that works with 654321 shows
        // the reset was stored.
        assertEquals("读者", MyApp.loginUserBean.getData().getNickname());
    }

    @Test
    public void unknownPhoneIsRefused() {
        SetPassword activity = verify("13900000009");
        assertEquals("该手机号未注册", waitToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyNewPasswordIsRefused() {
        ForgetPassWord activity = open(ForgetPassWord.class);
        fill(activity, R.id.edi_set_phone, "13800000000");
        activity.findViewById(R.id.btn_set_pwd).performClick();
        // The toast is read at once without waitUntil, so the empty password is refused on the
        // click itself.
        assertEquals("请检查密码", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void errorStatusWithATwoInItStopsBothSteps() throws IOException {
        answerAll(402, "验证码错误");
        SetPassword setPassword = verify("13800000000");
        assertEquals("验证码错误", waitToast());
        ForgetPassWord forget = open(ForgetPassWord.class);
        fill(forget, R.id.edi_set_phone, "13800000000");
        fill(forget, R.id.edi_again_pwd, "654321");
        forget.findViewById(R.id.btn_set_pwd).performClick();
        assertEquals("验证码错误", waitToast());
        assertFalse(setPassword.isFinishing() || forget.isFinishing());
    }
}
