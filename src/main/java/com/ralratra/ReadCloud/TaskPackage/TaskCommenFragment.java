/*
 * Shows the activities of one type, with five filter buttons, pull-to-refresh and load-more. The
 * type id comes from the "tag" argument. The chosen filter code is kept in current_page and the
 * page number in page. Every fetch goes through initData, which signs the parameters with MD5 and
 * posts them asynchronously. The first successful response creates the RecommendAdapter; later
 * ones reset or extend its data depending on the page. The inflated view is cached in a field, so
 * returning to this tab reuses it instead of fetching again.
 */
package com.ralratra.ReadCloud.TaskPackage;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.ralratra.ReadCloud.BoolVideoDeatial;
import com.ralratra.ReadCloud.HomePackage.Bean.HomeRecommend;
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

public class TaskCommenFragment extends Fragment implements View.OnClickListener {
    View view;
    private ImageView task_iv_all;
    private ImageView task_iv_hot;
    private ImageView task_iv_free;
    private ImageView task_iv_yuding;
    private ImageView task_iv_last;
    private MyListView task_ll_lv;
    private TextView task_tv_all;
    private TextView task_tv_hot;
    private TextView task_tv_free;
    private TextView task_tv_yuding;
    private TextView task_tv_last;
    private XRefreshView XRefreshView;
    /**
     * Static, so every instance of this fragment restores the same value into its refresh view.
     */
    public static long lastRefreshTime;
    private LinearLayout task_ll_all, task_ll_hot, task_ll_free, task_ll_last, task_ll_yuding;
    private RecommendAdapter recommendAdapter;
    private HomeRecommend homeRecommend;
    private List<HomeRecommend.DataBean> listRecommend = new ArrayList<>();
    private String type_id;
    public static final String TYPEID = "typeId";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments must be set before the fragment is shown, as TaskFragment does; otherwise
        // getArguments() returns null and this line throws.
        type_id = getArguments().getString("tag");
        // Data is fetched only on the first inflation. Later calls return the cached view with its
        // loaded list intact.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.taskcommenfragment, null);
            initView();
            if (NetUtil.isNetworkConnected(getActivity())) {
                initData(type_id, current_page, page);
            } else {
                Toast.makeText(getActivity(), "网络为连接", Toast.LENGTH_SHORT).show();
            }
        } else {
            // A view can have only one parent, so the cached view is detached from its old
            // container before the new one adds it. Otherwise that add throws
            // IllegalStateException.
            ViewGroup group = (ViewGroup) view.getParent();
            if (group != null) {
                group.removeView(view);
            }
        }
        return view;
    }

    private void initView() {
        XRefreshView = (XRefreshView) view.findViewById(R.id.XRefreshView);
        task_ll_all = (LinearLayout) view.findViewById(R.id.task_ll_all);
        task_ll_hot = (LinearLayout) view.findViewById(R.id.task_ll_hot);
        task_ll_free = (LinearLayout) view.findViewById(R.id.task_ll_free);
        task_ll_last = (LinearLayout) view.findViewById(R.id.task_ll_last);
        task_ll_yuding = (LinearLayout) view.findViewById(R.id.task_ll_yuding);

        task_iv_all = (ImageView) view.findViewById(R.id.task_iv_all);
        task_iv_hot = (ImageView) view.findViewById(R.id.task_iv_hot);
        task_iv_free = (ImageView) view.findViewById(R.id.task_iv_free);
        task_iv_yuding = (ImageView) view.findViewById(R.id.task_iv_yuding);
        task_iv_last = (ImageView) view.findViewById(R.id.task_iv_last);
        task_ll_lv = (MyListView) view.findViewById(R.id.task_ll_lv);

        task_tv_all = (TextView) view.findViewById(R.id.task_tv_all);
        task_tv_hot = (TextView) view.findViewById(R.id.task_tv_hot);
        task_tv_free = (TextView) view.findViewById(R.id.task_tv_free);
        task_tv_yuding = (TextView) view.findViewById(R.id.task_tv_yuding);
        task_tv_last = (TextView) view.findViewById(R.id.task_tv_last);
        task_ll_lv.setFocusable(false);
        // The "All" icon starts selected to match the initial current_page of 1.
        task_iv_all.setSelected(true);

        initListen();
        // Auto refresh is off, so the only automatic load is the one started from onCreateView.
        XRefreshView.setAutoRefresh(false);
        XRefreshView.setAutoLoadMore(false);
        XRefreshView.setPullLoadEnable(true);
        XRefreshView.restoreLastRefreshTime(lastRefreshTime);
        CustomGifHeader header = new CustomGifHeader(getActivity());
        XRefreshView.setCustomHeaderView(header);
        XRefreshView.setCustomFooterView(new CustomerFooter(getActivity()));
        XRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // After a 2000 ms delay, the next page is requested. stopLoadMore runs as soon as
                // the request is sent, not when its response arrives, because execute is
                // asynchronous.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        initData(type_id, current_page, page);
                        XRefreshView.stopLoadMore();
                    }
                }, 2000);

            }

            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to page 1 makes the response handler clear the old rows before
                        // showing the new ones.
                        page = 1;
                        initData(type_id, current_page, page);
                        XRefreshView.stopRefresh();
                    }
                }, 2000);
            }
        });
    }

    private void initListen() {
        task_ll_all.setOnClickListener(this);
        task_ll_hot.setOnClickListener(this);
        task_ll_free.setOnClickListener(this);
        task_ll_last.setOnClickListener(this);
        task_ll_yuding.setOnClickListener(this);
    }


    /**
     * page is the 1-based page number sent as "page". It is reset to 1 by refresh and by every
     * filter tap, and incremented by load-more. current_page, despite its name, holds the filter
     * code 1 to 5 sent as "type".
     */
    int page = 1;
    int current_page = 1;

    /**
     * The page parameter shadows the field. The response callback therefore tests the page this
     * request was made with, not whatever the field holds when the reply arrives.
     */
    private void initData(String type_id, int type, int page) {
        String[] array_String = {"page", "page_num", "activity_type_id", "type", "ts", "skey"};
        CompareTo.strSort(array_String);
        CompareTo.printArr(array_String);
        String ts = HelpUtils.getTime();
        // Keys are written in alphabetical order, and skey is included only in this signed string,
        // not in the posted parameters. For example, type id "3", page 2 and type 1 give
        // "activity_type_id=3&page=2&page_num=5&skey=...&ts=T&type=1". Any added parameter has to
        // be placed in both this string and the post.
        String append_params = "activity_type_id=" + type_id + "&page=" + page + "&page_num=5" + "&skey=SKEY_PLACEHOLDER&ts=" + ts + "&type=" + type;
        String sign_code = Md5.encrypt(append_params);
        OkHttpUtils.post()
                .url("http://203.0.113.10:19030/activity/list")
                .addParams("page", page + "")
                .addParams("page_num", "5")
                .addParams("activity_type_id", "" + type_id)
                .addParams("type", "" + type)
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // getActivity() is null if the fragment was detached before the callback
                        // ran; the toast is skipped then.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);
                            // Any status other than 200 shows the server message as a toast. A
                            // null message prints as the text "null" through string concatenation.
                            if (commenStatus.getStatus() != 200) {// 请求失败
                                if (commenStatus.getMessage() != null) {
                                    Toast.makeText(getActivity(), commenStatus.getMessage() + "", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), commenStatus.getMessage() + "", Toast.LENGTH_SHORT).show();
                                }
                            } else {// 请求ok
                                // The same body is parsed twice: first as CommenStatus to read the
                                // status, then as HomeRecommend to get the rows.
                                homeRecommend = new Gson().fromJson(response.toString(), HomeRecommend.class);
                                listRecommend = homeRecommend.getData();
                                // The first successful response creates the adapter around this
                                // list. Every later response goes through setData on the existing
                                // adapter instead.
                                if (recommendAdapter == null) {
                                    recommendAdapter = new RecommendAdapter(listRecommend, getActivity());
                                    task_ll_lv.setAdapter(recommendAdapter);
                                }else {
                                    //第一页（换筛选或下拉刷新）从头显示，以后的页接在后面
                                    if (page == 1) recommendAdapter.getData().clear();
                                    recommendAdapter.setData(listRecommend);
                                    recommendAdapter.notifyDataSetChanged();
                                }
                                // The click listener is set again on each success. It reads the
                                // adapter's data at click time, so the position indexes the rows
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
                            // A malformed body or a null field in the parse above ends up here and
                            // is shown as a toast.
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Every filter tap restarts from page 1, so its response replaces the rows instead of
        // appending to them.
        page = 1;
        switch (v.getId()) {
            case R.id.task_ll_all:
                // The filter codes are: all=1, hot=2, free=3, yuding=4, last=5. Each branch
                // selects exactly one icon.
                current_page = 1;
                task_iv_all.setSelected(true);
                task_iv_free.setSelected(false);
                task_iv_hot.setSelected(false);
                task_iv_last.setSelected(false);
                task_iv_yuding.setSelected(false);
                initData(type_id, current_page, page);
                break;
            case R.id.task_ll_hot:
                current_page = 2;
                task_iv_all.setSelected(false);
                task_iv_free.setSelected(false);
                task_iv_hot.setSelected(true);
                task_iv_last.setSelected(false);
                task_iv_yuding.setSelected(false);
                initData(type_id, current_page, page);
                break;
            case R.id.task_ll_free:
                current_page = 3;
                task_iv_all.setSelected(false);
                task_iv_free.setSelected(true);
                task_iv_hot.setSelected(false);
                task_iv_last.setSelected(false);
                task_iv_yuding.setSelected(false);
                initData(type_id, current_page, page);
                break;
            case R.id.task_ll_yuding:
                current_page = 4;
                task_iv_all.setSelected(false);
                task_iv_free.setSelected(false);
                task_iv_hot.setSelected(false);
                task_iv_last.setSelected(false);
                task_iv_yuding.setSelected(true);
                initData(type_id, 4, page);
                break;
            case R.id.task_ll_last:
                current_page = 5;
                task_iv_all.setSelected(false);
                task_iv_free.setSelected(false);
                task_iv_hot.setSelected(false);
                task_iv_last.setSelected(true);
                task_iv_yuding.setSelected(false);
                initData(type_id, current_page, page);
                break;
            default:
                break;
        }
    }
}
