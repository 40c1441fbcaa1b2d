/*
 * Shows a reservation form for one activity passed in through the intent, fetches that activity's
 * screening id, and posts a signed reservation. The activity detail fills the picture, title,
 * address, date and time, and the logged-in user's nickname and phone prefill the name and phone
 * fields. initScreennum stores the first screening's id in screen_id, and the submit button does
 * nothing until that id is non-zero. The minus and plus buttons keep the party size in add_num
 * between 1 and 3, and commitDingDan sends it with the name, phone, screening id and user id.
 */
package com.ralratra.ReadCloud.HomePackage.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralratra.ReadCloud.HomePackage.Bean.BookVideoDetail;
import com.ralratra.ReadCloud.HomePackage.Bean.ScreenBean;
import com.ralratra.ReadCloud.MyApp;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.base.BaseActivity;
import com.ralratra.ReadCloud.base.CommenStatus;
import com.ralratra.ReadCloud.base.CompareTo;
import com.ralratra.ReadCloud.base.TitleBar;
import com.ralratra.ReadCloud.utils.HelpUtils;
import com.ralratra.ReadCloud.utils.Md5;
import com.ralratra.ReadCloud.utils.NetUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class DingDanYuYue extends BaseActivity {
    ImageView item_task_yuyue_iv_pic;
    TextView item_task_yuyue_title, item_task_yuyue_address, task_data_yuyue, task_time_yuyue, down_yuyue,
            add_num, add_yuyue, yueyue_commit_task, task_yuyue_phone, task_yuyue_name;
    /**
     * Activity detail read from the "bookVideoDetail" intent extra; when it is null, initData
     * fills no views and requests no screening.
     */
    BookVideoDetail.DataBean bookVideoDetail;
    ScreenBean screenBean;
    /**
     * Id of the first screening in the screening reply; it stays 0 until that request succeeds,
     * and 0 blocks submission.
     */
    int screen_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ding_dan_yu_yue;
    }

    @Override
    public void initView() {
        super.initView();
        // A missing extra gives null here; an extra of another type makes the cast throw
        // ClassCastException.
        bookVideoDetail = (BookVideoDetail.DataBean) getIntent().getSerializableExtra("bookVideoDetail");
        item_task_yuyue_iv_pic = (ImageView) findViewById(R.id.item_task_yuyue_iv_pic);
        item_task_yuyue_title = (TextView) findViewById(R.id.item_task_yuyue_title);
        item_task_yuyue_address = (TextView) findViewById(R.id.item_task_yuyue_address);
        task_data_yuyue = (TextView) findViewById(R.id.task_data_yuyue);
        task_time_yuyue = (TextView) findViewById(R.id.task_time_yuyue);
        down_yuyue = (TextView) findViewById(R.id.down_yuyue);
        add_num = (TextView) findViewById(R.id.add_num);
        add_yuyue = (TextView) findViewById(R.id.add_yuyue);
        yueyue_commit_task = (TextView) findViewById(R.id.yueyue_commit_task);
        task_yuyue_name = (TextView) findViewById(R.id.task_yuyue_name);
        task_yuyue_phone = (TextView) findViewById(R.id.task_yuyue_phone);
        new TitleBar(this).setLeftIco(R.mipmap.icon_left)
                .setTitleText("订单预约")
                .setLeftTextListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        /**
         * 提交订单
         */
        yueyue_commit_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = task_yuyue_name.getText().toString();
                String phone = task_yuyue_phone.getText().toString();
                String yuyue_num = add_num.getText().toString();
                // An empty name or phone, or a screening id not yet loaded, makes the tap do
                // nothing and shows no message.
                if (name != null && !name.equals("")) {
                    if (phone != null && !phone.equals("")) {
                        if (screen_id != 0) {//场次已载入
                            // The user id comes from MyApp.loginUserBean, so a logged-in user is
                            // required; the party size is sent as the text currently shown in
                            // add_num.
                            commitDingDan(name, phone, yuyue_num, screen_id + "", MyApp.loginUserBean.getData().getId() + "");
                        }
                    }
                }
            }
        });
        /**
         * 预约人员减
         */
        down_yuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Parses the shown count; from 1 the decrement gives 0, which is clamped back to
                // 1, so the count never drops below 1.
                int num = Integer.valueOf(add_num.getText().toString());
                num--;
                if (num <= 1) {
                    num = 1;
                }
                add_num.setText(num + "");
            }
        });
        /**
         * 预约人员加
         */
        add_yuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = Integer.valueOf(add_num.getText().toString());
                num++;
                // Caps the count at 3: from 2 the increment gives 3, which fails num < 3 and is
                // written as 3 by the else branch; from 3 it gives 4, also written as 3.
                if (num < 3) {
                    add_num.setText(num + "");
                } else add_num.setText(3 + "");
            }
        });
    }

    /**
     * 提交预约订单的请求
     */
    private void commitDingDan(String name, String phone, String yuyue_num,
                               String id, String userId) {
        String[] array_String = new String[]{"activity_screening_id", "user_id",
                "reservation_num", "reservation_name", "reservation_phone", "ts", "skey"};
        CompareTo.strSort(array_String);
        CompareTo.printArr(array_String);
        // The same ts goes into the signed string and the posted ts parameter, so both come from
        // this one call.
        String ts = HelpUtils.getTime();
        // Fields and the key are joined as key=value pairs in alphabetical key order, and the MD5
        // of that string is posted as sign_code; skey itself is never posted.
        String append_params =
                "activity_screening_id=" + id +
                        "&reservation_name=" + name +
                        "&reservation_num=" + yuyue_num +
                        "&reservation_phone=" + phone +
                        "&skey=" + "YOUR_SKEY" +
                        "&ts=" + ts +
                        "&user_id=" + userId;
        String sign_code = Md5.encrypt(append_params);
        // The reply is parsed as CommenStatus and the server's message is toasted whether the
        // status is 200 or not.
        OkHttpUtils.post()
                .url("http://203.0.113.10:19030/activity/reservation/insert")
                .addParams("activity_screening_id", id)
                .addParams("user_id", userId)
                .addParams("reservation_num", yuyue_num)
                .addParams("reservation_name", name)
                .addParams("reservation_phone", phone)
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(DingDanYuYue.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // A reply that is not valid JSON makes Gson throw, and the catch below
                            // toasts that exception's message.
                            CommenStatus status = new Gson().fromJson(response.toString(), CommenStatus.class);
                            if (status.getStatus() == 200) {
                                Toast.makeText(DingDanYuYue.this, "" + status.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(DingDanYuYue.this, "" + status.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(DingDanYuYue.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Shows the first entry of the screening time list in task_time_yuyue; with an empty list the
     * loop body never runs and the text is left unchanged.
     */
    private void getScreenTime() {
        for (int i = 0; i < bookVideoDetail.getScreening_time().size(); i++) {
            if (bookVideoDetail.getScreening_time().size() != 0) {
                task_time_yuyue.setText(bookVideoDetail.getScreening_time().get(0));
            } else task_time_yuyue.setText("");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without a network connection only a toast is shown; no screening id is fetched, so
        // submitting stays blocked.
        if (NetUtil.isNetworkConnected(DingDanYuYue.this)) {
            if (bookVideoDetail != null) {
                Glide.with(DingDanYuYue.this).load(bookVideoDetail.getActivity_cover_url()).into(item_task_yuyue_iv_pic);
                item_task_yuyue_title.setText(bookVideoDetail.getActivity_title());
                item_task_yuyue_address.setText(bookVideoDetail.getLocation().getLocation_address());
                // Name and phone fields are prefilled from the logged-in user, so
                // MyApp.loginUserBean must be set before this screen opens.
                task_yuyue_name.setText(MyApp.loginUserBean.getData().getNickname());
                task_yuyue_phone.setText(MyApp.loginUserBean.getData().getPhone());
                task_data_yuyue.setText(bookVideoDetail.getActivity_date() + "");
                getScreenTime();
                initScreennum();
            }
        } else {
            Toast.makeText(this, "网络未连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取场次Id
     */
    private void initScreennum() {
        String ts = HelpUtils.getTime();
        // The signed string lists activity_id, skey and ts in alphabetical key order; its MD5 is
        // posted as sign_code alongside activity_id and ts.
        String append_params = "activity_id=" + bookVideoDetail.getId() +
                "&skey=" + "YOUR_SKEY" +
                "&ts=" + ts;
        String sign_code = Md5.encrypt(append_params);
        OkHttpUtils.post()
                .url("http://203.0.113.10:19030/activity/screening")
                .addParams("activity_id", bookVideoDetail.getId() + "")
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(DingDanYuYue.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.e("screen", response.toString());
                            // The reply is parsed first as CommenStatus to check the status, then
                            // a second time as ScreenBean only when that status is 200.
                            CommenStatus status = new Gson().fromJson(response.toString(), CommenStatus.class);
                            if (status.getStatus() == 200) {
                                screenBean = new Gson().fromJson(response.toString(), ScreenBean.class);
                                // Only the first screening is used; an empty data list throws
                                // IndexOutOfBoundsException, which the catch turns into a toast,
                                // and screen_id stays 0.
                                screen_id = screenBean.getData().get(0).getId();
                            } else {
                                Toast.makeText(DingDanYuYue.this, "" + status.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            Toast.makeText(DingDanYuYue.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

}
