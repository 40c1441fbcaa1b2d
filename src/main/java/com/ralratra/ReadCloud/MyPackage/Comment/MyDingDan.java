/*
 * Shows the logged-in user's orders in a list, filtered by one of four tabs: all, to attend,
 * attended and cancelled. Tapping a tab recolours the tab strip and calls getListTask with a type
 * code. getListTask signs the request, posts it, and on a 200 status rebuilds the adapter from the
 * parsed DingDanBean. current_type keeps the last requested code, so onResume fetches that same
 * tab again whenever the screen comes back into view, including after returning from the detail
 * screen. Tapping a row opens DingDanDetailActivity with that row's bean.
 */
package com.ralratra.ReadCloud.MyPackage.Comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralratra.ReadCloud.MyApp;
import com.ralratra.ReadCloud.MyPackage.Bean.DingDanBean;
import com.ralratra.ReadCloud.MyPackage.My_dingdan_Adapter;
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

/**
 * 我的订单
 */

public class MyDingDan extends BaseActivity implements View.OnClickListener{
    ListView lv_Dingdan;
    My_dingdan_Adapter my_dingdan_adapter;
    DingDanBean dingDanBean;
    /**
     * Rows shown by the adapter. Each successful response replaces this reference with the parsed
     * data, and the item click handler indexes into it by position, so both read the same list.
     */
    List<DingDanBean.DataBean> list = new ArrayList<>();
    /**
     * Type code of the tab last requested: "0" all, "1" to attend, "2" attended, "3" cancelled.
     * getListTask overwrites it before sending, and onResume reuses it.
     */
    String current_type = "0";//当前选中的订单类型，返回时重新加载

    TextView tv_dingdan_all,tv_dingdan_join,tv_dingdan_already_join,tv_dingdan_cancle;//全部、待参加、已参加、已取消
    View view_dingdan_all,view_dingdan_join,view_dingdan_already_join,view_dingdan_cancle;//全部、待参加、已参加、已取消
    LinearLayout my_all_dingdan,my_dingdan_join,my_dingdan_already_join,my_dingdan_cancle;//全部、待参加、已参加、已取消
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_ding_dan;
    }

    /**
     * Adds nothing to the base setup. The first fetch happens in onResume, which Android runs
     * after the activity is created.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not only on first display. With no connection it only shows a
        // toast and keeps whatever list is already bound.
        if (NetUtil.isNetworkConnected(this)) {
            getListTask(current_type);
        }else {
            Toast.makeText(this,"网络未连接",Toast.LENGTH_SHORT).show();
        }
    }

    private void getListTask(final String type){
        // Stored before the request is sent, so even a request that fails still changes which tab
        // onResume reloads.
        current_type = type;
        String ts = HelpUtils.getTime();
        // The signed string lists its keys in alphabetical order (page, page_num, skey, ts, type,
        // user_id). It includes skey, which is never posted as a parameter. The same ts and
        // user_id values are also posted. Only page 1 with 10 rows is requested.
        String append_params = "page=1&page_num=10&skey=SIGN_KEY_PLACEHOLDER" +
                "&ts=" + ts + "&type=" + type + "&user_id=" + MyApp.loginUserBean.getData().getId();
        final String sign_code = Md5.encrypt(append_params);
        // Posts the same values that were signed, plus sign_code. The result arrives
        // asynchronously through the StringCallback below.
        OkHttpUtils.post().url("http://203.0.113.10:19030/user/reservation/list")
                .addParams("user_id", ""+MyApp.loginUserBean.getData().getId())
                .addParams("type", type)
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .addParams("page", "1")
                .addParams("page_num", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(MyDingDan.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The body is parsed twice: first as CommenStatus to read the status,
                            // then, only when the status is 200, as DingDanBean for the rows.
                            CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);
                            if (commenStatus.getStatus() == 200) {
                                dingDanBean = new Gson().fromJson(response.toString(), DingDanBean.class);
                                list = dingDanBean.getData();
                                // A new adapter is built and set on every successful load instead
                                // of updating the old one, so the list view shows exactly this
                                // response's rows.
                                my_dingdan_adapter = new My_dingdan_Adapter(list,MyDingDan.this);
                                lv_Dingdan.setAdapter(my_dingdan_adapter);
                                //订单详情
                                lv_Dingdan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        Intent intent = new Intent(MyDingDan.this,DingDanDetailActivity.class);
                                        // list is read at click time, so position i refers to the
                                        // most recently loaded rows. This putExtra call compiles
                                        // only because DataBean is Serializable or Parcelable.
                                        intent.putExtra("dingdan",list.get(i));
                                        startActivity(intent);
                                    }
                                });
                            }else {
                                // For a non-200 status, only the numeric status is shown in a
                                // toast; the previously bound adapter stays in place.
                                Toast.makeText(MyDingDan.this,""+commenStatus.getStatus(),Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            // Any exception while parsing or binding, for example malformed JSON
                            // or missing data, is reported by its message in a toast.
                            Toast.makeText(MyDingDan.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void initView() {
        super.initView();
        lv_Dingdan = (ListView) findViewById(R.id.lv_Dingdan);

        // Each tab is a LinearLayout holding a TextView label and an underline View. Only the
        // LinearLayout gets the click listener, and onClick in this activity handles all four.
        tv_dingdan_all = (TextView) findViewById(R.id.tv_dingdan_all);
        view_dingdan_all = findViewById(R.id.view_dingdan_all);
        my_all_dingdan = (LinearLayout) findViewById(R.id.my_all_dingdan);
        my_all_dingdan.setOnClickListener(this);

        tv_dingdan_join = (TextView) findViewById(R.id.tv_dingdan_join);
        view_dingdan_join = findViewById(R.id.view_dingdan_join);
        my_dingdan_join = (LinearLayout) findViewById(R.id.my_dingdan_join);
        my_dingdan_join.setOnClickListener(this);

        tv_dingdan_already_join = (TextView) findViewById(R.id.tv_dingdan_already_join);
        view_dingdan_already_join = findViewById(R.id.view_dingdan_already_join);
        my_dingdan_already_join = (LinearLayout) findViewById(R.id.my_dingdan_already_join);
        my_dingdan_already_join.setOnClickListener(this);

        tv_dingdan_cancle = (TextView) findViewById(R.id.tv_dingdan_cancle);
        view_dingdan_cancle = findViewById(R.id.view_dingdan_cancle);
        my_dingdan_cancle = (LinearLayout) findViewById(R.id.my_dingdan_cancle);
        my_dingdan_cancle.setOnClickListener(this);
        new TitleBar(this)
                .setLeftIco(R.mipmap.icon_left)
                .setTitleText("订单")
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }


    @Override
    public void onClick(View view) {
        // Each branch paints its own tab's label and underline in the titlebar colour, resets the
        // other three to dialog_bg text and a down_line underline, then loads its type code: all
        // 0, to attend 1, attended 2, cancelled 3. Every branch sets all four tabs explicitly, so
        // a new tab must be added to each branch.
        switch (view.getId()){
            case R.id.my_all_dingdan://全部
                view_dingdan_all.setBackgroundColor(getResources().getColor(R.color.titlebar));
                tv_dingdan_all.setTextColor(getResources().getColor(R.color.titlebar));

                tv_dingdan_join.setTextColor(getResources().getColor(R.color.dialog_bg));
                view_dingdan_join.setBackgroundColor(getResources().getColor(R.color.down_line));

                tv_dingdan_already_join.setTextColor(getResources().getColor(R.color.dialog_bg));
                view_dingdan_already_join.setBackgroundColor(getResources().getColor(R.color.down_line));

                tv_dingdan_cancle.setTextColor(getResources().getColor(R.color.dialog_bg));
                view_dingdan_cancle.setBackgroundColor(getResources().getColor(R.color.down_line));
                getListTask("0");
                break;
            case R.id.my_dingdan_join://待参加
                view_dingdan_all.setBackgroundColor(getResources().getColor(R.color.down_line));
                tv_dingdan_all.setTextColor(getResources().getColor(R.color.dialog_bg));

                tv_dingdan_join.setTextColor(getResources().getColor(R.color.titlebar));
                view_dingdan_join.setBackgroundColor(getResources().getColor(R.color.titlebar));

                tv_dingdan_already_join.setTextColor(getResources().getColor(R.color.dialog_bg));
                view_dingdan_already_join.setBackgroundColor(getResources().getColor(R.color.down_line));

                tv_dingdan_cancle.setTextColor(getResources().getColor(R.color.dialog_bg));
                view_dingdan_cancle.setBackgroundColor(getResources().getColor(R.color.down_line));
                getListTask("1");
                break;
            case R.id.my_dingdan_already_join://已参加
                view_dingdan_all.setBackgroundColor(getResources().getColor(R.color.down_line));
                tv_dingdan_all.setTextColor(getResources().getColor(R.color.dialog_bg));

                tv_dingdan_join.setTextColor(getResources().getColor(R.color.dialog_bg));
                view_dingdan_join.setBackgroundColor(getResources().getColor(R.color.down_line));

                tv_dingdan_already_join.setTextColor(getResources().getColor(R.color.titlebar));
                view_dingdan_already_join.setBackgroundColor(getResources().getColor(R.color.titlebar));

                tv_dingdan_cancle.setTextColor(getResources().getColor(R.color.dialog_bg));
                view_dingdan_cancle.setBackgroundColor(getResources().getColor(R.color.down_line));
                getListTask("2");
                break;
            case R.id.my_dingdan_cancle://已取消
                view_dingdan_all.setBackgroundColor(getResources().getColor(R.color.down_line));
                tv_dingdan_all.setTextColor(getResources().getColor(R.color.dialog_bg));

                tv_dingdan_join.setTextColor(getResources().getColor(R.color.dialog_bg));
                view_dingdan_join.setBackgroundColor(getResources().getColor(R.color.down_line));

                tv_dingdan_already_join.setTextColor(getResources().getColor(R.color.dialog_bg));
                view_dingdan_already_join.setBackgroundColor(getResources().getColor(R.color.down_line));

                tv_dingdan_cancle.setTextColor(getResources().getColor(R.color.titlebar));
                view_dingdan_cancle.setBackgroundColor(getResources().getColor(R.color.titlebar));
                getListTask("3");
                break;
        }
    }

}
