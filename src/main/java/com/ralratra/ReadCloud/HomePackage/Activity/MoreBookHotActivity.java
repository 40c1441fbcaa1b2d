/*
 * Lists hot news items ten per page in a pull-to-refresh list and opens a detail screen when one
 * is tapped. initView sets up the refresh view and loads page 1 when the network is up. Pull-down
 * resets the page field to 1 and pull-up increments it, each after a two-second delay, and both go
 * through setReadHot. setReadHot signs and posts the page request, creates the adapter on the
 * first successful reply, and on later replies clears the adapter's rows for page 1 before handing
 * it the new page.
 */
package com.ralratra.ReadCloud.HomePackage.Activity;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.ralratra.ReadCloud.HomePackage.Bean.BookHot;
import com.ralratra.ReadCloud.HomePackage.adapter.BookHotAdapter;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.base.BaseActivity;
import com.ralratra.ReadCloud.base.CommenStatus;
import com.ralratra.ReadCloud.base.TitleBar;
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

public class MoreBookHotActivity extends BaseActivity {
    private MyListView book_ll_lv;
    private XRefreshView XRefreshView;
    /**
     * Next page to request, counted from 1; refresh resets it to 1 and load more increments it,
     * and a failed request does not roll it back.
     */
    int page = 1;
    BookHot bookHot;
    /**
     * Holds the latest page from the server; the item click handler replaces it with the adapter's
     * data before indexing into it.
     */
    List<BookHot.DataBean> listBook = new ArrayList<BookHot.DataBean>();
    /**
     * Created once, on the first successful reply; later replies reuse it.
     */
    BookHotAdapter bookHotAdapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_more_book_hot;
    }

    @Override
    public void initView() {
        super.initView();
        new TitleBar(this)
                .setLeftIco(R.mipmap.icon_left)
                .setTitleText("书香热点")
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        book_ll_lv = (MyListView) findViewById(R.id.book_ll_lv);
        XRefreshView = (XRefreshView) findViewById(R.id.XRefreshView);
        // Automatic refresh and automatic load more are off and pull-up loading is on, so further
        // pages load only when the user pulls.
        XRefreshView.setAutoRefresh(false);
        XRefreshView.setAutoLoadMore(false);
        XRefreshView.setPullLoadEnable(true);
        CustomGifHeader header = new CustomGifHeader(this);
        XRefreshView.setCustomHeaderView(header);
        XRefreshView.setCustomFooterView(new CustomerFooter(this));
        // Only this initial load checks connectivity; later pulls send requests regardless and
        // report failures through onError.
        if (NetUtil.isNetworkConnected(MoreBookHotActivity.this)) {
            setReadHot(page);
        } else {
            Toast.makeText(this,"网络未连接",Toast.LENGTH_SHORT).show();
        }

        XRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // 上拉加载更多
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Incremented before the request, so the first pull-up after the initial
                        // load asks for page 2.
                        page++;
                        setReadHot(page);
                        // The footer stops right after the request is sent, not when its reply
                        // arrives.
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
                        page = 1;
                        setReadHot(page);
                        XRefreshView.stopRefresh();
                    }
                }, 2000);

            }
        });
    }

    /**
     * The page parameter shadows the field; the callback below reads this parameter, so it sees
     * the page that was requested.
     */
    private void setReadHot(int page) {
        String ts = HelpUtils.getTime();
        // The signed string uses page, page_num, skey and ts in alphabetical key order with a
        // fixed page size of 10; its MD5 is posted as sign_code and skey itself is not sent.
        String append_params =
                "page=" + page +
                        "&page_num=" + 10 +
                        "&skey=" + "YOUR_SKEY" +
                        "&ts=" + ts;
        String sign_code = Md5.encrypt(append_params);
        OkHttpUtils.post()
                .url("http://203.0.113.10:19030/main/news/list")
                .addParams("page", page + "")
                .addParams("page_num", "10")
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(MoreBookHotActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            CommenStatus status = new Gson().fromJson(response.toString(), CommenStatus.class);
                            // Any status other than 200 toasts the server message; both branches
                            // show the same text, which reads "null" when the message is missing.
                            if (status.getStatus() != 200) {
                                if (status.getMessage() != null) {
                                    Toast.makeText(MoreBookHotActivity.this, "" + status.getMessage(), Toast.LENGTH_SHORT).show();
                                } else
                                    Toast.makeText(MoreBookHotActivity.this, "" + status.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                bookHot = new Gson().fromJson(response.toString(), BookHot.class);
                                listBook = bookHot.getData();
                                // The first successful reply becomes the adapter's list directly,
                                // whatever page it was for.
                                if (bookHotAdapter == null) {
                                    bookHotAdapter = new BookHotAdapter(listBook, MoreBookHotActivity.this);
                                    book_ll_lv.setAdapter(bookHotAdapter);
                                } else {
                                    //下拉刷新的第一页替换原有的行，以后的页接在后面
                                    if (page == 1) bookHotAdapter.getData().clear();
                                    bookHotAdapter.setData(listBook);
                                    bookHotAdapter.notifyDataSetChanged();
                                }
                                // The listener is set again on each successful reply; it reads the
                                // adapter's current data so that position i indexes the adapter's
                                // rows rather than only the latest page.
                                book_ll_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                        listBook = bookHotAdapter.getData();
                                        BookDetailContent.start(MoreBookHotActivity.this, listBook.get(i));
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Gson parse failures and other exceptions thrown while handling the
                            // reply are shown as a toast here.
                            Toast.makeText(MoreBookHotActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
