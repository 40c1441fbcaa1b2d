/*
 * Shows the point ranking. initData sends a signed POST, and on status 200 the JSON body is parsed
 * into PaiHangBean. Its data list is then handed to a new My_paihang_Adapter on the ListView that
 * initView looked up. Network errors, other statuses and exceptions while parsing or binding are
 * each reported through a short toast.
 */
package com.ralratra.ReadCloud.MyPackage;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralratra.ReadCloud.MyPackage.Bean.PaiHangBean;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.base.BaseActivity;
import com.ralratra.ReadCloud.base.CommenStatus;
import com.ralratra.ReadCloud.base.TitleBar;
import com.ralratra.ReadCloud.utils.HelpUtils;
import com.ralratra.ReadCloud.utils.Md5;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PaiHangBang extends BaseActivity {
    ListView lv_paihang;
    My_paihang_Adapter my_paihang_adapter;
    PaiHangBean paiHangBean;
    /**
     * Starts empty and is replaced, not filled, by the list from a successful response.
     */
    List<PaiHangBean.DataBean> dataBeanList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.my_paihang_layout;
    }

    @Override
    public void initView() {
        super.initView();
        lv_paihang = (ListView) findViewById(R.id.lv_paihang);
        // The title bar's left icon closes this screen.
        new TitleBar(this).setLeftIco(R.mipmap.icon_left).setTitleText("排行榜").setLeftIcoListening(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PaiHangBang.this.finish();
                    }
                }
        );

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getDataPaiHang();
    }

    /**
     * Builds sign_code as the MD5 of skey and ts, joined as query-style pairs in alphabetical key
     * order. Only ts and sign_code are posted; skey enters the digest and is never sent.
     */
    private void getDataPaiHang() {
        //       ---head
        String skey, ts, sign_code;
        skey = "YOUR_SKEY";
        ts = HelpUtils.getTime();
        String append_params = "skey=" + skey + "&ts=" + ts;
        sign_code = Md5.encrypt(append_params);


        //       ---body

        OkHttpUtils.post()
                .url("http://203.0.113.10:19030/user/point/ranking")
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(PaiHangBang.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // The body is parsed twice. The first pass reads only the status code into
                    // CommenStatus; the second, done only for status 200, reads the full
                    // PaiHangBean with its data list.
                    CommenStatus status = new Gson().fromJson(response.toString(), CommenStatus.class);
                    if (status.getStatus() == 200) {
                        paiHangBean = new Gson().fromJson(response.toString(), PaiHangBean.class);
                        dataBeanList = paiHangBean.getData();
                        // A fresh adapter is built on each successful response rather than
                        // updating an existing one.
                        my_paihang_adapter = new My_paihang_Adapter(PaiHangBang.this, dataBeanList);
                        lv_paihang.setAdapter(my_paihang_adapter);


                    } else {
                        if (status.getMessage()!=null) {
                            Toast.makeText(PaiHangBang.this, "" + status.getMessage(), Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(PaiHangBang.this, "" + status.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }catch (Exception e){
                    // Any exception thrown while parsing the response or binding the list ends
                    // here, for example malformed JSON. It is shown as a toast instead of
                    // propagating out of the callback.
                    Toast.makeText(PaiHangBang.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
