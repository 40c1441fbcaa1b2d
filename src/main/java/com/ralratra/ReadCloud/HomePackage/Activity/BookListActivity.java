/*
 * Shows a paged list of recommended books taken from a server and lets the reader open the ones
 * already on the local bookshelf. Each request sends page, page_num and a timestamp, plus an MD5
 * sign_code computed over those values and a key. A successful answer is parsed twice: first as a
 * status wrapper, then as a BookListBean. Books whose names match a shelf title are flagged as
 * downloaded, and the rows are then created, replaced or appended. The shared page field links the
 * parts: pull-down refresh sets it to 1, which makes the response clear the old rows, while
 * load-more raises it by one so the rows are appended.
 */
package com.ralratra.ReadCloud.HomePackage.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.folioreader.FolioReader;
import com.google.gson.Gson;
import com.ralratra.ReadCloud.HomePackage.Bean.DownBookBean;
import com.ralratra.ReadCloud.HomePackage.Bean.BookListBean;
import com.ralratra.ReadCloud.HomePackage.adapter.BookListAdapter;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.ReadBook.Bean.CollBookBean;
import com.ralratra.ReadCloud.ReadBook.CollBookHelper;
import com.ralratra.ReadCloud.ReadBook.ReadActivity;
import com.ralratra.ReadCloud.base.BaseActivity;
import com.ralratra.ReadCloud.base.CommenStatus;
import com.ralratra.ReadCloud.base.TitleBar;
import com.ralratra.ReadCloud.utils.HelpUtils;
import com.ralratra.ReadCloud.utils.Md5;
import com.ralratra.ReadCloud.view.CustomGifHeader;
import com.ralratra.ReadCloud.view.CustomerFooter;
import com.ralratra.ReadCloud.view.MyListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BookListActivity extends BaseActivity {

    private XRefreshView XRefreshView;
    private MyListView book_list_lv;
    BookListBean bookListBean;
    List<BookListBean.DataBean> listBookBean;
    /**
     * The page number starts at 1.
     */
    int page = 1;
    /**
     * Items asked for in each request.
     */
    int page_num = 4;
    String GsonBookName;
    List<CollBookBean> lists;
    Gson gson;

    private List<DownBookBean> downBookBeanList = new ArrayList<>();
    BookListAdapter bookListAdapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_book_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        gson=new Gson();
        setBookList();
    }

    private void setBookList() {
        // The request is an asynchronous GET; its callbacks change the list and show toasts.
        final String url = "http://203.0.113.10:19030//main/book/list";
        String ts = HelpUtils.getTime();
        // The signed string lists its fields in a fixed order, page, page_num, skey, then ts, for
        // example "page=2&page_num=4&skey=…&ts=<ts>", and is then hashed with Md5.encrypt.
        String sign_code = Md5.encrypt("page=" + page + "&page_num=" + page_num + "&skey=" + "YOUR_SIGN_KEY" + "&ts=" + ts);
        // The query carries the same page, page_num and ts values that were signed, plus
        // sign_code; the key itself is not sent.
        OkHttpUtils.get()
                .url(url+"?page=" + page + "&page_num=" + page_num + "&ts=" + ts + "&sign_code=" + sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure only shows the exception's message; the list and
                        // page stay as they were.
                        Toast.makeText(BookListActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The first parse reads just the status and message, so that an error
                            // answer is not parsed as a book list.
                            CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);
                            // Any status other than 200 ends handling after a toast, and no rows
                            // change.
                            if (commenStatus.getStatus() != 200) {
                                if (commenStatus.getMessage() != null) {
                                    Toast.makeText(BookListActivity.this,""+commenStatus.getMessage(),Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(BookListActivity.this,""+commenStatus.getMessage(),Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                bookListBean = new Gson().fromJson(response.toString(), BookListBean.class);
                                listBookBean = bookListBean.getData();
                                // Every server book is checked against every shelf book. A match
                                // needs exact, case-sensitive equality between book_name and the
                                // shelf title, and sets is_down to true.
                                lists = CollBookHelper.getsInstance().findAllBooks();
                                for (int g = 0; g < listBookBean.size(); g++) {
                                    for (int j = 0; j < lists.size(); j++) {
                                        if(lists.size()!= 0) {
                                            if (listBookBean.get(g).getBook_name().equals(lists.get(j).getTitle())) {
                                                listBookBean.get(g).setIs_down(true);
                                            }
                                        }
                                    }
                                }
                                // The adapter is created on the first non-empty result; an empty
                                // first page returns early. Later answers replace the rows (page 1)
                                // or add under them.
                                if (bookListAdapter == null) {
                                    if (listBookBean.size() == 0) {
                                        return;
                                    }
                                    bookListAdapter = new BookListAdapter(listBookBean, BookListActivity.this);
                                    book_list_lv.setAdapter(bookListAdapter);
                                } else {
                                    // Page 1 means a refresh, so the earlier rows are dropped
                                    // before the new ones are added; for other pages the results
                                    // are appended below.
                                    if (page == 1) bookListAdapter.getData().clear();
                                    bookListAdapter.getData().addAll(listBookBean);
                                    bookListAdapter.notifyDataSetChanged();
                                }

                                //设置监听
                                book_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        // The adapter's data is read again at tap time so that
                                        // index i points into the rows actually shown, including
                                        // appended pages.
                                        listBookBean=bookListAdapter.getData();
                                        // The shelf is also read again here, so books added since
                                        // the list loaded can be opened.
                                        lists = CollBookHelper.getsInstance().findAllBooks();
                                        //在书架中查找同名书并打开阅读
                                        for (int j = 0; j < lists.size(); j++) {
                                            // A tap on a book with no shelf title match does
                                            // nothing; if several shelf entries share the title,
                                            // ReadActivity is started for each one.
                                            if (listBookBean.get(i).getBook_name().equals(lists.get(j).getTitle())) {
                                                ReadActivity.start(BookListActivity.this,
                                                        lists.get(j));
                                            }
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // A parse failure, or any other exception in the handling, is reported
                            // as a toast and leaves the rows as they were.
                            Toast.makeText(BookListActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FolioReader.clear();
    }

    @Override
    public void initView() {
        super.initView();
        TitleBar titleBar = new TitleBar(this);
        titleBar.setLeftIco(R.mipmap.icon_left)
                .setTitleText("荐书评书")
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        XRefreshView = (XRefreshView) findViewById(R.id.XRefreshView);
        book_list_lv = (MyListView) findViewById(R.id.book_list_lv);
        book_list_lv.setFocusable(false);
        //不自动刷新
        XRefreshView.setAutoRefresh(false);
        //不自动加载更多
        XRefreshView.setAutoLoadMore(false);
        //允许上拉加载
        XRefreshView.setPullLoadEnable(true);
        CustomGifHeader header = new CustomGifHeader(this);
        XRefreshView.setCustomHeaderView(header);
        XRefreshView.setCustomFooterView(new CustomerFooter(this));
        XRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Load-more asks for the next page after one second.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is raised before the request is sent, so the response is
                        // appended. stopLoadMore runs right after the request is issued, not when
                        // the answer arrives.
                        page++;
                        setBookList();
                        if (XRefreshView != null) {

                            XRefreshView.stopLoadMore();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to page 1 makes the response clear the existing rows.
                        // stopRefresh likewise runs without waiting for the answer.
                        page = 1;
                        setBookList();
                        if (XRefreshView != null) {
                            XRefreshView.stopRefresh();
                        }
                    }
                }, 1000);
            }
        });
    }

}
