/*
 * Loads a list of point records for the logged-in user and shows it in a ListView. initData checks
 * connectivity and, when online, getMingXiData posts a signed request. The asynchronous callback
 * reads the status field and, only on 200, parses the records, builds My_jifen_Adapter and
 * attaches it. Transport errors, other statuses and parse failures are each reported as a short
 * toast.
 */
package com.ralratra.ReadCloud.MyPackage;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralratra.ReadCloud.MyApp;
import com.ralratra.ReadCloud.MyPackage.Bean.QianDaoBean;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.base.BaseActivity;
import com.ralratra.ReadCloud.base.CommenStatus;
import com.ralratra.ReadCloud.base.TitleBar;
import com.ralratra.ReadCloud.utils.HelpUtils;
import com.ralratra.ReadCloud.utils.Md5;
import com.ralratra.ReadCloud.utils.NetUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MoreMingXi extends BaseActivity {

    QianDaoBean qianDaoBean;
    /**
     * Each successful response replaces this list rather than appending to it; the empty list is
     * only a starting value.
     */
    List<QianDaoBean.DataBean> qianDaoBeanList = new ArrayList<>();
    ListView lv_mingxi;
    My_jifen_Adapter my_jifen_adapter;

    @Override
    public void initView() {
        super.initView();
        lv_mingxi = (ListView) findViewById(R.id.lv_mingxi);
        new TitleBar(this).setLeftIco(R.mipmap.icon_left)
                .setTitleText("积分明细").setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_ming_xi;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (NetUtil.isNetworkConnected(this)) {
            getMingXiData();
        } else {
            Toast.makeText(this, "网络未连接", Toast.LENGTH_SHORT).show();
        }
    }

    private void getMingXiData() {
        // Fixed query: first page, five entries, record type 2. The skey goes into the signed text
        // but is not sent as a parameter.
        String skey = "YOUR_SKEY";
        int page = 1;
        int page_num = 5;
        int type = 2;
        String ts = HelpUtils.getTime();
        // Keys are joined in alphabetical order. For example, with ts=T and user id 7 the text is
        // page=1&page_num=5&skey=YOUR_SKEY&ts=T&type=2&user_id=7, and its MD5 becomes sign_code.
        // The same ts value is sent below. This line reads MyApp.loginUserBean outside any try, so
        // a logged-in user is required.
        String s_data = "page=" + page + "&" + "page_num=" + page_num + "&" + "skey=" + skey +
                "&" + "ts=" + ts + "&" + "type=" + type + "&" + "user_id=" + MyApp.loginUserBean.getData().getId();
        String sign_code = Md5.encrypt(s_data);

        OkHttpUtils.post()
                .url("http://203.0.113.10:19030/user/point/list")
                .addParams("page", "" + page)
                .addParams("page_num", "" + page_num)
                .addParams("user_id", MyApp.loginUserBean.getData().getId() + "")
                .addParams("type", "" + type)
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(MoreMingXi.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The reply is parsed twice: first into CommenStatus to read only the
                            // status, then, on 200, into the full QianDaoBean.
                            CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);
                            if (commenStatus.getStatus() == 200) {
                                qianDaoBean = new Gson().fromJson(response.toString(), QianDaoBean.class);
                                qianDaoBeanList = qianDaoBean.getData();
                                my_jifen_adapter = new My_jifen_Adapter(MoreMingXi.this, qianDaoBeanList);
                                lv_mingxi.setAdapter(my_jifen_adapter);
                            } else {
                                // For any other status, only the numeric code is shown.
                                Toast.makeText(MoreMingXi.this, commenStatus.getStatus()+"", Toast.LENGTH_SHORT).show();

                            }
                        } catch (Exception e) {
                            // Malformed JSON, or any exception thrown while parsing or attaching
                            // the list, ends here and is shown as its message.
                            Toast.makeText(MoreMingXi.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
