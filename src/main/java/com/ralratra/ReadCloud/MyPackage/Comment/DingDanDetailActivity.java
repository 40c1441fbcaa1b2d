/*
 * Shows one reservation passed in as a serialized extra named "dingdan" and lets the user cancel
 * or delete it. initView reads the extra, finds the views and wires the click handlers. initData
 * then fills the views from the same object, so it needs those views to be set already. The
 * screening status picks the action: 1 means cancel, 3 means delete, and any other value hides the
 * button. dingdan sends the signed request and closes the screen on success.
 */
package com.ralratra.ReadCloud.MyPackage.Comment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralratra.ReadCloud.BoolVideoDeatial;
import com.ralratra.ReadCloud.MyApp;
import com.ralratra.ReadCloud.MyPackage.Bean.DingDanBean;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.base.BaseActivity;
import com.ralratra.ReadCloud.base.CommenStatus;
import com.ralratra.ReadCloud.base.TitleBar;
import com.ralratra.ReadCloud.utils.HelpUtils;
import com.ralratra.ReadCloud.utils.Md5;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class DingDanDetailActivity extends BaseActivity {
    ImageView item_task_detail_iv_pic;
    TextView item_task_detailtitle;
    TextView item_task_space_address;
    TextView item_task_detail_address;
    LinearLayout enter_detail_tasl;
    TextView task_data;
    TextView icon_phone;
    TextView tv_task_time;
    TextView tv_task_num;
    TextView task_num;
    TextView task_contact;
    TextView task_contact_phone;
    TextView task_address;
    RelativeLayout task_rala_enter_map;
    TextView task_xiadan_num;
    TextView tv_xiadan_num;
    TextView task_xiadan_time;
    TextView tv_xiadan_time;
    /**
     * Set once in initView from the intent; it stays null when no "dingdan" extra was supplied.
     */
    DingDanBean.DataBean dingDanBean;
    TextView tv_cancle_dingdan;
    TextView task_time;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ding_dan_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without a reservation, nothing is filled in and the button keeps its layout defaults.
        if (dingDanBean != null) {
            item_task_detailtitle.setText(dingDanBean.getActivity_title());
            item_task_detail_address.setText(dingDanBean.getLocation().getLocation_name());
            Glide.with(this).
                    load(dingDanBean.getActivity_cover_url())
                    .into(item_task_detail_iv_pic);
            task_data.setText(dingDanBean.getActivity_screening().getDate());
            // Start and end are joined with a dash, so start "9:00" and end "11:00" show as
            // "9:00-11:00".
            tv_task_time.setText(dingDanBean.getActivity_screening().getStart_time() + "" + "-" + dingDanBean.getActivity_screening().getEnd_time() + "");
            tv_task_num.setText(dingDanBean.getReservation_num() + "");
            task_contact_phone.setText(dingDanBean.getReservation_name() + " " + dingDanBean.getReservation_phone());

            task_address.setText(dingDanBean.getLocation().getLocation_name());
            tv_xiadan_num.setText(dingDanBean.getId() + "");
            // The creation time is divided by 1000 before being turned into a string for
            // HelpUtils.timedate.
            tv_xiadan_time.setText(HelpUtils.timedate(dingDanBean.getReservation_create_time() /1000+ ""));

            // The label and visibility here follow the same status test that the click handler and
            // dingdan use, so all three must change together.
            if (dingDanBean.getActivity_screening().getScreening_status() == 1) {
                tv_cancle_dingdan.setText("取消预约");
                tv_cancle_dingdan.setEnabled(true);
            } else if (dingDanBean.getActivity_screening().getScreening_status() == 3) {
                tv_cancle_dingdan.setText("删除订单");
                tv_cancle_dingdan.setEnabled(true);
            } else {
                tv_cancle_dingdan.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void initView() {
        super.initView();
        // getSerializableExtra returns null when the extra is absent, which initData and the
        // cancel handler check for.
        dingDanBean = (DingDanBean.DataBean) getIntent().getSerializableExtra("dingdan");
        tv_cancle_dingdan = (TextView) findViewById(R.id.tv_cancle_dingdan);
        item_task_detail_iv_pic = (ImageView) findViewById(R.id.item_task_detail_iv_pic);
        item_task_detailtitle = (TextView) findViewById(R.id.item_task_detailtitle);
        item_task_space_address = (TextView) findViewById(R.id.item_task_space_address);
        item_task_detail_address = (TextView) findViewById(R.id.item_task_detail_address);
        enter_detail_tasl = (LinearLayout) findViewById(R.id.enter_detail_tasl);
        task_time = (TextView) findViewById(R.id.task_time);
        task_data = (TextView) findViewById(R.id.task_data);
        icon_phone = (TextView) findViewById(R.id.icon_phone);
        tv_task_time = (TextView) findViewById(R.id.tv_task_time);
        tv_task_num = (TextView) findViewById(R.id.tv_task_num);
        task_num = (TextView) findViewById(R.id.task_num);
        task_contact = (TextView) findViewById(R.id.task_contact);
        task_contact_phone = (TextView) findViewById(R.id.task_contact_phone);
        task_address = (TextView) findViewById(R.id.task_address);
        task_rala_enter_map = (RelativeLayout) findViewById(R.id.task_rala_enter_map);
        task_xiadan_num = (TextView) findViewById(R.id.task_xiadan_num);
        tv_xiadan_num = (TextView) findViewById(R.id.tv_xiadan_num);
        task_xiadan_time = (TextView) findViewById(R.id.task_xiadan_time);
        tv_xiadan_time = (TextView) findViewById(R.id.tv_xiadan_time);
        new TitleBar(this).setLeftIco(R.mipmap.icon_left).setTitleText("活动详情").setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Opens the activity's own detail page with its id and screening status; this handler
        // reads dingDanBean without a null check.
        enter_detail_tasl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BoolVideoDeatial.startDingDan(DingDanDetailActivity.this, dingDanBean.getActivity_id() + "", dingDanBean.getActivity_screening().getScreening_status());
            }
        });
        // Status 1 calls the cancel path and status 3 the delete path; any other status sends
        // nothing.
        findViewById(R.id.tv_cancle_dingdan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dingDanBean != null) {
                    if (dingDanBean.getActivity_screening().getScreening_status() == 1) {
                        dingdan(dingDanBean.getId() + "", "user/reservation/cancel");
                    } else if (dingDanBean.getActivity_screening().getScreening_status() == 3) {
                        dingdan(dingDanBean.getId() + "", "user/reservation/delete");
                    }
                }
            }
        });
    }

    /**
     * id is the reservation id and path is the endpoint suffix appended to the server base URL.
     */
    private void dingdan(String id, String path) {
        String ts = HelpUtils.getTime();
        // Keys are in alphabetical order and hashed with MD5 into sign_code, as in the other
        // signed requests; skey is hashed but not sent.
        String append_params = "reservation_id=" + id + "&" + "skey=" + "YOUR_SKEY" + "&" + "ts=" + ts + "&" + "user_id=" + MyApp.loginUserBean.getData().getId();
        String sign_code = Md5.encrypt(append_params);
        OkHttpUtils.post().url("http://203.0.113.10:19030/" + path)
                .addParams("user_id", MyApp.loginUserBean.getData().getId() + "")
                .addParams("reservation_id", id + "")
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(DingDanDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);
                            // On status 200 the success message is chosen by re-reading the
                            // screening status. The activity then closes whether or not either
                            // message was shown.
                            if (commenStatus.getStatus() == 200) {
                                if (dingDanBean.getActivity_screening().getScreening_status() == 1) {
                                    Toast.makeText(DingDanDetailActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                                } else if (dingDanBean.getActivity_screening().getScreening_status() == 3) {
                                    Toast.makeText(DingDanDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                }
                                finish();
                            } else {
                                // A non-200 reply shows the server's message and leaves the screen
                                // open.
                                Toast.makeText(DingDanDetailActivity.this, commenStatus.getMessage() + "", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            // Parse failures show the exception message and leave the screen open.
                            Toast.makeText(DingDanDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
