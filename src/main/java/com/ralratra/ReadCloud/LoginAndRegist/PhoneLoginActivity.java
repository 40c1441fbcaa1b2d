/*
 * Signs a user in with a phone number and an SMS code. Tapping the code button starts a 60-second
 * countdown that locks the button and asks SMSSDK to send a code under country code 86. SMSSDK
 * errors come back through a single EventHandler that is registered on first use and unregistered
 * in onDestroy. Tapping the animated login button posts phone and code with an MD5 signature. A
 * 200 status stores the LoginUserBean in MyApp and starts the animation that leads to
 * MainActivity.
 */
package com.ralratra.ReadCloud.LoginAndRegist;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.google.gson.Gson;
import com.ralratra.ReadCloud.LoginAndRegist.Bean.LoginUserBean;
import com.ralratra.ReadCloud.MainActivity;
import com.ralratra.ReadCloud.MyApp;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.base.BaseActivity;
import com.ralratra.ReadCloud.base.CommenStatus;
import com.ralratra.ReadCloud.base.TitleBar;
import com.ralratra.ReadCloud.utils.HelpUtils;
import com.ralratra.ReadCloud.utils.Md5;
import com.ralratra.ReadCloud.view.AnimationButton;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 手机号登陆
 */
public class PhoneLoginActivity extends BaseActivity {

    EditText phone_login;
    EditText edi_phone_code;//验证码
    TextView Normal_login;//普通登陆
    Button btn_get_yanzhengma;//获取验证码
    TimeCount time;
    /**
     * Null until the first sendCode call; that null check is what keeps the handler from being
     * registered twice.
     */
    EventHandler eventHandler;
    AnimationButton btn_phone_login;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    public void initView() {
        super.initView();

        // 60000 ms in all, ticking every 1000 ms; TimeCount locks the button while it runs and
        // unlocks it at the end.
        time = new TimeCount(60000, 1000);
        phone_login = (EditText) findViewById(R.id.phone_login);
        edi_phone_code = (EditText) findViewById(R.id.edi_phone_code);
        Normal_login = (TextView) findViewById(R.id.Normal_login);
        btn_get_yanzhengma = (Button) findViewById(R.id.btn_get_yanzhengma);
        btn_phone_login = (AnimationButton) findViewById(R.id.btn_phone_login);
        btn_get_yanzhengma = (Button) findViewById(R.id.btn_get_yanzhengma);
        Normal_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to the password login screen without finishing this one.
                startActivity(new Intent(PhoneLoginActivity.this, LoginActivity.class));
            }
        });
        btn_phone_login.setAnimationButtonListener(new AnimationButton.AnimationButtonListener() {
            @Override
            public void onClickListener() {
                String phoen = phone_login.getText().toString();
                String code = edi_phone_code.getText().toString();
                // There is no emptiness check here: whatever the fields hold, even empty text, is
                // signed and posted, and the server's status decides the outcome.
                getYanzhengCode( phoen, code);

            }

            @Override
            public void animationFinish() {
                startActivity(new Intent(PhoneLoginActivity.this, MainActivity.class));
                finish();
            }
        });
        TitleBar titleBar = new TitleBar(this);
        // Back finishes this screen; the right title text opens RegistActivity.
        titleBar.setLeftIco(R.mipmap.icon_left).setTitleText("手机号快捷登录").setTitleRight("注册").setLeftTextListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setRightTextListening(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PhoneLoginActivity.this, RegistActivity.class));
            }
        });

        btn_get_yanzhengma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoen = phone_login.getText().toString();
                // The countdown starts on every tap, before the phone check, so the button is
                // locked for 60 seconds even when no code is requested.
                time.start();
                if (phoen != null && !phoen.equals("")) {
                    // The country code "86" is fixed, so every number is requested under that
                    // code.
                    sendCode("86", phoen);
                }
            }
        });
    }

    /**
     * Asks SMSSDK for a verification code, attaching the error handler on the first call only.
     */
    public void sendCode(String country, String phone) {

        //同一页面只注册一次，页面关闭时注销
        if (eventHandler == null) SMSSDK.registerEventHandler(eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Only errors are handled: a Throwable result is shown as a toast, and any other
                // result is ignored.
                if (data instanceof Throwable) {
                    Throwable throwable = (Throwable) data;
                    final String msg = throwable.getMessage();
                    // afterEvent may run off the UI thread, so the toast is posted through
                    // runOnUiThread.
                    PhoneLoginActivity.this.runOnUiThread(new Runnable() {


                        @Override
                        public void run() {
                            Toast.makeText(PhoneLoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        // 获取验证码
        SMSSDK.getVerificationCode(country, phone);
    }



    /**
     * Posts the SMS login. The signed string keys are code, phone, skey and ts in alphabetical
     * order. For example, code 1234, phone 13800000000 and ts T give
     * "code=1234&phone=13800000000&skey=YOUR_SKEY&ts=T". skey is not posted.
     */
    private void getYanzhengCode(String phone, String code) {
        String ts = HelpUtils.getTime();
        String append_params="code="+code+"&phone="+phone+"&skey=YOUR_SKEY&ts="+ts;
        String sign_code = Md5.encrypt(append_params);
        OkHttpUtils.post().url("http://203.0.113.10:19030/sso/sms")
                .addParams("phone", phone)
                .addParams("code", code)
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(PhoneLoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try{
                            CommenStatus status= new Gson().fromJson(response.toString(), CommenStatus.class);

                            if(status.getStatus() == 200){

                                // Stored before start(), so MyApp.loginUserBean is already set
                                // when animationFinish opens MainActivity.
                                MyApp.loginUserBean = new Gson().fromJson(response.toString(), LoginUserBean.class);
                                btn_phone_login.start();
                            }else{
                                // Any non-200 status shows the server message, with null displayed
                                // as "null".
                                Toast.makeText(PhoneLoginActivity.this, ""+status.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            Toast.makeText(PhoneLoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the one-time registration in sendCode so the handler does not outlive the
        // activity.
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Re-enables the button with resend text once the 60 seconds run out.
            btn_get_yanzhengma.setText("重新获取");
            btn_get_yanzhengma.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btn_get_yanzhengma.setClickable(false);
            // Shows whole seconds left through integer division; for example, 45500 ms reads
            // "(45)". Clickable is set to false again on every tick.
            btn_get_yanzhengma.setText("(" + millisUntilFinished / 1000 + ") " + "秒后重新发送");
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_login;
    }

}
