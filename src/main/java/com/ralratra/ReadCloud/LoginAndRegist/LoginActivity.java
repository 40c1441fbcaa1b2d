/*
 * Signs a user in by phone and password or through WeChat, and on success stores the parsed
 * LoginUserBean in MyApp.loginUserBean before opening MainActivity. The password path signs the
 * fields, posts them and, on a 200 status, starts the animated button, whose animationFinish
 * callback does the navigation. The WeChat path fetches the profile through UMShareAPI, forwards
 * it to getThirdLogin and navigates directly. Both requests sign their parameters with an MD5 over
 * a key string in alphabetical order. The title bar and links lead to registration, SMS login and
 * the SetPassword screen.
 */
package com.ralratra.ReadCloud.LoginAndRegist;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ralratra.ReadCloud.LoginAndRegist.Bean.LoginUserBean;
import com.ralratra.ReadCloud.LoginAndRegist.Bean.MyAppUser;
import com.ralratra.ReadCloud.MainActivity;
import com.ralratra.ReadCloud.MyApp;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.base.BaseActivity;
import com.ralratra.ReadCloud.base.CommenStatus;
import com.ralratra.ReadCloud.base.CompareTo;
import com.ralratra.ReadCloud.base.TitleBar;
import com.ralratra.ReadCloud.utils.HelpUtils;
import com.ralratra.ReadCloud.utils.Md5;
import com.ralratra.ReadCloud.view.AnimationButton;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {
    EditText edi_login_phone;//手机号码
    EditText login_edi_pwd;//密码
    TextView tv_foeger_password;//忘记密码
    TextView phone_login;//快速手机登录
    MyAppUser myAppUser = null;
    LoginUserBean loginUserBean;
    /**
     * Holds the trimmed inputs of the last login tap; getLogin receives them as arguments rather
     * than reading these fields.
     */
    String phone;
    String pwd;
    AnimationButton btn_login;//动画按钮

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        edi_login_phone = (EditText) findViewById(R.id.edi_login_phone);
        login_edi_pwd = (EditText) findViewById(R.id.login_edi_pwd);
        tv_foeger_password = (TextView) findViewById(R.id.tv_foeger_password);
        phone_login = (TextView) findViewById(R.id.phone_login);
        btn_login = (AnimationButton) findViewById(R.id.btn_login);
        phone_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, PhoneLoginActivity.class));
            }
        });
        btn_login.setAnimationButtonListener(new AnimationButton.AnimationButtonListener() {
            @Override
            public void onClickListener() {
                // Trimming here means leading or trailing spaces are neither signed nor sent.
                phone = edi_login_phone.getText().toString().trim();
                pwd = login_edi_pwd.getText().toString().trim();
                String[] arr_String = new String[]{"phone", "password", "ts", "skey"};
                CompareTo.strSort(arr_String);
                CompareTo.printArr(arr_String);
                String ts = HelpUtils.getTime();
                // Keys password, phone, skey and ts appear in alphabetical order, with the same ts
                // that getLogin posts. For example, phone 13800000000, password abc and ts T give
                // "password=abc&phone=13800000000&skey=YOUR_SKEY&ts=T".
                String append_params="password="+pwd+"&phone="+phone+"&skey=YOUR_SKEY&ts="+ ts;
                String sign_code = Md5.encrypt(append_params);
                // The request goes out only when both trimmed fields are non-empty; otherwise the
                // tap does nothing and shows no message.
                if (phone != null && !phone.equals("") && !pwd.equals("") && pwd != null) {
                    getLogin(phone, pwd, sign_code, ts);
                }
            }

            @Override
            public void animationFinish() {
                // Runs after btn_login.start() was called from a 200 response in getLogin, so
                // MainActivity opens only after MyApp.loginUserBean is set.
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();

            }
        });
        tv_foeger_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The forgot-password link opens SetPassword, not ForgetPassWord.
                startActivity(new Intent(LoginActivity.this, SetPassword.class));
            }
        });
        TitleBar titleBar = new TitleBar(this);
        // The left cancel icon closes this screen; the right title text opens RegistActivity
        // without closing it.
        titleBar.setLeftIco(R.mipmap.icon_cancel_login).setTitleText("登录").setTitleRight("注册").setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setRightTextListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegistActivity.class));
            }
        });
        //qq微信第三方登陆
        findViewById(R.id.iv_qq_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // QQ login only shows a not-yet-available toast; no authorisation is attempted.
                Toast.makeText(LoginActivity.this, "暂时未开放", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.iv_wx_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WeChat goes through authorization, whose successful completion ends in
                // getThirdLogin.
                authorization(SHARE_MEDIA.WEIXIN);
            }
        });
    }

    /**
     * 第三方授权并获取用户信息，然后进行第三方登录
     */
    private void authorization(SHARE_MEDIA share_media) {


        // getPlatformInfo reports back through this listener. Only onComplete continues the login,
        // while onError and onCancel just log, so the user sees no message in those cases.
        UMShareAPI.get(this).getPlatformInfo(this, share_media, new UMAuthListener() {


            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.d("UMLogin", "onStart " + "授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.d("UMLogin", "onComplete " + "授权完成");

                String uid = map.get("uid");
                String openid = map.get("openid");
                String unionid = map.get("unionid");
                String access_token = map.get("access_token");
                String refresh_token = map.get("refresh_token");
                String expires_in = map.get("expires_in");
                String name = map.get("name");//名称
                String gender = map.get("gender");//性别
                String iconurl = map.get("iconurl");//头像地址
                // uid, name and iconurl become the uid, nickname and photo_url of the server call,
                // with type "1" for this WeChat path. A missing map key yields null, which enters
                // the signed string as the text "null".
                getThirdLogin(uid, name, iconurl, "1");

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.d("UMLogin", "onError " + "授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.d("UMLogin", "onCancel " + "授权取消");
            }
        });

    }

    /**
     * Posts a third-party login. The signed string lists nickname, photo_url, skey, ts, type and
     * uid in alphabetical order. For example, uid U, name N, icon P and ts T give
     * "nickname=N&photo_url=P&skey=YOUR_SKEY&ts=T&type=1&uid=U". The values are concatenated as
     * they are, without URL encoding.
     */
    private void getThirdLogin(String uid, String nickname, String photo_url, String type) {
        String ts = HelpUtils.getTime();
        String append_params="nickname="+nickname+"&photo_url="+photo_url+"&skey=YOUR_SKEY&ts="+ts+"&type="+type+"&uid="+uid;
        String sign_code = Md5.encrypt(append_params);
        OkHttpUtils.post().url("http://203.0.113.10:19030/sso/third_party")
                .addParams("nickname", nickname)
                .addParams("photo_url", photo_url)
                .addParams("uid", uid)
                .addParams("type", type)
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            CommenStatus status = new Gson().fromJson(response.toString(), CommenStatus.class);

                            if (status.getStatus() == 200) {

                                // On 200 the same body is parsed a second time as LoginUserBean
                                // and kept app-wide, then MainActivity opens straight away without
                                // the button animation used by password login.
                                MyApp.loginUserBean=new Gson().fromJson(response.toString(),LoginUserBean.class);
                                startActivity(new Intent(LoginActivity.this,MainActivity.class));
                                finish();
                            } else if (status.getMessage() != null) {
                                Toast.makeText(LoginActivity.this, "" + status.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(LoginActivity.this, "" + status.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            // Parse failures, including a null result from an empty body, are
                            // reported with the exception text followed by "e".
                            Toast.makeText(LoginActivity.this, e.getMessage()+"e", Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }


    /**
     * ts and sign_code come from the caller and must belong together, because sign_code was
     * computed over that exact ts value.
     */
    private void getLogin(String phone, String pwd, String sign_code, String ts) {
        OkHttpUtils.post().url("http://203.0.113.10:19030/sso/pwd")
                .addParams("password", pwd)
                .addParams("phone", phone)
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures show the exception message with "Exception" appended,
                        // which tells them apart from the parse failures below, which append "e".
                        Toast.makeText(LoginActivity.this, e.getMessage()+"Exception", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            CommenStatus status = new Gson().fromJson(response.toString(), CommenStatus.class);

                            if (status.getStatus() == 200) {

                                // The user data is stored before the animation starts, so it is in
                                // place by the time animationFinish opens MainActivity.
                                MyApp.loginUserBean=new Gson().fromJson(response.toString(),LoginUserBean.class);
                                btn_login.start();
                            } else if (status.getMessage() != null) {
                                Toast.makeText(LoginActivity.this, "" + status.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(LoginActivity.this, "" + status.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            Toast.makeText(LoginActivity.this, e.getMessage()+"e", Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }


}
