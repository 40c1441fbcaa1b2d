/*
 * Handles the first step of a password change: the user enters a phone number, requests an SMS
 * code through SMSSDK, and the next button posts phone and code to the server's SMS check
 * endpoint. The request is signed with a timestamp and an MD5 of the alphabetically ordered pairs.
 * On a body status of 200 it starts the next button's animation, and its animationFinish callback
 * opens ForgetPassWord and closes this screen. SMS handler registration and the 60-second
 * countdown work the same way as on the registration screen.
 */
package com.ralratra.ReadCloud.LoginAndRegist;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.google.gson.Gson;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.base.BaseActivity;
import com.ralratra.ReadCloud.base.CommenStatus;
import com.ralratra.ReadCloud.base.TitleBar;
import com.ralratra.ReadCloud.utils.HelpUtils;
import com.ralratra.ReadCloud.utils.Md5;
import com.ralratra.ReadCloud.view.AnimationsetPassButton;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 *  修改密码手机号输入
 */
public class SetPassword extends BaseActivity {
    EditText edi_phone;
    EditText edi_code;
    Button btn_get_yanzhengma;
    AnimationsetPassButton btn_set_pass_next;
    TimeCount time;
    /**
     * Null until the first sendCode; it then marks that a handler is registered, and onDestroy
     * removes it.
     */
    EventHandler eventHandler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        // 60000 ms in total with 1000 ms ticks, the same lock-out as on the registration screen.
        time = new TimeCount(60000, 1000);
        edi_phone = (EditText) findViewById(R.id.edi_phone);
        edi_code = (EditText) findViewById(R.id.edi_code);
        btn_get_yanzhengma = (Button) findViewById(R.id.btn_get_yanzhengma);
        btn_set_pass_next = (AnimationsetPassButton) findViewById(R.id.btn_set_pass_next);
        btn_get_yanzhengma = (Button) findViewById(R.id.btn_get_yanzhengma);
        btn_set_pass_next.setAnimationButtonListener(new AnimationsetPassButton.AnimationButtonListener() {
            @Override
            public void onClickListener() {
                String phone = edi_phone.getText().toString();
                String code = edi_code.getText().toString();
                // Only the phone is checked here; an empty code is still sent to the server, which
                // decides.
                if (phone != null && !phone.equals("")) {
                    getYanzhengCode(phone, code);

                } else {
                    Toast.makeText(SetPassword.this, "请检查手机号", Toast.LENGTH_SHORT).show();
                }

            }

            // onResponse calls btn_set_pass_next.start() on success, and moving on to
            // ForgetPassWord is left to this callback, so the screen changes after the button's
            // animation rather than straight after the response.
            @Override
            public void animationFinish() {
                startActivity(new Intent(SetPassword.this, ForgetPassWord.class));
                finish();
            }
        });
        // Here the back action is attached to the left text listener, not to the icon listener.
        new TitleBar(this).setLeftIco(R.mipmap.icon_left).setTitleText("修改密码").setLeftTextListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_get_yanzhengma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown starts even when the phone field is empty, but an SMS is only
                // requested for a non-empty number.
                time.start();
                String phone = edi_phone.getText().toString();
                String code = edi_code.getText().toString();
                if (phone != null && !phone.equals("")) {
                    sendCode("86", phone);
                }
            }
        });
    }

    public void sendCode(String country, String phone) {
        // 注册短信回调
        //同一页面只注册一次，页面关闭时注销
        if (eventHandler == null) SMSSDK.registerEventHandler(eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // SMSSDK reports failures by passing a Throwable as data; other results are not
                // acted on here.
                if (data instanceof Throwable) {
                    Throwable throwable = (Throwable) data;
                    final String msg = throwable.getMessage();
                    // runOnUiThread makes sure the error toast is shown from the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SetPassword.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }

        });
        SMSSDK.getVerificationCode(country, phone);
    }

    private void getYanzhengCode(String phone, String code) {
        String ts = HelpUtils.getTime();
        // Pairs in alphabetical key order: code, phone, skey, ts. skey is hashed but never posted,
        // and the same ts must go into the form for the signature to match.
        String append_params = "code=" + code + "&phone=" + phone + "&skey=YOUR_SIGN_KEY&ts=" + ts;
        String sign_code = Md5.encrypt(append_params);
        OkHttpUtils.post().url("http://203.0.113.10:19030/user/update/sms").addParams("phone", phone).addParams("code", code).addParams("ts", ts).addParams("sign_code", sign_code).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(SetPassword.this, e.getMessage(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    // A parse failure or a null response falls into the catch below and is shown
                    // as a toast.
                    CommenStatus status = new Gson().fromJson(response.toString(), CommenStatus.class);

                    // 200 comes from the JSON body; any other value shows the server's message and
                    // leaves the user on this screen.
                    if (status.getStatus() == 200) {
                        btn_set_pass_next.start();
                    } else {
                        Toast.makeText(SetPassword.this, "" + status.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Toast.makeText(SetPassword.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the handler that sendCode registered once, so SMS events stop once the activity
        // is gone.
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    /**
     * Inner class so its ticks can relabel btn_get_yanzhengma and keep it unclickable until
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
