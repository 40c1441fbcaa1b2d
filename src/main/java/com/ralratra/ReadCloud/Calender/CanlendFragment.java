/*
 * Lists the activities of one type for one day, fetched five at a time from the server and shown
 * in a pull-to-refresh list. Its type id and starting day come from the arguments set by
 * CalendActivity, and later day changes arrive as sticky CalendBean events on the main thread.
 * Each load sends a signed POST; a page-1 reply replaces the rows, later pages go to the adapter's
 * setData, and tapping a row opens the detail screen for that row's id. The inflated view is kept
 * when the view is recreated, and the fragment stays registered with EventBus only while its view
 * exists.
 */
package com.ralratra.ReadCloud.Calender;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.ralratra.ReadCloud.BoolVideoDeatial;
import com.ralratra.ReadCloud.HomePackage.Bean.HomeRecommend;
import com.ralratra.ReadCloud.HomePackage.CalendBean;
import com.ralratra.ReadCloud.HomePackage.adapter.RecommendAdapter;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.base.CommenStatus;
import com.ralratra.ReadCloud.base.CompareTo;
import com.ralratra.ReadCloud.utils.HelpUtils;
import com.ralratra.ReadCloud.utils.Md5;
import com.ralratra.ReadCloud.utils.NetUtil;
import com.ralratra.ReadCloud.view.CustomGifHeader;
import com.ralratra.ReadCloud.view.CustomerFooter;
import com.ralratra.ReadCloud.view.MyListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CanlendFragment extends Fragment {

    /**
     * Inflated once and reused when the view is recreated, so the rows and adapter are kept.
     */
    View view;
    private String type_id;
    private String calender;
    private XRefreshView XRefreshView;
    private MyListView task_ll_lv;
    private RecommendAdapter recommendAdapter;
    private HomeRecommend homeRecommend;
    private List<HomeRecommend.DataBean> listRecommend = new ArrayList<>();


    /**
     * page is the page to request, starting at 1. current_page is sent as the type value of every
     * request and is never changed in this class.
     */
    int page = 1;
    int current_page= 2;
    /**
     * Static, so all instances share one value for the header's last refresh time.
     */
    public static long lastRefreshTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        type_id = getArguments().getString("type_id");
        calender = getArguments().getString("calender");
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.fragment_canlend, null);
            initView();
            //已选过日期时，由注册时收到的粘性事件加载那一天
            if (EventBus.getDefault().getStickyEvent(CalendBean.class) == null) initData(type_id, current_page, page,calender);
            // Only a warning: the load has already been started directly, or will be started
            // through the sticky event, whatever this check finds.
            if (!NetUtil.isNetworkConnected(getActivity())){
                Toast.makeText(getActivity(), "网络为连接", Toast.LENGTH_SHORT).show();
            }
        } else {
            // A reused view may still be attached to its former container. Android allows a view
            // only one parent, so it must be removed before it is returned again.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        // Registering delivers any sticky CalendBean at once to onEvent, which performs the load
        // skipped above. It is paired with the unregister in onDestroyView, since EventBus throws
        // when an already registered subscriber registers again.
        EventBus.getDefault().register(this);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)//在ui线程执行
    public void onEvent(CalendBean event){
        // A new day restarts paging at 1, so the reply replaces the rows instead of being added to
        // them.
        if (event.getCalende() != null) {
            calender = event.getCalende();
            page = 1;
            initData(type_id, current_page, page, calender);
        }

    }

    private void initView() {
        XRefreshView = (XRefreshView) view.findViewById(R.id.XRefreshView);
        task_ll_lv = (MyListView) view.findViewById(R.id.task_ll_lv);
        XRefreshView.setAutoRefresh(false);//设置自动刷新
        XRefreshView.setAutoLoadMore(false); //设置自动加载
        XRefreshView.setPullLoadEnable(true); //设置上拉加载是否可用
        XRefreshView.restoreLastRefreshTime(lastRefreshTime);
        //自定义下拉刷新样式
        CustomGifHeader header = new CustomGifHeader(getActivity());
        XRefreshView.setCustomHeaderView(header);

        CustomerFooter customerFooter = new CustomerFooter(getActivity());
        XRefreshView.setCustomFooterView(customerFooter);

        XRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                //延迟2秒加载下一页
                final Handler handler = new Handler();
                // The Runnable runs on the main thread after 2000 ms. It raises page before
                // loading, for example from 1 to 2, so the request asks for the next five rows.
                // stopLoadMore runs as soon as the request is sent, not when its reply arrives.
                final Runnable r = new Runnable() {
                    public void run() {
                        page++;
                        initData(type_id, current_page, page,calender);
                        XRefreshView.stopLoadMore();
                    }
                };
                handler.postDelayed(r, 2000);

            }

            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                //延迟2秒重新载入第一页
                final Handler handler = new Handler();
                final Runnable r = new Runnable() {
                    public void run() {
                        // Back to page 1 so that the reply clears the adapter's rows before the
                        // new ones are set.
                        page = 1;
                        initData(type_id, current_page, page, calender);
                        XRefreshView.stopRefresh();
                    }
                };
                handler.postDelayed(r, 2000);
            }
        });

    }

    /**
     * The type_id and page parameters shadow the fields. The callback reads the page parameter, so
     * the choice between replacing and appending follows the page this request asked for, even if
     * the field has changed in the meantime.
     */
    private void initData(String type_id, int type, int page, String calender) {

        String[] arrStr = {"data","page","page_num","activity_type_id","type","ts","skey"};
        CompareTo.strSort(arrStr);
        CompareTo.printArr(arrStr);

        String ts = HelpUtils.getTime();
        // The signed text lists every sent field plus skey, with the keys in alphabetical order.
        // For page 2 it holds page=2, page_num=5 and type=2, with the same ts as the ts field, and
        // its MD5 is sent as sign_code.
        String params = "activity_type_id=" + type_id + "&data=" + calender + "&page=" + page
                + "&page_num=5&skey=YOUR_SKEY&ts=" + ts+"&type="+type;
        String sign_code = Md5.encrypt(params);
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:19030/activity/list")
                .addParams("page",page+"")
                .addParams("page_num","5")
                .addParams("activity_type_id",type_id+"")
                .addParams("type",type+"")
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .addParams("data",calender)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getActivity()!=null) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The reply is read as CommenStatus first, and only status 200 is read
                            // again as HomeRecommend. Exceptions from either parse or from filling
                            // the list end in the catch.
                            CommenStatus status = new Gson().fromJson(response.toString(), CommenStatus.class);
                            if (status.getStatus() != 200) {
                                // getActivity is null once the fragment is detached, and a Toast
                                // needs that context.
                                if (getActivity() == null) return;//已离开日历
                                if (status.getMessage() != null) {
                                    Toast.makeText(getActivity(), "" + status.getMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), "" + status.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                homeRecommend = new Gson().fromJson(response.toString(), HomeRecommend.class);
                                listRecommend = homeRecommend.getData();
                                // The first successful reply creates the adapter around its list
                                // and attaches it to the list view.
                                if (recommendAdapter == null) {
                                    recommendAdapter = new RecommendAdapter(listRecommend, getActivity());
                                    task_ll_lv.setAdapter(recommendAdapter);
                                } else {
                                    //第一页（换日期）替换原有的行，以后的页接在后面
                                    if (page == 1) recommendAdapter.getData().clear();
                                    recommendAdapter.setData(listRecommend);
                                    recommendAdapter.notifyDataSetChanged();
                                }

                                // The listener is set again on every reply. It reads the adapter's
                                // current list at tap time, so the position indexes the rows
                                // actually on screen.
                                task_ll_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        listRecommend = recommendAdapter.getData();
                                        BoolVideoDeatial.start(getActivity(), String.valueOf(listRecommend.get(position).getId()));
                                    }
                                });
                            }
                        } catch (Exception e) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onCreateView, so each new view registers once and gets the
        // sticky day again.
        EventBus.getDefault().unregister(this);
    }
}
