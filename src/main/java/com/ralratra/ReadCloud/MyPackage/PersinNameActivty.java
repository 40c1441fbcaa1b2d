/*
 * Edits the logged-in user's nickname. The EditText shows a clear icon while it holds text, and
 * the save button checks the field is not empty before getSaveName posts a signed update. A
 * response status starting with 2 shows a success toast and closes the screen, any other status
 * shows the server message, and a transport error shows the exception message. The user id is read
 * from MyApp.loginUserBean when the request is built, so a logged-in user must be present before
 * save is pressed.
 */
package com.ralratra.ReadCloud.MyPackage;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralratra.ReadCloud.MyApp;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.base.BaseActivity;
import com.ralratra.ReadCloud.base.CommenStatus;
import com.ralratra.ReadCloud.utils.EtUtils;
import com.ralratra.ReadCloud.utils.HelpUtils;
import com.ralratra.ReadCloud.utils.Md5;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;

/**
 * 我的个人资料设置页面Acy
 */

public class PersinNameActivty extends BaseActivity implements View.OnClickListener {
    ImageView ivback;
    EditText xhbinputnicheng;
    ImageView ivnameclear;
    TextView save_namne;


    @Override
    public void initView() {
        super.initView();
        save_namne=(TextView)findViewById(R.id.save_namne);
        ivback = (ImageView) findViewById(R.id.iv_back);
        xhbinputnicheng = (EditText) findViewById(R.id.xhb_input_nicheng);
        ivnameclear = (ImageView) findViewById(R.id.iv_name_clear);
        ivback.setOnClickListener(this);
        ivnameclear.setOnClickListener(this);
        save_namne.setOnClickListener(this);
        // Keeps the clear icon in step with the text: visible for one or more characters, and gone
        // once the field is empty. This includes when the clear icon itself empties the field.
        xhbinputnicheng.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ivnameclear.setVisibility(View.VISIBLE);
                } else {
                    ivnameclear.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_persin_name_activty;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_name_clear:
                // Setting null empties the field, which fires afterTextChanged and hides this
                // icon.
                xhbinputnicheng.setText(null);
                break;
            //        保存
            case R.id.save_namne:
                // EtUtils.isEmpty decides what counts as empty. Only when it returns false is the
                // request sent; otherwise a toast asks for a nickname.
                if(EtUtils.isEmpty(xhbinputnicheng)){
                    Toast.makeText(PersinNameActivty.this, "请填写昵称", Toast.LENGTH_SHORT).show();
                }else {
                    getSaveName();
                }
                break;
            default:
                break;
        }
    }

    //请求修改昵称接口
    private void getSaveName() {

        //       ---head
        String skey, ts, sign_code;
        skey = "YOUR_SKEY";
        ts = HelpUtils.getTime();
        // The signed string lists nickname, skey, ts and user_id in alphabetical key order, using
        // the raw, unencoded nickname. For nickname "abc", timestamp T and user id 7 it reads
        // nickname=abc, then the skey pair, then ts=T and user_id=7, all joined by &.
        String append_params = "nickname="+ xhbinputnicheng.getText().toString()
                +"&skey="+ skey+"&ts="+ts+"&user_id="+MyApp.loginUserBean.getData().getId();
        sign_code = Md5.encrypt(append_params);
        //       ---body
        String s=null;
        {
            try {
            // The posted nickname is URL-encoded as UTF-8, so "a b" is sent as "a+b". If encoding
            // threw, s would remain null.
            s= URLEncoder.encode(xhbinputnicheng.getText().toString(),"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Posts nickname, user_id, sign_code and ts. skey is used only inside the digest.
        OkHttpUtils.post()
                .url("http://203.0.113.10:19030/user/update/info")
               .addParams("nickname",s)
                .addParams("user_id",MyApp.loginUserBean.getData().getId()+"")
                .addParams("sign_code",sign_code)
                .addParams("ts",ts)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(PersinNameActivty.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                CommenStatus state = new Gson().fromJson(response.toString(), CommenStatus.class);
                //获取到是200开头的状态码才成功
                if(String.valueOf(state.getStatus()).indexOf("2")==0){
                    Toast.makeText(PersinNameActivty.this, "修改成功", Toast.LENGTH_SHORT).show();
                    // The screen closes only after a successful update; on failure it stays open
                    // so the user can retry.
                    finish();
                }else{
                    Toast.makeText(PersinNameActivty.this, state.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

}
