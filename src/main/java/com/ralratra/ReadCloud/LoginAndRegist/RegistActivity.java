/*
 * Handles account sign-up: the user enters phone, nickname, password and an SMS code, asks SMSSDK
 * to text the code, then posts a signed form to the server's register endpoint. initView binds the
 * widgets, and onClick sends the code button to a 60-second countdown plus sendCode, and the
 * register button to field checks and then getRegis. getRegis hashes an alphabetically ordered
 * parameter string with a timestamp through Md5. A body status of 200 opens LoginActivity and
 * closes this screen. The SMS event handler is registered on the first send and unregistered in
 * onDestroy.
 */
package com.ralratra.ReadCloud.LoginAndRegist;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.google.gson.Gson;
import com.ralratra.ReadCloud.MyPackage.UserXieYiActivity;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.base.BaseActivity;
import com.ralratra.ReadCloud.base.CommenStatus;
import com.ralratra.ReadCloud.base.CompareTo;
import com.ralratra.ReadCloud.base.TitleBar;
import com.ralratra.ReadCloud.utils.HelpUtils;
import com.ralratra.ReadCloud.utils.Md5;
import com.ralratra.ReadCloud.view.AnimationRegisButton;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 注册
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {

    EditText regis_edi_phone, regis_edi_name, regis_edi_pwd, regis_edi_yanzhengma;
    /**
     * Snapshot of the four inputs, read afresh each time the register button is tapped.
     */
    String phone, name, pwd, yanzhengme;
    AnimationRegisButton btn_regis;
    CheckBox is_select;
    Button btn_get_yanzhengma;
    /**
     * Locks the code button while it counts down, so a new code cannot be requested for 60
     * seconds.
     */
    TimeCount time;
    /**
     * Stays null until the first sendCode, so it also records whether a handler is already
     * registered with SMSSDK.
     */
    EventHandler eventHandler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    public void initView() {
        super.initView();
        // 60000 ms in total with a 1000 ms tick; the label shows whole seconds, e.g. 59,400 ms
        // left shows 59.
        time = new TimeCount(60000, 1000);
        is_select = (CheckBox) findViewById(R.id.is_select);
        btn_get_yanzhengma = (Button) findViewById(R.id.btn_get_yanzhengma);// 获取验证码
        regis_edi_phone = (EditText) findViewById(R.id.regis_edi_phone);// 手机号码
        regis_edi_name = (EditText) findViewById(R.id.regis_edi_name);// 昵称
        regis_edi_pwd = (EditText) findViewById(R.id.regis_edi_pwd);// 密码
        regis_edi_yanzhengma = (EditText) findViewById(R.id.regis_edi_yanzhengma);// 验证码
        btn_regis = (AnimationRegisButton) findViewById(R.id.btn_regis);// 注册
        btn_regis.setOnClickListener(this);
        btn_get_yanzhengma.setOnClickListener(this);
        // The left arrow closes the screen; the right side has an empty title and a listener that
        // does nothing.
        new TitleBar(this).setLeftIco(R.mipmap.icon_left).setTitleText("注册")
                .setTitleRight("").setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setRightIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        // Opens the user agreement; registration is refused until the is_select box is ticked.
        findViewById(R.id.regis_user_xieyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegistActivity.this, UserXieYiActivity.class));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_yanzhengma:// 获取验证码
                // The countdown starts whatever the phone field holds, and the code is requested
                // for mainland China numbers ("86").
                time.start();
                sendCode("86", regis_edi_phone.getText().toString());
                break;
            case R.id.btn_regis:// 注册
                phone = regis_edi_phone.getText().toString();
                name = regis_edi_name.getText().toString();
                pwd = regis_edi_pwd.getText().toString();
                yanzhengme = regis_edi_yanzhengma.getText().toString();
                HelpUtils.isMobile(phone);
                // Checks run in a fixed order (phone, nickname, password, code, agreement), so
                // only the first failing field gets a toast and no request is sent.
                if (phone == null || phone.equals("")) {
                    Toast.makeText(this, "请检查您的手机号", Toast.LENGTH_SHORT).show();
                } else if (name == null || name.equals("")) {
                    Toast.makeText(this, "请输入您的昵称", Toast.LENGTH_SHORT).show();
                } else if (pwd == null || pwd.equals("")) {
                    Toast.makeText(this, "请输入您的密码", Toast.LENGTH_SHORT).show();
                } else if (yanzhengme == null || yanzhengme.equals("")) {
                    Toast.makeText(this, "请输入您的验证码", Toast.LENGTH_SHORT).show();
                } else if (!is_select.isChecked()) {
                    Toast.makeText(this, "请勾选协议", Toast.LENGTH_SHORT).show();
                } else {
                    // Arguments follow getRegis's order (code, nickname, password, phone), not the
                    // order the fields were read.
                    getRegis(yanzhengme, name, pwd, phone);
                }

                break;

        }
    }

    private void getRegis(String code, String nicknamem, String password, String phone) {
        String[] array_String = new String[]{
                "phone", "password", "nickname", "code", "ts", "skey"
        };
        CompareTo.strSort(array_String);
        CompareTo.printArr(array_String);
        // 签名串：参数按名称排序后拼接，再做 MD5
        String ts = HelpUtils.getTime();
        // Pairs are written in alphabetical key order: code, nickname, password, phone, skey, ts.
        // skey goes into the hash but is never posted, and the same ts value must be used here and
        // in the form, or the sign_code will not match the posted fields.
        String append_params = "code=" + code + "&nickname=" + nicknamem + "&password=" + password + "&phone=" + phone + "&skey=YOUR_SIGN_KEY&ts=" + ts;
        String sign_code = Md5.encrypt(append_params);

        // Posts the four user fields plus ts and the MD5 sign_code; the callback methods below
        // toast the outcome.
        OkHttpUtils.post().url("http://203.0.113.10:19030/user/register").addParams("phone", phone).addParams("password", password).addParams("nickname", nicknamem).addParams("code", code).addParams("ts", ts).addParams("sign_code", sign_code).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(RegistActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    // Parses the body into CommenStatus; malformed JSON throws and falls into the
                    // catch, which shows the exception text.
                    CommenStatus status = new Gson().fromJson(response.toString(), CommenStatus.class);
                    // 200 is read from the status field in the JSON body, not from the HTTP status
                    // line.
                    if (status.getStatus() == 200) {
                        // Finishing after starting LoginActivity keeps this form off the back
                        // stack.
                        startActivity(new Intent(RegistActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        Toast.makeText(RegistActivity.this, "" + status.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                }catch (Exception e){
                    Toast.makeText(RegistActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * 发送验证码
     *
     * @param country 国家
     * @param phone   手机号码
     */

    public void sendCode(String country, String phone) {
        // 注册短信回调
        //同一页面只注册一次，页面关闭时注销
        if (eventHandler == null) SMSSDK.registerEventHandler(eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Only failures are reported: SMSSDK passes a Throwable as data on error, and
                // successful events are ignored.
                if (data instanceof Throwable) {
                    Throwable throwable = (Throwable) data;
                    final String msg = throwable.getMessage();
                    // runOnUiThread makes sure the toast is shown from the main thread, whichever
                    // thread afterEvent runs on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(RegistActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }

        });
        // Called after the handler is registered, so an error from this request reaches
        // afterEvent.
        cn.smssdk.SMSSDK.getVerificationCode(country, phone);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the one-time registration in sendCode so the handler does not outlive the
        // activity.
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    /**
     * Inner class, so it can reach btn_get_yanzhengma; onTick keeps the button unclickable and
     * onFinish restores it.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btn_get_yanzhengma.setClickable(false);
            btn_get_yanzhengma.setText("(" + millisUntilFinished / 1000 + ") 秒后重新发送");
        }

        @Override
        public void onFinish() {//计时完毕时触发
            btn_get_yanzhengma.setText("重新获取");
            btn_get_yanzhengma.setClickable(true);
        }
    }
}
