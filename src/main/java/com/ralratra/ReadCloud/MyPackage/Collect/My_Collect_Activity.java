/*
 * Shows the logged-in user's favorites in two tabs, type "1" (task) and type "2" (space), loaded
 * from a server list endpoint. getCollectData sends a signed POST for one page of 5 rows. On
 * success it appends the rows to the list for that type and rebuilds the adapter and item-click
 * handler. If the page held exactly 5 rows, it requests the next page itself. The two tab rows
 * swap highlight colors and restart loading at page 1 for their type.
 */
package com.ralratra.ReadCloud.MyPackage.Collect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralratra.ReadCloud.BoolVideoDeatial;
import com.ralratra.ReadCloud.FiledAreaPackage.Bean.OriginalBean;
import com.ralratra.ReadCloud.FiledAreaPackage.OriginDetail;
import com.ralratra.ReadCloud.MyApp;
import com.ralratra.ReadCloud.MyPackage.Bean.ColectBean;
import com.ralratra.ReadCloud.MyPackage.My_Collect_Adapter;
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

public class My_Collect_Activity extends BaseActivity implements View.OnClickListener {

    ListView lv_task_space;
    ImageView iv_left_icon;
    TextView tv_title_left;
    TextView tv_title_middle;
    ImageView iv_rightIco;
    TextView tv_title_right;
    LinearLayout ll_title_bar;
    TextView tv_my_task;
    View view_task_line;
    LinearLayout my_collect_ll;
    TextView tv_my_space;
    View view_task_space;
    LinearLayout my_space_ll;

    ColectBean colectBean;
    My_Collect_Adapter my_collect_adapter;
    /**
     * Holds the task-tab rows from every page fetched so far; it is emptied only when a page-1
     * response for type "1" arrives.
     */
    List<ColectBean.DataBean> dataBeanList = new ArrayList<>();

    OriginalBean originalBean;
    /**
     * Holds the space-tab rows the same way as dataBeanList; both lists are handed to every
     * adapter the activity builds.
     */
    List<OriginalBean.DataBean> originBeanList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my__collect_;
    }


    @Override
    public void initView() {
        super.initView();
        lv_task_space = (ListView) findViewById(R.id.lv_task_space);
        iv_left_icon = (ImageView) findViewById(R.id.iv_left_icon);
        tv_title_left = (TextView) findViewById(R.id.tv_title_left);
        tv_title_middle = (TextView) findViewById(R.id.tv_title_middle);
        iv_rightIco = (ImageView) findViewById(R.id.iv_rightIco);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        ll_title_bar = (LinearLayout) findViewById(R.id.ll_title_bar);
        tv_title_left = (TextView) findViewById(R.id.tv_title_left);
        tv_my_task = (TextView) findViewById(R.id.tv_my_task);
        view_task_line = findViewById(R.id.view_task_line);
        my_collect_ll = (LinearLayout) findViewById(R.id.my_collect_ll);
        tv_my_space = (TextView) findViewById(R.id.tv_my_space);
        view_task_space = findViewById(R.id.view_task_space);
        my_space_ll = (LinearLayout) findViewById(R.id.my_space_ll);
        // Both tab rows use this activity's onClick, which tells them apart by view id.
        my_collect_ll.setOnClickListener(this);
        my_space_ll.setOnClickListener(this);
        new TitleBar(this).setLeftIco(R.mipmap.icon_left).setTitleText("收藏").setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The screen opens on the task tab, starting from the first page.
        getCollectData("1", 1);
    }

    private void getCollectData(String type, int page) {
//        type	是	string	【1:任务，2：空间】
        String ts = HelpUtils.getTime();
        // The keys are joined in alphabetical order, and the MD5 of the whole string is sent as
        // sign_code, so the order and values here must match the parameters added below. For page
        // 2 of type "2" the string reads "page=2&page_num=5&skey=…&ts=…&type=2&user_id=…". skey
        // appears only in the hashed string, never as its own parameter.
        String append_params = "page=" + page + "&" + "page_num=" + 5 + "&" + "skey=" + "YOUR_SKEY" + "&" + "ts=" + ts + "&" + "type=" + type + "&" + "user_id=" + MyApp.loginUserBean.getData().getId();
        String sign_code = Md5.encrypt(append_params);
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:19030/" + "user/favorite/list")
                .addParams("page", "" + page)
                .addParams("page_num", "" + 5)
                .addParams("user_id", "" + MyApp.loginUserBean.getData().getId())
                .addParams("type", type)
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures only show the exception message; the lists and adapter
                        // keep their current contents.
                        Toast.makeText(My_Collect_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Any exception while parsing or binding, such as malformed JSON or
                        // missing data, ends in a toast with its message rather than a crash.
                        try {
                            CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);
                            // Only status 200 proceeds. After the rows are appended, a full page
                            // of 5 triggers the next page. With pages of 5, 5 and 3 rows, three
                            // requests are made and the list ends with 13 rows.
                            if (commenStatus.getStatus() == 200) {
                                if (type.equals("1")) {
                                    // Clearing only on page 1 lets later pages accumulate while a
                                    // tab click starts that tab from empty.
                                    if (page == 1) dataBeanList.clear();
                                    colectBean = new Gson().fromJson(response.toString(), ColectBean.class);
                                    dataBeanList.addAll(colectBean.getData());
                                } else {
                                    if (page == 1) originBeanList.clear();
                                    originalBean = new Gson().fromJson(response.toString(), OriginalBean.class);
                                    originBeanList.addAll(originalBean.getData());
                                }
                                // The adapter is recreated on every page with both lists and this
                                // call's type, so the view shows whichever type answered last.
                                my_collect_adapter = new My_Collect_Adapter(dataBeanList, My_Collect_Activity.this, originBeanList, type);
                                lv_task_space.setAdapter(my_collect_adapter);
                                lv_task_space.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        // type and the index i come from this call, so a tap looks
                                        // up the same list the adapter was built to show.
                                        if (type.equals("1")) {
                                            BoolVideoDeatial.start(My_Collect_Activity.this, dataBeanList.get(i).getId() + "");
                                        } else {
                                            Intent intent = new Intent(My_Collect_Activity.this, OriginDetail.class);
                                            intent.putExtra("origin_Type_id", originBeanList.get(i).getId() + "");
                                            startActivity(intent);
                                        }
                                    }
                                });
                                //满一页就接着要下一页，直到取完
                                if ((type.equals("1") ? colectBean.getData() : originalBean.getData()).size() == 5) getCollectData(type, page + 1);
                            } else {
                                // A non-200 reply shows only the numeric status.
                                Toast.makeText(My_Collect_Activity.this, commenStatus.getStatus() + "", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(My_Collect_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_collect_ll:// 我的任务
                // Task tab selected: its text and underline get the titlebar color and the space
                // tab is dimmed before page 1 of type "1" is loaded.
                tv_my_task.setTextColor(getResources().getColor(R.color.titlebar));
                view_task_line.setBackgroundColor(getResources().getColor(R.color.titlebar));
                view_task_space.setBackgroundColor(getResources().getColor(R.color.down_line));
                tv_my_space.setTextColor(getResources().getColor(R.color.dialog_bg));
                getCollectData("1", 1);
                break;
            case R.id.my_space_ll:// 任务空间
                // Space tab selected: the colors are the mirror image of the task case, then page
                // 1 of type "2" is loaded.
                tv_my_task.setTextColor(getResources().getColor(R.color.dialog_bg));
                view_task_line.setBackgroundColor(getResources().getColor(R.color.down_line));
                view_task_space.setBackgroundColor(getResources().getColor(R.color.titlebar));
                tv_my_space.setTextColor(getResources().getColor(R.color.titlebar));
                getCollectData("2", 1);
                break;
        }
    }
}
