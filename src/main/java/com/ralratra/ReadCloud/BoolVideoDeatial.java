/*
 * Shows the detail screen for one activity. It loads the detail, praise list and comment list
 * through signed POST requests, fills the views, and shows either a video player or a static cover
 * image. A logged-in user can then toggle praise and favorite, share, reserve, navigate or
 * comment. initView reads the intent extras and binds views; initData then starts three requests,
 * and the detail response in turn starts the praise and favorite status checks and sets the bottom
 * button. bookVideoDetail stays null until the detail succeeds, so the click cases that need it
 * return early. Every request signs an MD5 of the activity_id, a key and the timestamp.
 */
package com.ralratra.ReadCloud;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.xiao.nicevideoplayer.Clarity;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.ralratra.ReadCloud.HomePackage.Activity.CommentDetailActivity;
import com.ralratra.ReadCloud.HomePackage.Activity.DingDanYuYue;
import com.ralratra.ReadCloud.HomePackage.Bean.BookVideoDetail;
import com.ralratra.ReadCloud.HomePackage.Bean.IsPrase;
import com.ralratra.ReadCloud.HomePackage.Bean.PraseDetailBean;
import com.ralratra.ReadCloud.HomePackage.Bean.TaskCommentBean;
import com.ralratra.ReadCloud.HomePackage.adapter.DetailCommentAdapter;
import com.ralratra.ReadCloud.HomePackage.adapter.DetailpraseAdapter;
import com.ralratra.ReadCloud.LoginAndRegist.LoginActivity;
import com.ralratra.ReadCloud.base.BaseActivity;
import com.ralratra.ReadCloud.base.CommenStatus;
import com.ralratra.ReadCloud.utils.DeviceUtils;
import com.ralratra.ReadCloud.utils.HelpUtils;
import com.ralratra.ReadCloud.utils.Md5;
import com.ralratra.ReadCloud.utils.NetUtil;
import com.ralratra.ReadCloud.view.ObservableScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Implements both the scroll-change listener and the click listener itself, so the scroll view and
 * every tappable row registered in initListen call back into this activity.
 */
public class BoolVideoDeatial extends BaseActivity implements ObservableScrollView.OnObservableScrollViewScrollChanged, View.OnClickListener {
    LinearLayout detail_ll_prase;
    LinearLayout detail_ll_collect;
    LinearLayout detail_ll_share;
    RecyclerView recycle_comment_list;
    LinearLayout ll_detail_comment;
    WebView webView;
    TextView detail_tv_once_leave;
    RecyclerView recycle_prase_list;
    TextView tv_total_prasenum;
    TextView tv_total_commentnum;
    ImageView bool_video_controller;
    TextView tv_task_show;
    ImageView iv_prase_isSelect;
    ImageView iv_collect_isSelect;
    LinearLayout rela_location;
    NiceVideoPlayer bool_catail_detail_video;
    TxVideoPlayerController controller;
    /**
     * Two managers are needed because a layout manager can belong to only one RecyclerView; the
     * first is set horizontal for the praise list, the second vertical for comments.
     */
    LinearLayoutManager layoutManager, layoutManagercomment;
    PraseDetailBean.DataBean detailPraseBean;
    DetailpraseAdapter detailpraseAdapter;
    DetailCommentAdapter detailCommentAdapter;
    /**
     * Starts empty and is replaced wholesale by each successful comment-list response rather than
     * appended to.
     */
    List<TaskCommentBean.DataBean> listComment = new ArrayList<>();
    TextView home_detail_tv_address;
    TextView home_detail_tv_calender;
    TextView home_detail_tv_time_last;
    TextView home_detail_tv_time_next;
    TextView home_detail_tv_phone;
    TextView tv_task_intruction;
    ObservableScrollView scrollView;
    LinearLayout ll_topView;
    LinearLayout ll_fixedView;
    TextView tv_topView;
    /**
     * Set from ll_topView's top offset once the window gains focus; it stays zero until then.
     */
    int topHeight;
    private Context mContext;
    /**
     * Id of the shown activity, sent as activity_id on every request; initView falls back to "1"
     * when the intent carries none.
     */
    String Activity_Type_id;
    PraseDetailBean praseDetail;
    /**
     * Shared by the praise and favorite status checks, so whichever response arrives later
     * overwrites it; the selected state of the two icons is what keeps each result.
     */
    IsPrase isPrase;
    /**
     * Null until the detail response parses with status 200; the share, bottom-button and location
     * cases in onClick test it and do nothing while it is null.
     */
    BookVideoDetail bookVideoDetail;
    TaskCommentBean taskCommentBean;
    /**
     * Toggled by taps on tv_task_intruction; it starts false, so the first tap hides the web view
     * and sets it true, and the second shows the web view again.
     */
    boolean isShowWebview;
    /**
     * Holds -1 when the screen was opened with start(), because initView defaults the missing
     * extra to -1; startDingDan passes a status that initTaskStatus maps to a fixed, disabled
     * label.
     */
    int screening_status;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bool_video_deatial;
    }

    /**
     * Opens the detail screen with no screening_status extra, so the bottom button is driven by
     * the activity's own active and reservation flags.
     */
    public static void start(Context context, String Activity_Type_id) {
        Intent starter = new Intent(context, BoolVideoDeatial.class);
        starter.putExtra("Activity_Type_id", Activity_Type_id);
        context.startActivity(starter);
    }

    /**
     * Opens the detail screen with an order status; values 0 to 3 each set a fixed, disabled label
     * on the bottom button.
     */
    public static void startDingDan(Context context, String Activity_Type_id, int screening_status) {
        Intent starter = new Intent(context, BoolVideoDeatial.class);
        starter.putExtra("Activity_Type_id", Activity_Type_id);
        starter.putExtra("screening_status", screening_status);
        context.startActivity(starter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (NetUtil.isNetworkConnected(this)) {
            initDetailData();
            initPraseList();
            initCommentList();
        } else {
            Toast.makeText(this, "网络未连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request code passed to startActivityForResult when opening the comment screen, and matched
     * in onActivityResult.
     */
    public static final int Request_Code_Comment = 0X01;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Request_Code_Comment:
                if (resultCode == RESULT_OK) {
                    initCommentList();
                }
                break;
        }
    }


    private void initCommentList() {
        // The same ts goes into both the signed string and the form, so the two must use this one
        // value. sign_code is the MD5 of "activity_id=<id>&skey=<key>&ts=<ts>"; the key appears
        // only in the signed string and is never sent as a form parameter.
        String ts = HelpUtils.getTime();
        String append_params = "activity_id=" + Activity_Type_id + "&skey=YOUR_SKEY&ts=" + ts;
        String sign_code = Md5.encrypt(append_params);
        OkHttpUtils.post().url("http://203.0.113.1:19030/activity/comment/list")
                .addParams("activity_id", Activity_Type_id)
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only shows the exception message; the list keeps its
                        // previous adapter and rows.
                        Toast.makeText(BoolVideoDeatial.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The body is parsed twice: first into CommenStatus to read status and
                            // message, then, only when status is 200, into the full bean.
                            CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);
                            // Any status other than 200 shows the server message and leaves the
                            // current comment list as it was.
                            if (commenStatus.getStatus() != 200) {
                                if (commenStatus.getMessage() != null) {
                                    Toast.makeText(BoolVideoDeatial.this, "" + commenStatus.getMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(BoolVideoDeatial.this, "" + commenStatus.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                taskCommentBean = new Gson().fromJson(response.toString(), TaskCommentBean.class);
                                // The count label uses the size of the returned list, so three
                                // entries produce "共3人评论". A new adapter replaces the old one, so
                                // a refresh after commenting redraws all rows.
                                listComment = taskCommentBean.getData();
                                tv_total_commentnum.setText("共" + listComment.size() + "人评论");
                                detailCommentAdapter = new DetailCommentAdapter(listComment, BoolVideoDeatial.this);
                                recycle_comment_list.setAdapter(detailCommentAdapter);
                            }
                        } catch (Exception e) {
                            Toast.makeText(BoolVideoDeatial.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Same signed request shape as initCommentList, against the praise list endpoint.
     * CollectAndPrase calls it again after a successful praise toggle so that the count and list
     * show the change.
     */
    private void initPraseList() {
        String ts = HelpUtils.getTime();
        String append_params = "activity_id=" + Activity_Type_id + "&skey=YOUR_SKEY&ts=" + ts;
        String sign_code = Md5.encrypt(append_params);
        OkHttpUtils.post().url("http://203.0.113.1:19030/activity/praise/list")
                .addParams("activity_id", Activity_Type_id)
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(BoolVideoDeatial.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);
                            if (commenStatus.getStatus() != 200) {
                                if (commenStatus.getMessage() != null) {
                                    Toast.makeText(BoolVideoDeatial.this, "" + commenStatus.getMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(BoolVideoDeatial.this, "" + commenStatus.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                praseDetail = new Gson().fromJson(response.toString(), PraseDetailBean.class);
                                detailPraseBean = praseDetail.getData();
                                // Unlike the comment count, this total comes from the server's
                                // total field rather than the size of a list.
                                tv_total_prasenum.setText("共" + detailPraseBean.getTotal() + "人赞");
                                detailpraseAdapter = new DetailpraseAdapter(detailPraseBean, BoolVideoDeatial.this);
                                recycle_prase_list.setAdapter(detailpraseAdapter);
                            }
                        } catch (Exception e) {
                            Toast.makeText(BoolVideoDeatial.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * A status-200 response fills the title, info rows and web content, then picks between the
     * video player and a static cover. It finally starts the praise and favorite checks and sets
     * the bottom button. Those last steps run here rather than in initData because initTaskStatus
     * reads bookVideoDetail.
     */
    private void initDetailData() {
        String ts = HelpUtils.getTime();
        String append_params = "activity_id=" + Activity_Type_id + "&skey=YOUR_SKEY&ts=" + ts;
        String sign_code = Md5.encrypt(append_params);
        OkHttpUtils.post().url("http://203.0.113.1:19030/activity/detail")
                .addParams("activity_id", Activity_Type_id)
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(BoolVideoDeatial.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);
                        if (commenStatus.getStatus() != 200) {
                            if (commenStatus.getMessage() != null) {
                                Toast.makeText(BoolVideoDeatial.this, "" + commenStatus.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(BoolVideoDeatial.this, "" + commenStatus.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Kept in a field because the click handlers later read the location,
                            // content URL and title from it.
                            bookVideoDetail = new Gson().fromJson(response.toString(), BookVideoDetail.class);
                            tv_topView.setText(bookVideoDetail.getData().getActivity_title());
                            home_detail_tv_address.setText(bookVideoDetail.getData().getLocation().getLocation_address());
                            home_detail_tv_calender.setText(bookVideoDetail.getData().getActivity_date());
                            // Must come after the assignment above, since getScreenTime reads
                            // bookVideoDetail.
                            getScreenTime();
                            home_detail_tv_phone.setText(bookVideoDetail.getData().getActivity_telephone());
                            // The same content URL is reused as the share link in onClick.
                            webView.loadUrl(bookVideoDetail.getData().getActivity_content_url());
                            controller.setTitle(bookVideoDetail.getData().getActivity_title());
                            controller.setLenght(117000);

                            // A non-null video URL keeps the player, hides the standalone cover
                            // image and attaches the controller. A null URL hides the player and
                            // shows the cover image instead. In both cases the cover is loaded as
                            // a bitmap and scaled to the full screen width.
                            if (bookVideoDetail.getData().getVideo_url() != null) {
                                bool_video_controller.setVisibility(View.GONE);
                                Glide.with(BoolVideoDeatial.this).load(bookVideoDetail.getData().getActivity_cover_url()).asBitmap()
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                                                if (resource != null) {
                                                    // The height keeps the image's aspect ratio at full
                                                    // screen width. For a 1080 pixel wide screen and an
                                                    // 800 by 600 image, 1080 * 600 / 800 = 810.
                                                    // Multiplying before dividing stops integer division
                                                    // from truncating the ratio to 0 or 1.
                                                    int ScreenPheight = DeviceUtils.getScreenWidth(BoolVideoDeatial.this)
                                                            * resource.getHeight() / resource.getWidth();
                                                    ViewGroup.LayoutParams para = controller.imageView().getLayoutParams();
                                                    para.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                                    para.height = ScreenPheight;
                                                    controller.imageView().setLayoutParams(para);
                                                }
                                                // Assigned even when the bitmap is null, which
                                                // clears the image.
                                                controller.imageView().setImageBitmap(resource);
                                            }
                                        });
                                // Sets the clarity list and selects index 0, the first entry, as
                                // the starting clarity.
                                controller.setClarity(getClarites(bookVideoDetail.getData().getVideo_url()), 0);
                                bool_catail_detail_video.setController(controller);
                            } else {
                                bool_video_controller.setVisibility(View.VISIBLE);
                                bool_catail_detail_video.setVisibility(View.GONE);
                                Glide.with(BoolVideoDeatial.this).load(bookVideoDetail.getData().getActivity_cover_url()).asBitmap()
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                                                if (resource != null) {
                                                    int ScreenPheight = DeviceUtils.getScreenWidth(BoolVideoDeatial.this)
                                                            * resource.getHeight() / resource.getWidth();
                                                    ViewGroup.LayoutParams para = bool_video_controller.getLayoutParams();
                                                    para.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                                    para.height = ScreenPheight;
                                                    bool_video_controller.setLayoutParams(para);
                                                }
                                                bool_video_controller.setImageBitmap(resource);
                                            }
                                        });
                            }
                            // These run only after the detail succeeds; if the detail request
                            // fails, the praise and favorite icons stay unselected and the bottom
                            // button keeps its layout state.
                            initIsCollectPrase();
                            initIsCollect();
                            initTaskStatus();
                        }
                    }
                });
    }

    /**
     * Chooses the bottom button's text, colour and enabled state. With screening_status -1, an
     * inactive activity shows "已结束" and is disabled. An active one with is_reservation 1 shows
     * "立即预约" in the titlebar colour; otherwise it shows "立即前往". onClick later branches on whether
     * this text contains "前往". A status other than -1 and 0 to 3 leaves the button untouched.
     */
    private void initTaskStatus() {
        if (screening_status == -1) {
            if (bookVideoDetail.getData().getIs_active() == 1) {
                if (bookVideoDetail.getData().getIs_reservation() == 1) {
                    detail_tv_once_leave.setText("立即预约");
                    detail_tv_once_leave.setBackgroundColor(getResources().getColor(R.color.titlebar));
                } else {
                    detail_tv_once_leave.setText("立即前往");
                    detail_tv_once_leave.setBackgroundColor(getResources().getColor(R.color.login_back));
                    detail_tv_once_leave.setEnabled(true);

                }
            } else {
                detail_tv_once_leave.setText("已结束");
                detail_tv_once_leave.setBackgroundColor(getResources().getColor(R.color.login_back));
                detail_tv_once_leave.setEnabled(false);
            }
        } else {
            switch (screening_status) {
                case 0:
                    detail_tv_once_leave.setText("默认状态");
                    detail_tv_once_leave.setBackgroundColor(getResources().getColor(R.color.login_back));
                    detail_tv_once_leave.setEnabled(false);
                    break;
                case 1:
                    detail_tv_once_leave.setText("已预约");
                    detail_tv_once_leave.setBackgroundColor(getResources().getColor(R.color.login_back));
                    detail_tv_once_leave.setEnabled(false);
                    break;
                case 2:
                    detail_tv_once_leave.setText("已参与");
                    detail_tv_once_leave.setBackgroundColor(getResources().getColor(R.color.login_back));
                    detail_tv_once_leave.setEnabled(false);
                    break;
                case 3:
                    detail_tv_once_leave.setText("已取消");
                    detail_tv_once_leave.setBackgroundColor(getResources().getColor(R.color.login_back));
                    detail_tv_once_leave.setEnabled(false);
                    break;
            }

        }
    }


    /**
     * Same signed request as the praise check, against the favorite endpoint; it sets only the
     * favorite icon.
     */
    private void initIsCollect() {
        String ts = HelpUtils.getTime();
        String append_params = "activity_id=" + Activity_Type_id + "&skey=YOUR_SKEY&ts=" + ts;
        String sign_code = Md5.encrypt(append_params);
        OkHttpUtils.post().url("http://203.0.113.1:19030/activity/favorite/is")
                .addParams("activity_id", Activity_Type_id)
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(BoolVideoDeatial.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);
                            if (commenStatus.getStatus() != 200) {
                                if (commenStatus.getMessage() != null) {
                                    Toast.makeText(BoolVideoDeatial.this, "" + commenStatus.getMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(BoolVideoDeatial.this, "" + commenStatus.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                isPrase = new Gson().fromJson(response.toString(), IsPrase.class);
                                // Only the value 1 counts as favorited; 0 or any other number
                                // leaves the icon unselected.
                                if (isPrase.getData() == 1) {
                                    iv_collect_isSelect.setSelected(true);
                                } else {
                                    iv_collect_isSelect.setSelected(false);
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(BoolVideoDeatial.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Fills the two screening time rows from the detail's screening_time list. One entry fills the
     * first row and hides the second; two or more fill the first two rows and ignore the rest. The
     * body runs once per entry and repeats the same assignment each time. With an empty list the
     * loop body never runs, so both rows keep their layout text.
     */
    private void getScreenTime() {
        for (int i = 0; i < bookVideoDetail.getData().getScreening_time().size(); i++) {
            if (bookVideoDetail.getData().getScreening_time().size() == 0) {

                home_detail_tv_time_last.setText("");
                home_detail_tv_time_next.setText("");
            } else if (bookVideoDetail.getData().getScreening_time().size() == 1) {

                home_detail_tv_time_last.setText(bookVideoDetail.getData().getScreening_time().get(0));
                home_detail_tv_time_next.setVisibility(View.GONE);
                home_detail_tv_time_next.setText("");
            } else {

                home_detail_tv_time_last.setText(bookVideoDetail.getData().getScreening_time().get(0));
                home_detail_tv_time_next.setText(bookVideoDetail.getData().getScreening_time().get(1));
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        Activity_Type_id = getIntent().getStringExtra("Activity_Type_id");
        screening_status = getIntent().getIntExtra("screening_status", -1);
        // Fallback for intents built without the extra.
        if (Activity_Type_id == null) {
            Activity_Type_id = "1";
        }
        detail_tv_once_leave = (TextView) findViewById(R.id.detail_tv_once_leave);
        bool_video_controller = (ImageView) findViewById(R.id.bool_video_controller);
        rela_location = (LinearLayout) findViewById(R.id.rela_location);
        iv_prase_isSelect = (ImageView) findViewById(R.id.iv_prase_isSelect);
        iv_collect_isSelect = (ImageView) findViewById(R.id.iv_collect_isSelect);
        tv_total_prasenum = (TextView) findViewById(R.id.tv_total_prasenum);
        tv_total_commentnum = (TextView) findViewById(R.id.tv_total_commentnum);
        recycle_prase_list = (RecyclerView) findViewById(R.id.recycle_prase_list);
        recycle_comment_list = (RecyclerView) findViewById(R.id.recycle_comment_list);
        layoutManager = new LinearLayoutManager(this);
        // The praise list scrolls horizontally; the comment list scrolls vertically with a divider
        // between rows.
        layoutManager.setOrientation(LinearLayout.HORIZONTAL);
        recycle_prase_list.setLayoutManager(layoutManager);
        layoutManagercomment = new LinearLayoutManager(this);
        layoutManagercomment.setOrientation(LinearLayout.VERTICAL);
        recycle_comment_list.setLayoutManager(layoutManagercomment);
        recycle_comment_list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        ll_detail_comment = (LinearLayout) findViewById(R.id.ll_detail_comment);
        detail_ll_prase = (LinearLayout) findViewById(R.id.detail_ll_prase);               //点赞
        detail_ll_collect = (LinearLayout) findViewById(R.id.detail_ll_collect);              //收藏
        detail_ll_share = (LinearLayout) findViewById(R.id.detail_ll_share);                   //分享
        tv_topView = (TextView) findViewById(R.id.tv_topView);
        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        ll_topView = (LinearLayout) findViewById(R.id.ll_topView);
        ll_fixedView = (LinearLayout) findViewById(R.id.ll_fixedView);
        webView =(WebView) findViewById(R.id.web_load_artical);                   //作品详情网页展示
        // Keeps the web view from taking focus; onResume sets this again after resuming the web
        // view.
        webView.setFocusable(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);  //支持js
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件
        webSettings.setUseWideViewPort(true); //自适应
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextSize(WebSettings.TextSize.LARGEST);
        home_detail_tv_address = (TextView) findViewById(R.id.home_detail_tv_address);
        home_detail_tv_calender = (TextView) findViewById(R.id.home_detail_tv_calender);
        home_detail_tv_time_last = (TextView) findViewById(R.id.home_detail_tv_time_last);
        home_detail_tv_time_next = (TextView) findViewById(R.id.home_detail_tv_time_next);
        home_detail_tv_phone = (TextView) findViewById(R.id.home_detail_tv_phone);
        bool_catail_detail_video = (NiceVideoPlayer) findViewById(R.id.bool_catail_detail_video);
        tv_task_intruction = (TextView) findViewById(R.id.tv_task_intruction);
        // Needs every clickable view above to be bound already; a view still null here would throw
        // on setOnClickListener.
        initListen();
        // The player type and controller are prepared here, but the controller is attached to the
        // player only in the detail response, when a video URL exists.
        bool_catail_detail_video.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        // A plain WebViewClient keeps link navigation inside this web view instead of handing the
        // URL to another app.
        webView.setWebViewClient(new WebViewClient());
        scrollView.setOnObservableScrollViewScrollChanged(this);
        controller = new TxVideoPlayerController(this);

    }

    /**
     * Asks whether this activity is already praised and selects the praise icon when data is 1;
     * the signed string and form carry no user id.
     */
    private void initIsCollectPrase() {
        String ts = HelpUtils.getTime();
        String append_params = "activity_id=" + Activity_Type_id + "&skey=YOUR_SKEY&ts=" + ts;
        String sign_code = Md5.encrypt(append_params);
        OkHttpUtils.post().url("http://203.0.113.1:19030/activity/praise/is")
                .addParams("activity_id", Activity_Type_id)
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(BoolVideoDeatial.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);
                            if (commenStatus.getStatus() != 200) {
                                if (commenStatus.getMessage() != null) {
                                    Toast.makeText(BoolVideoDeatial.this, "" + commenStatus.getMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(BoolVideoDeatial.this, "" + commenStatus.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                isPrase = new Gson().fromJson(response.toString(), IsPrase.class);
                                if (isPrase.getData() == 1) {
                                    iv_prase_isSelect.setSelected(true);
                                } else {
                                    iv_prase_isSelect.setSelected(false);
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(BoolVideoDeatial.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void initListen() {
        // Every listener is this activity; onClick tells the views apart by id.
        ll_detail_comment.setOnClickListener(this);
        detail_ll_prase.setOnClickListener(this);
        detail_ll_collect.setOnClickListener(this);
        rela_location.setOnClickListener(this);
        tv_task_intruction.setOnClickListener(this);
        detail_tv_once_leave.setOnClickListener(this);
        detail_ll_share.setOnClickListener(this);
    }

    //这里面才能获取到topView的高度，在onCreat()里面获取不到
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Records the offset only when focus is gained; losing focus keeps the last value.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            topHeight = ll_topView.getTop();
        }
    }


    /**
     * Builds four clarity options, from 270P up to 1080P, each pointing at the same URL that is
     * passed in.
     */
    public List<Clarity> getClarites(String videoUrl) {
        List<Clarity> clarities = new ArrayList<>();
        clarities.add(new Clarity("标清", "270P", videoUrl));
        clarities.add(new Clarity("高清", "480P", videoUrl));
        clarities.add(new Clarity("超清", "720P", videoUrl));
        clarities.add(new Clarity("蓝光", "1080P", videoUrl));
        return clarities;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the web content together with the activity; onResume resumes it.
        webView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        webView.onPause();
        // Releases the player held by the library's singleton manager, so playback stops while the
        // screen is hidden and has to start again after returning.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        webView.setFocusable(false);
    }

    @Override
    public void onBackPressed() {
        // The player manager gets the first chance at the back press; when it reports the press as
        // handled, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    /**
     * Reports the share outcome as a long toast for success, error and cancel; the start callback
     * does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(BoolVideoDeatial.this, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(BoolVideoDeatial.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(BoolVideoDeatial.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detail_ll_collect:
                if (MyApp.loginUserBean != null) {
                    // The icon is flipped before the request, so the screen changes at once. Type
                    // "1" is sent when selecting and "0" when clearing. CollectAndPrase flips the
                    // icon back if the call fails or the server rejects the change.
                    if (iv_collect_isSelect.isSelected()) {
                        iv_collect_isSelect.setSelected(false);
                        CollectAndPrase(Activity_Type_id, "0", "activity/favorite");
                    } else {
                        iv_collect_isSelect.setSelected(true);
                        CollectAndPrase(Activity_Type_id, "1", "activity/favorite");
                    }
                } else {
                    startActivity(new Intent(BoolVideoDeatial.this, LoginActivity.class));
                }
                break;
            case R.id.detail_ll_prase:
                if (MyApp.loginUserBean != null) {
                    if (iv_prase_isSelect.isSelected()) {
                        iv_prase_isSelect.setSelected(false);
                        CollectAndPrase(Activity_Type_id, "0", "activity/praise");
                    } else {
                        iv_prase_isSelect.setSelected(true);
                        CollectAndPrase(Activity_Type_id, "1", "activity/praise");
                    }
                } else {
                    startActivity(new Intent(BoolVideoDeatial.this, LoginActivity.class));
                }
                break;
            case R.id.detail_ll_share:
                if (MyApp.loginUserBean != null) {
                    //详情还没载入时没有可分享、预约或前往的内容
                    if (bookVideoDetail == null) break;
                    // The thumb image becomes the link thumbnail. The share sheet offers four
                    // platforms and reports through shareListener.
                    UMImage image = new UMImage(BoolVideoDeatial.this, R.mipmap.icon);//资源文件
                    UMImage thumb = new UMImage(this, R.mipmap.icon);
                    image.setThumb(thumb);
                    image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，默认为大小压缩，适合普通很大的图
                    image.compressStyle = UMImage.CompressStyle.QUALITY;//质量压缩，适合长图的分享
                    image.compressFormat = Bitmap.CompressFormat.PNG;//用户分享透明背景的图片可以设置这种方式，但是qq好友，微信朋友圈，不支持透明背景图片，会变成黑色

                    // The share link, title and description all come from the loaded detail, which
                    // is why this case waits for bookVideoDetail.
                    UMWeb web = new UMWeb(bookVideoDetail.getData().getActivity_content_url());
                    web.setTitle(bookVideoDetail.getData().getActivity_title());//标题
                    web.setThumb(thumb);  //缩略图
                    web.setDescription(bookVideoDetail.getData().getActivity_title());//描述
                    new ShareAction(BoolVideoDeatial.this).withMedia(web)
                            .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                            .setCallback(shareListener)
                            .open();
                } else {
                    startActivity(new Intent(BoolVideoDeatial.this, LoginActivity.class));
                }
                break;
            case R.id.detail_tv_once_leave:                   //预约或前往
                if (MyApp.loginUserBean != null) {
                    if (bookVideoDetail == null) break;
                    // The branch follows the button text set by initTaskStatus. Text containing
                    // "前往" opens the map at the activity's location; anything else, such as
                    // "立即预约", opens the reservation screen with the detail data in the intent.
                    if (detail_tv_once_leave.getText().toString().indexOf("前往") != -1) {
                        NearMapActivity.start(BoolVideoDeatial.this, bookVideoDetail.getData().getLocation().getLongitude(),
                                bookVideoDetail.getData().getLocation().getLatitude(), bookVideoDetail.getData().getLocation().getLocation_address(), null);
                    } else {
                        Intent intent = new Intent(BoolVideoDeatial.this, DingDanYuYue.class);
                        intent.putExtra("bookVideoDetail", bookVideoDetail.getData());
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(BoolVideoDeatial.this, LoginActivity.class));
                    // Unlike the other cases, this one also closes the detail screen, so finishing
                    // login does not return here.
                    finish();
                }
                break;
            case R.id.ll_detail_comment:
                if (MyApp.loginUserBean != null) {
                    Intent intent = new Intent(BoolVideoDeatial.this, CommentDetailActivity.class);
                    intent.putExtra("activity_id", Activity_Type_id);
                    // Uses the request code so that a RESULT_OK return reloads the comments in
                    // onActivityResult.
                    startActivityForResult(intent, Request_Code_Comment);
                } else {
                    startActivity(new Intent(BoolVideoDeatial.this, LoginActivity.class));
                }
                break;
            case R.id.rela_location:
                if (bookVideoDetail == null) break;
                NearMapActivity.start(BoolVideoDeatial.this, bookVideoDetail.getData().getLocation().getLongitude(),
                        bookVideoDetail.getData().getLocation().getLatitude(), bookVideoDetail.getData().getLocation().getLocation_address(), null);
                break;
            case R.id.tv_task_intruction:
                if(isShowWebview){
                    isShowWebview = false;
                    webView.setVisibility(View.VISIBLE);
                }else{
                    webView.setVisibility(View.GONE);
                    isShowWebview = true;
                }
                break;
        }
    }


    /**
     * 是否安装微信
     */
    private boolean isWebchatAvaliable() {
        try {
            // getPackageInfo throws when the package is not installed, so any exception maps to
            // false and a successful lookup to true.
            getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sends a signed change to the given path, "activity/favorite" or "activity/praise", with type
     * "1" or "0" and the user id. MyApp.loginUserBean must be non-null; every onClick caller
     * checks this first. The signed string appends type and user_id after ts, and this order is
     * part of what sign_code covers.
     */
    private void CollectAndPrase(String Activity_Type_id, String type, String url) {
        String ts = HelpUtils.getTime();
        String append_params = "activity_id=" + Activity_Type_id + "&skey=YOUR_SKEY&ts=" + ts + "&type=" + type
                + "&user_id=" + MyApp.loginUserBean.getData().getId();
        String sign_code = Md5.encrypt(append_params);
        OkHttpUtils.post().url("http://203.0.113.1:19030/" + url)
                .addParams("activity_id", Activity_Type_id)
                .addParams("ts", ts)
                .addParams("type", type)
                .addParams("sign_code", sign_code)
                .addParams("user_id", MyApp.loginUserBean.getData().getId() + "")
                .build()
                .execute(new StringCallback() {
                    // On failure the icon is set to selected exactly when type is "0". A tap that
                    // selected the icon sent "1", so a failure sets it back to unselected, and the
                    // reverse holds for "0".
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //没改成功，图标退回原样
                        (url.equals("activity/favorite") ? iv_collect_isSelect : iv_prase_isSelect).setSelected(type.equals("0"));
                        Toast.makeText(BoolVideoDeatial.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);
                            // Only praise changes the list and count shown here, so only praise
                            // triggers a reload; a successful favorite change needs nothing
                            // further.
                            if (commenStatus.getStatus() == 200) {
                                if (!url.equals("activity/favorite")) {
                                    initPraseList();
                                }
                            } else {
                                (url.equals("activity/favorite") ? iv_collect_isSelect : iv_prase_isSelect).setSelected(type.equals("0"));
                                Toast.makeText(BoolVideoDeatial.this, "" + commenStatus.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // A parse error shows the message but leaves the icon as it was
                            // flipped.
                            Toast.makeText(BoolVideoDeatial.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
