/*
 * Edits the logged-in user's signature text. The save button requires non-empty input, then
 * getSign posts a signed update to the profile endpoint with a sign field. A status beginning with
 * 2 shows a success toast and closes the screen, other statuses show the server message, and
 * transport errors show the exception text. The user id comes from MyApp.loginUserBean at request
 * time. The class also defines an InputFilter that drops a single-space insert and any insert
 * longer than 30 characters.
 */
package com.ralratra.ReadCloud.MyPackage;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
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

public class PersonSignAcitivity extends BaseActivity implements View.OnClickListener {
    TextView savesign;
    ImageView ivback;
    EditText xhbinputnicheng;

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_sign_acitivity;
    }

    @Override
    public void initView() {
        ivback = (ImageView) findViewById(R.id.iv_back);
        savesign = (TextView) findViewById(R.id.save_sign);
        xhbinputnicheng = (EditText) findViewById(R.id.xhb_input_nicheng);

        ivback.setOnClickListener(this);
        savesign.setOnClickListener(this);
        xhbinputnicheng.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if(s.toString().contains(" ")){

                    }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.save_sign:
                // Empty input is stopped here with a toast asking for a signature. Otherwise
                // getSign builds and sends the request.
                if(EtUtils.isEmpty(xhbinputnicheng)){
                    Toast.makeText(PersonSignAcitivity.this, "请填写个性签名", Toast.LENGTH_SHORT).show();
                }else{
                    getSign();
                }
                break;
        }
    }

    //     请求修改个性签名接口
    private void getSign() {
        //       ---head
        String skey, ts, sign_code;
        skey = "YOUR_SKEY";
        ts = HelpUtils.getTime();
        // Digest input uses the keys sign, skey, ts and user_id in alphabetical order, with the
        // raw signature text rather than the encoded form. For sign "hi", timestamp T and id 7,
        // the pairs are sign=hi, skey, ts=T and user_id=7, joined by &.
        String append_params = "sign="+ xhbinputnicheng.getText().toString()
                +"&skey="+ skey+"&ts="+ts+"&user_id="+MyApp.loginUserBean.getData().getId();
        sign_code = Md5.encrypt(append_params);
        //       ---body
        String s=null;
        {
            try {
                // The posted value is URL-encoded as UTF-8, so spaces become "+". s stays null
                // only if encoding throws.
                s= URLEncoder.encode(xhbinputnicheng.getText().toString(),"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Posts to the same endpoint as the nickname update, sending sign, user_id, sign_code and
        // ts; skey is not posted.
        OkHttpUtils.post()
                .url("http://203.0.113.10:19030/user/update/info")
                .addParams("sign", s)
                .addParams("user_id",MyApp.loginUserBean.getData().getId()+"")
                .addParams("sign_code",sign_code)
                .addParams("ts",ts)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(PersonSignAcitivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                CommenStatus state = new Gson().fromJson(response.toString(), CommenStatus.class);
                //获取到是200开头的状态码才成功
                if(String.valueOf(state.getStatus()).indexOf("2")==0){
                    Toast.makeText(PersonSignAcitivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    Toast.makeText(PersonSignAcitivity.this, state.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });


    }
    /**
     * Under InputFilter rules, returning "" discards the inserted text and returning null keeps it
     * unchanged. A 31-character paste is dropped whole, while a 30-character one is kept.
     */
    InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only an insert equal to a single space is rejected. Text that contains spaces among
            // other characters passes this check.
            if(source.equals(" ")){
                return "";
            }else if(source.length()>30){
                return "";
            }else {
                return null;
            }
        }
    };
}
