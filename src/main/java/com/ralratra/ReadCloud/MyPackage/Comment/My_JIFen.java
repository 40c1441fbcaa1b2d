/*
 * Shows the user's points and a sign-in control, and links to the ranking and detail screens.
 * initData displays the point count from the cached login user and asks the server whether the
 * user has already signed in. That answer is stored as the selected state of tv_qiandao. The click
 * handler reads that selected flag to decide whether to send a sign-in request, and a successful
 * sign-in sets the same flag. In this screen, that flag is the only record of sign-in state.
 */
package com.ralratra.ReadCloud.MyPackage.Comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralratra.ReadCloud.MyApp;
import com.ralratra.ReadCloud.MyPackage.Bean.JiFenBean;
import com.ralratra.ReadCloud.MyPackage.MoreMingXi;
import com.ralratra.ReadCloud.MyPackage.PaiHangBang;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.base.BaseActivity;
import com.ralratra.ReadCloud.base.CommenStatus;
import com.ralratra.ReadCloud.base.TitleBar;
import com.ralratra.ReadCloud.utils.HelpUtils;
import com.ralratra.ReadCloud.utils.Md5;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 积分
 */

public class My_JIFen extends BaseActivity implements View.OnClickListener{
    TextView my_remain_jifen;
    TextView tv_paihangbang,tv_qiandao,tv_more_mingxi;
    JiFenBean jiFenBean;
    /**
     * Clickable container for sign-in. The tv_qiandao inside it holds the label and the selected
     * flag that marks the user as signed in.
     */
    LinearLayout ll_tv_qiandao;
    @Override
    public int getLayoutId() {
        return R.layout.activity_my__jifen;
    }

    @Override
    public void initView() {
        super.initView();
        my_remain_jifen = (TextView) findViewById(R.id.my_remain_jifen);
        tv_paihangbang = (TextView) findViewById(R.id.tv_paihangbang);
        tv_qiandao = (TextView) findViewById(R.id.tv_qiandao);
        ll_tv_qiandao = (LinearLayout) findViewById(R.id.ll_tv_qiandao);
        tv_more_mingxi = (TextView) findViewById(R.id.tv_more_mingxi);
        tv_paihangbang.setOnClickListener(this);
        ll_tv_qiandao.setOnClickListener(this);
        tv_more_mingxi.setOnClickListener(this);
        new TitleBar(this)
                .setLeftIco(R.mipmap.icon_left)
                .setTitleText("积分")
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Guards the whole block: without a logged-in user, neither the point text nor the sign-in
        // check is set up, and the label keeps its layout default.
        if (MyApp.loginUserBean != null) {
            // The count comes from MyApp.loginUserBean and is read only here; it is not read again
            // after signing in.
            my_remain_jifen.setText("您还有" + MyApp.loginUserBean.getData().getUser_point() + "积分");
            //是否签到
            getIsQianDao();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_paihangbang://排行榜
                startActivity(new Intent(this,PaiHangBang.class));
                break;
            case R.id.ll_tv_qiandao:
                //签到
                if (tv_qiandao.isSelected()){
                    tv_qiandao.setEnabled(false);
                }else {
                    tv_qiandao.setEnabled(true);
                    QianDao();
                }
                break;
            case R.id.tv_more_mingxi:
                startActivity(new Intent(this,MoreMingXi.class));
                break;
        }
    }

    //签到
    private void QianDao(){
        String ts = HelpUtils.getTime();
        // Signed keys are in alphabetical order (skey, ts, user_id). skey appears only in the
        // signed text, while ts and user_id are also posted, so both carry the same values.
        String append_params = "skey=SIGN_KEY_PLACEHOLDER" + "&ts=" + ts + "&user_id=" + MyApp.loginUserBean.getData().getId();
        String sign_code = Md5.encrypt(append_params);
        OkHttpUtils.post().url("http://203.0.113.10:19030/user/point/sign")
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .addParams("user_id", "" + MyApp.loginUserBean.getData().getId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(My_JIFen.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);
                            // Status 200 is the only success case. It marks the label selected,
                            // which later clicks check so that no second sign-in request is sent.
                            if (commenStatus.getStatus() == 200) {
                                tv_qiandao.setSelected(true);
                                tv_qiandao.setText("已签到");
                                tv_qiandao.setTextColor(getResources().getColor(R.color.titlebar));
                            } else {
                                // Any other status leaves the label unselected, so tapping the
                                // container sends a new request.
                                Toast.makeText(My_JIFen.this, "" + commenStatus.getStatus(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(My_JIFen.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Uses the same signing scheme as QianDao but posts to the sign-in status URL. The response
     * sets the label's state when the screen opens.
     */
    private void getIsQianDao(){
        String ts = HelpUtils.getTime();
        String append_params = "skey=SIGN_KEY_PLACEHOLDER" + "&ts=" + ts + "&user_id=" + MyApp.loginUserBean.getData().getId();
        String sign_code = Md5.encrypt(append_params);
        OkHttpUtils.post().url("http://203.0.113.10:19030/user/point/sign/is")
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .addParams("user_id", "" + MyApp.loginUserBean.getData().getId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(My_JIFen.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);
                            if (commenStatus.getStatus() == 200) {
                                jiFenBean = new Gson().fromJson(response.toString(), JiFenBean.class);
                                // getData() is a number here. A value of 0 means not yet signed in
                                // and resets the label to 签到 in the dialog_bg colour. Any other
                                // value, such as 1, is treated as signed in.
                                if (jiFenBean.getData() == 0){
                                    tv_qiandao.setSelected(false);
                                    tv_qiandao.setText("签到");
                                    tv_qiandao.setTextColor(getResources().getColor(R.color.dialog_bg));
                                }else {
                                    tv_qiandao.setSelected(true);
                                    tv_qiandao.setText("已签到");
                                    tv_qiandao.setTextColor(getResources().getColor(R.color.titlebar));
                                }
                            } else {
                                Toast.makeText(My_JIFen.this, "" + commenStatus.getStatus(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(My_JIFen.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

}
