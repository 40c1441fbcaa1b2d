/*
 * Tests RegistActivity. register fills in phone, code 1234, name 新读者 and password abc123, sets the
 * agreement checkbox and submits, leaving the waiting to the caller. Success is shown by the
 * activity finishing into LoginActivity and by sso/pwd accepting the new phone and password. The
 * refusals must keep the activity open: an unticked box, a taken phone, and a server that answers
 * every request with 402. One test only checks that the agreement link opens UserXieYiActivity
 * titled 用户协议.
 */
package com.ralratra.ReadCloud;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralratra.ReadCloud.LoginAndRegist.LoginActivity;
import com.ralratra.ReadCloud.LoginAndRegist.RegistActivity;
import com.ralratra.ReadCloud.MyPackage.UserXieYiActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTestBase {

    private RegistActivity register(String phone, boolean agree) {
        RegistActivity activity = open(RegistActivity.class);
        ((EditText) activity.findViewById(R.id.regis_edi_phone)).setText(phone);
        activity.findViewById(R.id.btn_get_yanzhengma).performClick();
        ((EditText) activity.findViewById(R.id.regis_edi_yanzhengma)).setText("1234");
        ((EditText) activity.findViewById(R.id.regis_edi_name)).setText("新读者");
        ((EditText) activity.findViewById(R.id.regis_edi_pwd)).setText("abc123");
        ((CheckBox) activity.findViewById(R.id.is_select)).setChecked(agree);
        activity.findViewById(R.id.btn_regis).performClick();
        return activity;
    }

    @Test
    public void registerOpensLoginAndNewUserCanLogIn() {
        RegistActivity activity = register("13900000001", true);
        waitUntil(activity::isFinishing);
        // getNextStartedActivity reports the intent without starting it, so only the target class
        // is compared.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(call("sso/pwd", "phone", "13900000001", "password", "abc123").contains("\"nickname\":\"新读者\""));
    }

    @Test
    public void agreementLinkOpensUserAgreement() {
        RegistActivity activity = open(RegistActivity.class);
        activity.findViewById(R.id.regis_user_xieyi).performClick();
        UserXieYiActivity agreement = (UserXieYiActivity) openNext(activity);
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.tv_title_middle)).getText().toString());
    }

    @Test
    public void untickedAgreementIsRefused() {
        RegistActivity activity = register("13900000001", false);
        assertEquals("请勾选协议", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The server still reports the phone as unregistered, which shows that the refused form
        // sent no registration.
        assertTrue(call("sso/pwd", "phone", "13900000001", "password", "abc123").contains("该手机号未注册"));
    }

    @Test
    public void takenPhoneShowsServerMessage() {
        // 13800000000 is the account that already exists on the server in these tests.
        RegistActivity activity = register("13800000000", true);
        assertEquals("该手机号已注册", waitToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void errorStatusWithATwoInItIsNoRegistration() throws IOException {
        answerAll(402, "验证码错误");
        RegistActivity activity = register("13900000001", true);
        // The server's message text is shown exactly as given.
        assertEquals("验证码错误", waitToast());
        assertFalse(activity.isFinishing());
    }
}
