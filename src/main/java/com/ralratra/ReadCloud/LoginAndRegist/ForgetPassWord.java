/*
 * Resets an account password: the phone number and new password typed here are posted with a
 * timestamp and an MD5 signature, and the server's status decides what follows. A tap on the
 * animated button runs the empty-field check and then the request. Only a 200 status starts the
 * button animation, and the end of that animation opens LoginActivity and closes this screen.
 * initView must assign the views before initData attaches the listener.
 */
package com.ralratra.ReadCloud.LoginAndRegist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.base.BaseActivity;
import com.ralratra.ReadCloud.base.CommenStatus;
import com.ralratra.ReadCloud.base.TitleBar;
import com.ralratra.ReadCloud.utils.HelpUtils;
import com.ralratra.ReadCloud.utils.Md5;
import com.ralratra.ReadCloud.view.AnimationSetPwdButton;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 忘记密码
 */
public class ForgetPassWord extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pass_word;
    }

    AnimationSetPwdButton animationSetPwdButton;//按钮
    EditText edi_set_phone;//手机号码
    EditText edi_again_pwd;//新密码

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        animationSetPwdButton.setAnimationButtonListener(new AnimationSetPwdButton.AnimationButtonListener() {
            @Override
            public void onClickListener() {
                String ediphone = edi_set_phone.getText().toString();
                String again_pwd = edi_again_pwd.getText().toString();
                // Both fields must be non-empty. Input is not trimmed, so a field of spaces passes
                // this check and is sent as typed. The toast asks to check the password even when
                // only the phone is missing.
                if (ediphone == null || ediphone.equals("") || again_pwd == null || again_pwd.equals("")) {
                    Toast.makeText(ForgetPassWord.this, "请检查密码", Toast.LENGTH_SHORT).show();
                } else {
                    getSetPwd(ediphone, again_pwd);
                }
            }

            @Override
            public void animationFinish() {
                // Reached only after start() was called on a 200 response, so the login screen
                // opens only once the password change succeeded.
                startActivity(new Intent(ForgetPassWord.this, LoginActivity.class));
                finish();
            }
        });

    }

    /**
     * Builds the signed string from the parameters in alphabetical key order, with skey among
     * them. For example, phone 13800000000, password abc and ts T give
     * "new_password=abc&phone=13800000000&skey=YOUR_SKEY&ts=T". Only its MD5 goes out as
     * sign_code; skey itself is not posted.
     */
    private void getSetPwd(String edi_phone, String again_pwd) {
        String ts = HelpUtils.getTime();
        String append_params="new_password="+again_pwd+"&phone="+edi_phone+"&skey=YOUR_SKEY&ts="+ts;
        String sign_code = Md5.encrypt(append_params);
        OkHttpUtils.post().url("http://203.0.113.10:19030/user/update/password")
                .addParams("phone", edi_phone)
                .addParams("new_password", again_pwd)
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(ForgetPassWord.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try{
                             // A body that is not JSON, or an empty body that Gson turns into
                             // null, throws here and lands in the catch below, which shows the
                             // exception message.
                             CommenStatus status= new Gson().fromJson(response.toString(), CommenStatus.class);

                            if(status.getStatus() == 200){

                                animationSetPwdButton.start();
                            }else{
                                // Any other status shows the server message; the leading empty
                                // string turns a null message into the text "null" instead of
                                // failing.
                                Toast.makeText(ForgetPassWord.this, ""+status.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            Toast.makeText(ForgetPassWord.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }

    @Override
    public void initView() {
        super.initView();
        animationSetPwdButton = (AnimationSetPwdButton) findViewById(R.id.btn_set_pwd);
        edi_set_phone = (EditText) findViewById(R.id.edi_set_phone);
        edi_again_pwd = (EditText) findViewById(R.id.edi_again_pwd);
        TitleBar titleBar = new TitleBar(this);
        // The back icon only finishes this activity, returning to whatever screen launched it.
        titleBar.setLeftIco(R.mipmap.icon_left).setTitleText("确认密码").setLeftTextListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
