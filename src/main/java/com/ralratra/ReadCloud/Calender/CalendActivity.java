/*
 * Shows a week calendar above a tab strip of activity types, with one list page per type. On start
 * it requests the type list from the server, signed with an MD5 of the key and timestamp. When the
 * reply succeeds it builds one CanlendFragment per type and binds them to the ViewPager and
 * TabLayout. Picking a day posts a sticky CalendBean through EventBus, which the fragments receive
 * so they can reload for that day. The sticky event is removed when the activity is destroyed.
 */
package com.ralratra.ReadCloud.Calender;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralratra.ReadCloud.HomePackage.CalendBean;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.TaskPackage.TabFragmentPagerAdapter;
import com.ralratra.ReadCloud.TaskPackage.bean.TaskType;
import com.ralratra.ReadCloud.base.BaseActivity;
import com.ralratra.ReadCloud.base.CommenStatus;
import com.ralratra.ReadCloud.base.TitleBar;
import com.ralratra.ReadCloud.utils.HelpUtils;
import com.ralratra.ReadCloud.utils.Md5;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import noman.weekcalendar.WeekCalendar;
import noman.weekcalendar.listener.OnDateClickListener;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

public class CalendActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TaskType taskType;
    private TabFragmentPagerAdapter adapter;
    private List<TaskType.DataBean> listTask = new ArrayList<>();
    private List<String> mDataTypeList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private WeekCalendar weekCalendar;
    /**
     * Chosen day as year-month-day text. It stays null until a day is clicked, and while null
     * setCommentFragment gives the fragments today's date instead.
     */
    private String datetimes = null;

    @Override
    public void initView() {
        super.initView();
        tabLayout = (TabLayout) findViewById(R.id.tab_layout_Calender);
        viewPager = (ViewPager) findViewById(R.id.task_view_pager_Calender);
        weekCalendar = (WeekCalendar) findViewById(R.id.weekCalendar);
        // Tabs scroll instead of being squeezed, since their count depends on the server reply.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        new TitleBar(this)
                .setLeftIco(R.mipmap.icon_left)
                .setTitleText("书香日历")
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        //选择某一天
        weekCalendar.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(DateTime dateTime) {
                // DateTime's toString gives ISO text with time and zone, and the first ten
                // characters keep only the year-month-day part, the same form LocalDate.toString
                // gives for today. Posting it sticky keeps the event, so a fragment that registers
                // later still gets the chosen day.
                datetimes = dateTime.toDateTime().toString().substring(0, 10);
                //发送消息
                EventBus.getDefault().postSticky(new CalendBean(datetimes));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Without removing the sticky event, the fragments of the next calendar would find it when
        // they register and load the old day instead of today.
        super.onDestroy();
        //新打开的日历从今天开始
        EventBus.getDefault().removeStickyEvent(CalendBean.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_calend;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // No fragment exists until the type request succeeds, because setTaskType builds them in
        // its success callback.
        setTaskType();
    }

    //获取所有type
    private void setTaskType() {
        String ts = HelpUtils.getTime();
        // The sign is the MD5 of the key and timestamp joined as query text. Only ts and sign_code
        // are sent, so the same ts must go into both.
        String params = "skey=YOUR_SKEY&ts=" + ts;
        String sign_code = Md5.encrypt(params);
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:19030/activity/type")
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(CalendActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Every reply is read as CommenStatus first, and only status 200 is
                            // read again as TaskType. Malformed JSON or a failure while building
                            // the tabs ends in the catch toast.
                            CommenStatus status = new Gson().fromJson(response.toString(), CommenStatus.class);
                            if (status.getStatus() != 200) {
                                if (status.getMessage() != null) {
                                    Toast.makeText(CalendActivity.this, "" + status.getMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(CalendActivity.this, "" + status.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                taskType = new Gson().fromJson(response.toString(), TaskType.class);
                                listTask = taskType.getData();
                                // Type names are gathered in the order the server returned them,
                                // one per type.
                                for (int i = 0; i < listTask.size(); i++) {
                                    mDataTypeList.add(listTask.get(i).getType_name());
                                }
                                // Fragments are built only here, after the types have arrived, so
                                // on any error no tabs appear.
                                setCommentFragment();
                            }
                        } catch (Exception e) {
                            Toast.makeText(CalendActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void setCommentFragment() {

        // Index i ties fragment i to type i, so fragmentList and listTask stay in the same order
        // when both go to the adapter.
        for (int i = 0; i < listTask.size(); i++) {
            CanlendFragment canlendFragment = new CanlendFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type_id", listTask.get(i).getId() + "");
            //未选择日期时使用今天
            if (datetimes == null) {
                bundle.putString("calender", new DateTime().toLocalDate().toString());
            } else {
                bundle.putString("calender", datetimes);
            }
            canlendFragment.setArguments(bundle);
            fragmentList.add(canlendFragment);
        }
        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, listTask);
        viewPager.setAdapter(adapter);
        // The tabs are bound after the adapter is set, so the TabLayout takes its tabs from the
        // pages now in the ViewPager.
        tabLayout.setupWithViewPager(viewPager);
    }
}
