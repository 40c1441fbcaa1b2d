/*
 * Lists the user's comments under two tabs, requesting type "1" for the first tab and "2" for the
 * second. getCollectData fetches five comments per page and, whenever a page comes back full,
 * requests the next page itself. One call therefore loads every page of the chosen type. Page 1
 * clears dataBeanList, later pages append to it, and each response binds a fresh adapter over the
 * accumulated list.
 */
package com.ralratra.ReadCloud.MyPackage.Comment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralratra.ReadCloud.MyApp;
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

/**
 * 我的评论
 */

public class My_comment_Activity extends BaseActivity implements View.OnClickListener{

    ListView lv_comment;
    My_Comment_Adapter my_comment_adapter;
    Comemnt comemnt;
    /**
     * Holds all pages loaded for the current type. It is cleared only when a page-1 response
     * arrives.
     */
    List<Comemnt.DataBean> dataBeanList = new ArrayList<>();
    ImageView iv_left_icon,iv_rightIco;
    TextView tv_title_left,tv_title_middle,tv_title_right,tv_my_task,tv_my_space;
    LinearLayout ll_title_bar,my_collect_ll,my_space_ll;
    View view_task_line,view_task_space;
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_comment_;
    }

    @Override
    public void initView() {
        super.initView();
        lv_comment = (ListView) findViewById(R.id.lv_comment);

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
        my_collect_ll.setOnClickListener(this);
        my_space_ll.setOnClickListener(this);
        new TitleBar(this)
                .setLeftIco(R.mipmap.icon_left)
                .setTitleText("评论")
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
        // Starts with type "1" from page 1, the same request the first tab sends.
        getCollectData("1", 1);
    }

    private void getCollectData(final String type, final int page){
        String ts = HelpUtils.getTime();
        // Signed keys are in alphabetical order: page, page_num, skey, ts, type, user_id. page_num
        // is fixed at 5 in the signed text, in the posted parameter and in the full-page check
        // below, so all three must change together.
        String append_params = "page=" + page + "&page_num=5&skey=SIGN_KEY_PLACEHOLDER" +
                "&ts=" + ts + "&type=" + type + "&user_id=" + MyApp.loginUserBean.getData().getId();
        final String sign_code = Md5.encrypt(append_params);
        OkHttpUtils.post().url("http://203.0.113.10:19030/user/comment/list")
                .addParams("page", "" + page)
                .addParams("page_num", "5")
                .addParams("user_id", ""+MyApp.loginUserBean.getData().getId())
                .addParams("type", type)
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(My_comment_Activity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);
                            if (commenStatus.getStatus() == 200) {
                                comemnt = new Gson().fromJson(response.toString(), Comemnt.class);
                                // page is the final parameter captured by this callback, so the
                                // list is cleared only by the response to the first request of a
                                // chain.
                                if (page == 1) dataBeanList.clear();
                                // addAll throws if getData() returns null. The catch below turns
                                // that into a toast and stops the chain.
                                dataBeanList.addAll(comemnt.getData());
                                my_comment_adapter = new My_Comment_Adapter(dataBeanList,My_comment_Activity.this);
                                lv_comment.setAdapter(my_comment_adapter);
                                //满一页就接着要下一页，直到取完
                                if (comemnt.getData().size() == 5) getCollectData(type, page + 1);
                            }else {
                                // For a non-200 status, a toast shows the status and no further
                                // pages are requested.
                                Toast.makeText(My_comment_Activity.this,""+commenStatus.getStatus(),Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            Toast.makeText(My_comment_Activity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Each branch highlights its own label and underline, dims the other tab, and restarts
        // loading from page 1 of its type. The old rows are cleared only when that first page
        // arrives.
        switch (view.getId()){
            case R.id.my_collect_ll:
                tv_my_task.setTextColor(getResources().getColor(R.color.titlebar));
                view_task_line.setBackgroundColor(getResources().getColor(R.color.titlebar));

                view_task_space.setBackgroundColor(getResources().getColor(R.color.down_line));
                tv_my_space.setTextColor(getResources().getColor(R.color.dialog_bg));
                getCollectData("1", 1);
                break;
            case R.id.my_space_ll:
                tv_my_task.setTextColor(getResources().getColor(R.color.dialog_bg));
                view_task_line.setBackgroundColor(getResources().getColor(R.color.down_line));

                view_task_space.setBackgroundColor(getResources().getColor(R.color.titlebar));
                tv_my_space.setTextColor(getResources().getColor(R.color.titlebar));
                getCollectData("2", 1);
                break;
        }
    }
}
