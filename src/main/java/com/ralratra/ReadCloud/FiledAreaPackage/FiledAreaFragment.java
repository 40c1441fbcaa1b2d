/*
 * Builds the organization-category screen with a tabbed pager, holding one FileAreaChildFragment
 * per category. initView finds the pager and tabs in the host activity and sets up a title bar
 * whose left icon opens NearMapActivity and whose right icon opens SearchActivity. initData, when
 * the network is connected, posts a signed request for the categories. A successful response goes
 * to setCommentFragment, which relies on initView having already set mViewPager and tabLayout.
 */
package com.ralratra.ReadCloud.FiledAreaPackage;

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
import com.ralratra.ReadCloud.TaskPackage.TabFragmentPagerAdapter;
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

public class FiledAreaFragment extends BaseFragment {
    private TabLayout tabLayout;
    private ViewPager mViewPager;
    private TabFragmentPagerAdapter adapter;
    private TaskType taskType;
    /**
     * Categories from the last response. Index i here matches fragment i in fragmentList.
     */
    private  List<TaskType.DataBean> listTask=new ArrayList<>();
    /**
     * setCommentFragment only appends to this list.
     */
    private List<Fragment> fragmentList=new ArrayList<>();
    /**
     * No data is fetched here; loading starts from initData.
     */
    @Override
    public void fetchData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.space_fragment_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if(NetUtil.isNetworkConnected(getActivity())){
            setAreaType();
        }else{
            Toast.makeText(getActivity(),"网络未连接",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 获取机构分类
     */
    private void setAreaType() {

        // One timestamp is shared by the signed string and the posted ts parameter.
        String ts = HelpUtils.getTime();
        String append_params="skey=SKEY_PLACEHOLDER&ts="+ ts;
        // skey takes part in the signature only; it is not posted.
        String sign_code= Md5.encrypt(append_params);
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:19030/organization/type")
                .addParams("ts", ts)
                .addParams("sign_code",sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);
                            // Same status handling as the child fragment: any status other than
                            // 200 shows the message text, or "null" when there is none.
                            if (commenStatus.getStatus() != 200) {
                                if (commenStatus.getMessage() != null) {
                                    Toast.makeText(getActivity(), commenStatus.getMessage() + "", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), commenStatus.getMessage() + "", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                taskType = new Gson().fromJson(response.toString(), TaskType.class);
                                listTask = taskType.getData();
                                // Tabs and pages are built only after the categories arrive.
                                setCommentFragment();
                            }
                        }catch (Exception e) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    private void setCommentFragment() {
        // An empty category list leaves the pager with an adapter that has no pages.
        for (int i=0; i<listTask.size();i++){
            FileAreaChildFragment childFragment = new FileAreaChildFragment();
            Bundle bundle=new Bundle();
            // Each child reads this category id back from "tag" in its onCreateView.
            bundle.putString("tag",String.valueOf(listTask.get(i).getId()));
            childFragment.setArguments(bundle);
            fragmentList.add(childFragment);

        }
        // The child fragment manager nests the pages inside this fragment. The adapter also
        // receives the category list along with the fragments.
        adapter=new TabFragmentPagerAdapter(getChildFragmentManager(),fragmentList,listTask);
        mViewPager .setAdapter(adapter);
        // Creates the tabs from the adapter that was just set on the pager.
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void initView() {
        // Both views are looked up in the activity rather than in this fragment's own view, so
        // they must already be present in the activity's layout.
        mViewPager = (ViewPager) getActivity().findViewById(R.id.Area_view_pager);
        tabLayout=(TabLayout)getActivity().findViewById(R.id.tab_layout);
        // Scrollable mode lets the tab strip scroll sideways when there are more categories than
        // fit on screen.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        new TitleBar(getActivity())
                .setLeftIco(R.mipmap.icon_task_location)
                .setTitleText("书香场馆")
                .setRightIco(R.mipmap.icon_home_search)
                .setLeftIcoListening((v)-> NearMapActivity.start(getActivity(),0.0,0.0,null,"jigou"))
                .setRightIcoListening((v)->{
            startActivity(new Intent(getActivity(), SearchActivity.class));
        });
    }
}
