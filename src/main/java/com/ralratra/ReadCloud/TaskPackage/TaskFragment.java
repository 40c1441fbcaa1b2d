/*
 * Hosts the activity tabs. It fetches the activity types from the server and builds one
 * TaskCommenFragment per type, passing the type id as its "tag" argument. These fragments are
 * placed in a ViewPager shown through a scrollable TabLayout. setCommentFragment uses the views
 * found in initView, so initView must have run before the type response arrives. The title bar's
 * left icon opens the map screen and its right icon opens search.
 */
package com.ralratra.ReadCloud.TaskPackage;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralratra.ReadCloud.NearMapActivity;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.SearchPacakge.SearchActivity;
import com.ralratra.ReadCloud.TaskPackage.bean.TaskType;
import com.ralratra.ReadCloud.base.BaseFragment;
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

public class TaskFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager mViewPager;
    private List<String> mDataTypeList = new ArrayList<>();
    private TabFragmentPagerAdapter adapter;
    private TaskType taskType;
    private List<TaskType.DataBean> listTask = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private TaskCommenFragment taskCommenFragment;


    @Override
    public void fetchData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_fragment_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (NetUtil.isNetworkConnected(getActivity())) {
            // The types are fetched only when a network is connected. Otherwise a toast is shown
            // and no tabs are built.
            setTaskType();
        } else {
            Toast.makeText(getActivity(), "网络未连接", Toast.LENGTH_SHORT).show();
        }
    }

    private void setTaskType() {
        String ts = HelpUtils.getTime();
        // Only skey and ts are signed here. The post carries ts and the resulting sign_code.
        String append_params = "skey=SKEY_PLACEHOLDER&ts=" + ts;
        String sign_code = Md5.encrypt(append_params);
        OkHttpUtils.post()
                .url("http://203.0.113.10:19030/activity/type")
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Status is checked before the body is parsed as TaskType. A non-200
                            // status shows the server message and builds no tabs.
                            CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);
                            if (commenStatus.getStatus() != 200) {// 请求失败
                                if (commenStatus.getMessage() != null) {
                                    Toast.makeText(getActivity(), commenStatus.getMessage() + "", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), commenStatus.getMessage() + "", Toast.LENGTH_SHORT).show();
                                }
                            } else {// 请求ok
                                taskType = new Gson().fromJson(response.toString(), TaskType.class);
                                listTask = taskType.getData();
                                for (int i = 0; i < listTask.size(); i++) {
                                    mDataTypeList.add(listTask.get(i).getType_name());
                                }
                                // Tabs are built only after listTask holds the parsed types, since
                                // setCommentFragment loops over it.
                                setCommentFragment();
                            }
                        } catch (Exception e) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    private void setCommentFragment() {
        for (int i = 0; i < listTask.size(); i++) {
            // This local variable shadows the field of the same name; each type gets its own new
            // instance.
            TaskCommenFragment taskCommenFragment = new TaskCommenFragment();
            Bundle bundle = new Bundle();
            // The type id is passed as a string under "tag", which TaskCommenFragment reads as its
            // type_id.
            bundle.putString("tag", String.valueOf(listTask.get(i).getId()));
            taskCommenFragment.setArguments(bundle);
            fragmentList.add(taskCommenFragment);
        }
            // A child fragment manager is used because the pages are nested inside this fragment.
            // fragmentList and listTask are filled in the same order, so each page index matches
            // its title.
            adapter = new TabFragmentPagerAdapter(getChildFragmentManager(), fragmentList, listTask);
            mViewPager.setAdapter(adapter);
            // setupWithViewPager creates one tab per page, using getPageTitle for the labels.
            tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void initView() {
        // These views are looked up through the activity rather than this fragment's own view.
        // Their ids must therefore be reachable from the activity's view tree when initView runs.
        tabLayout = (TabLayout) getActivity().findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mViewPager = (ViewPager) getActivity().findViewById(R.id.task_view_pager);

//      设置位置，搜索，活动
        new TitleBar(getActivity()).setLeftIco(R.mipmap.icon_task_location).setTitleText("书香活动").setRightIco(R.mipmap.icon_home_search)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //选择位置
                        NearMapActivity.start(getActivity(), 0.0, 0.0, null, "task");
                    }
                }).setRightIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搜索
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });

    }
}
