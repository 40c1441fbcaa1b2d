/*
 * Shows the detail screen for one organization whose id arrives in the intent extra
 * origin_Type_id. initView binds the views and listeners and reads that id. If a network is
 * present, initData then requests the detail, the praise user list and the comment list. A
 * successful detail reply goes on to request the activity list and the current praise and favorite
 * status. Every request is a signed POST whose JSON reply is first checked through CommenStatus
 * for status 200 and only then parsed into a bean and pushed into views. Praise and favorite taps
 * flip their icon at once, and CollectAndPrase sends the change and puts the icon back when the
 * server refuses it.
 */
package com.ralratra.ReadCloud.FiledAreaPackage;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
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
import com.ralratra.ReadCloud.BoolVideoDeatial;
import com.ralratra.ReadCloud.FiledAreaPackage.Bean.OriginDetailBean;
import com.ralratra.ReadCloud.FiledAreaPackage.Bean.OriginTaskBean;
import com.ralratra.ReadCloud.HomePackage.Activity.CommentDetailActivity;
import com.ralratra.ReadCloud.HomePackage.Bean.IsPrase;
import com.ralratra.ReadCloud.HomePackage.Bean.PraseDetailBean;
import com.ralratra.ReadCloud.HomePackage.Bean.TaskCommentBean;
import com.ralratra.ReadCloud.HomePackage.adapter.DetailCommentAdapter;
import com.ralratra.ReadCloud.HomePackage.adapter.DetailpraseAdapter;
import com.ralratra.ReadCloud.LoginAndRegist.LoginActivity;
import com.ralratra.ReadCloud.MyApp;
import com.ralratra.ReadCloud.NearMapActivity;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.base.BaseActivity;
import com.ralratra.ReadCloud.base.CommenStatus;
import com.ralratra.ReadCloud.utils.DeviceUtils;
import com.ralratra.ReadCloud.utils.HelpUtils;
import com.ralratra.ReadCloud.utils.Md5;
import com.ralratra.ReadCloud.utils.NetUtil;
import com.ralratra.ReadCloud.view.MyListView;
import com.ralratra.ReadCloud.view.ObservableScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * One click handler serves every view registered in initListen and picks the action by view id;
 * the activity is also registered as the scroll view's scroll listener.
 */
public class OriginDetail extends BaseActivity implements ObservableScrollView.OnObservableScrollViewScrollChanged, View.OnClickListener {
    /**
     * Last successful detail reply. It stays null until getOriginDetail succeeds, so the share,
     * location and phone handlers check it before reading from it.
     */
    OriginDetailBean originDetailBean;
    PraseDetailBean praseDetail;
    /**
     * Data part of praiseDetail. Its total fills tv_total_prasenum, and the whole object is handed
     * to the praise adapter.
     */
    PraseDetailBean.DataBean detailPraseBean;
    TaskCommentBean taskCommentBean;
    /**
     * Starts empty and is replaced, never appended to, by each comment list reply.
     */
    List<TaskCommentBean.DataBean> listComment = new ArrayList<>();
    /**
     * Both status checks parse into this one field. Each callback reads it right after its own
     * parse, so the two replies do not depend on which arrives first.
     */
    IsPrase isPrase;
    WebView webView;
    TextView tv_topView;
    MyListView origin_task_lv;
    ObservableScrollView scrollView;
    LinearLayout ll_topView;
    LinearLayout ll_fixedView;
    TextView tv_total_commentnum;
    boolean isShowWebview;
    /**
     * Top edge of ll_topView inside its parent, re-read in onWindowFocusChanged.
     */
    int topHeight;
    /**
     * Organization id from the intent. Every request and every click handler reuses it.
     */
    String origin_Type_id;
    /**
     * Replaced in the same block as the task adapter, so the row index passed to the item click
     * listener indexes the list that the adapter is showing.
     */
    List<OriginTaskBean.DataBean> listOriginBean = new ArrayList<>();

    TextView home_detail_tv_address;
    TextView home_detail_tv_time_last;
    TextView home_detail_tv_time_next;//开门时间
    TextView home_detail_tv_phone;//电话
    NiceVideoPlayer bool_catail_detail_video;
    Origin__task_Adapter origin__task_adapter;
    TextView tv_task_intruction;
    ImageView iv_prase_isSelect;
    ImageView iv_collect_isSelect;
    TextView tv_total_prasenum;
    RecyclerView recycle_prase_list;
    RecyclerView recycle_comment_list;
    LinearLayoutManager layoutManager;
    LinearLayoutManager layoutManagercomment;
    LinearLayout ll_detail_comment;//评论
    DetailpraseAdapter detailpraseAdapter;
    DetailCommentAdapter detailCommentAdapter;
    LinearLayout detail_ll_prase;//点赞
    LinearLayout detail_ll_collect;//收藏图标
    LinearLayout detail_ll_share;//分享图标
    TextView detail_tv_once_leave;//拨打电话
    ImageView bool_video_controller;//视频封面
    /**
     * Created in initView. It only gets a title, a clarity list and a cover, and is only attached
     * to the player, when a detail reply carries a video URL.
     */
    TxVideoPlayerController controller;//视频控制器
    LinearLayout rela_location;//定位布局

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Needs origin_Type_id, which initView reads from the intent. With no network, or with a
        // null or empty id, no request is sent and the views keep their layout defaults.
        if (NetUtil.isNetworkConnected(this)) {
            if (origin_Type_id != null && !origin_Type_id.equals("")) {
                // These three requests run independently of each other. The activity list and the
                // status checks are not started here, because getOriginDetail starts them once its
                // reply succeeds.
                getOriginDetail(origin_Type_id);
                initPraseList(origin_Type_id);
                initCommentList(origin_Type_id);
            }
        } else {
            Toast.makeText(this, "网络未连接", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Read here so that initData and every click handler can use it; a missing extra leaves it
        // null.
        origin_Type_id = getIntent().getStringExtra("origin_Type_id");
        origin_task_lv = (MyListView) findViewById(R.id.origin_task_lv);
        // Kept out of focus, like the WebView below, so that the surrounding scroll view is not
        // pulled down to these views when their content arrives.
        origin_task_lv.setFocusable(false);
        detail_tv_once_leave = (TextView) findViewById(R.id.detail_tv_once_leave);
        bool_video_controller = (ImageView) findViewById(R.id.bool_video_controller);
        rela_location = (LinearLayout) findViewById(R.id.rela_location);
        iv_prase_isSelect = (ImageView) findViewById(R.id.iv_prase_isSelect);
        iv_collect_isSelect = (ImageView) findViewById(R.id.iv_collect_isSelect);
        tv_total_prasenum = (TextView) findViewById(R.id.tv_total_prasenum);
        tv_total_commentnum = (TextView) findViewById(R.id.tv_total_commentnum);
        recycle_prase_list = (RecyclerView) findViewById(R.id.recycle_prase_list);
        recycle_comment_list = (RecyclerView) findViewById(R.id.recycle_comment_list);
        // Praise avatars run sideways in one row while comments stack vertically, so each list
        // gets its own layout manager.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle_prase_list.setLayoutManager(layoutManager);
        layoutManagercomment = new LinearLayoutManager(this);
        layoutManagercomment.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_comment_list.setLayoutManager(layoutManagercomment);
        recycle_comment_list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));


        ll_detail_comment = (LinearLayout) findViewById(R.id.ll_detail_comment);
        detail_ll_prase = (LinearLayout) findViewById(R.id.detail_ll_prase);
        detail_ll_collect = (LinearLayout) findViewById(R.id.detail_ll_collect);
        detail_ll_share = (LinearLayout) findViewById(R.id.detail_ll_share);
        tv_topView = (TextView) findViewById(R.id.tv_topView);
        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        ll_topView = (LinearLayout) findViewById(R.id.ll_topView);
        ll_fixedView = (LinearLayout) findViewById(R.id.ll_fixedView);
        webView = (WebView) findViewById(R.id.web_load_artical);
        webView.setFocusable(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setSupportZoom(true); //支持缩放，默认为true
        webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件
        webSettings.setUseWideViewPort(true); //设置此属性，可任意比例缩放。大视图模式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//单列布局
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕大小
        webSettings.setTextSize(WebSettings.TextSize.LARGEST);
        home_detail_tv_address = (TextView) findViewById(R.id.home_detail_tv_address);
        home_detail_tv_time_last = (TextView) findViewById(R.id.home_detail_tv_time_last);
        home_detail_tv_time_next = (TextView) findViewById(R.id.home_detail_tv_time_next);
        home_detail_tv_phone = (TextView) findViewById(R.id.home_detail_tv_phone);
        bool_catail_detail_video = (NiceVideoPlayer) findViewById(R.id.bool_catail_detail_video);
        tv_task_intruction = (TextView) findViewById(R.id.tv_task_intruction);
        // Has to run after every clickable view above has been found, because it registers this
        // activity as their click listener.
        initListen();
        // Selects the IJK-based playback backend of the video player library.
        bool_catail_detail_video.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        // A plain WebViewClient keeps page loads and link taps inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        scrollView.setOnObservableScrollViewScrollChanged(this);

        //视频控制器
        controller = new TxVideoPlayerController(this);

    }

    /**
     * Each view registered here has a matching case in onClick.
     */
    private void initListen() {
        ll_detail_comment.setOnClickListener(this);
        detail_ll_prase.setOnClickListener(this);
        detail_ll_collect.setOnClickListener(this);
        rela_location.setOnClickListener(this);
        tv_task_intruction.setOnClickListener(this);
        detail_tv_once_leave.setOnClickListener(this);
        detail_ll_share.setOnClickListener(this);
    }


    //原活动详细
    private void getOriginDetail(String origin_Type_id) {
        // Builds the signature. The parameters are joined as key=value pairs with & in
        // alphabetical key order, the MD5 of that text is sent as sign_code, and skey appears only
        // in the signed text, never as a parameter. For id 42 and time T, the signed text is
        // organization_id=42&skey=<skey>&ts=T. Changing the order or adding a key changes the
        // digest.
        String ts = HelpUtils.getTime();
        String append_params = "organization_id=" + origin_Type_id + "&skey=" + "YOUR_SKEY" + "&ts=" + ts;
        final String sign_code = Md5.encrypt(append_params);
        OkHttpUtils.post()
                .url("http://203.0.113.10:19030/organization/detail")
                .addParams("organization_id", origin_Type_id)
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // A transport failure only shows the exception message; no view is changed
                        // and none of the chained requests is started.
                        Toast.makeText(OriginDetail.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The reply is parsed twice: first into CommenStatus to read the
                            // status and message, and then, only on 200, into the full detail
                            // bean.
                            CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);
                            if (commenStatus.getStatus() == 200) {
                                originDetailBean = new Gson().fromJson(response.toString(), OriginDetailBean.class);
                                // Each optional field is written only when present, so a missing
                                // value keeps whatever text the layout already shows.
                                if (originDetailBean.getData().getOrganization_name() != null) {
                                    tv_topView.setText(originDetailBean.getData().getOrganization_name());
                                }


                                if (originDetailBean.getData().getLocation() != null) {
                                    home_detail_tv_address.setText(originDetailBean.getData().getLocation().getLocation_address());
                                }

                                if (originDetailBean.getData().getOpen_time() != null) {
                                    home_detail_tv_time_next.setText(originDetailBean.getData().getOpen_time());
                                }

                                if (originDetailBean.getData().getOrganization_telephone() != null) {
                                    home_detail_tv_phone.setText(originDetailBean.getData().getOrganization_telephone());
                                }
                                //加载网页
                                if (originDetailBean.getData().getOrganization_introduction_url() != null) {
                                    // The introduction page renders inside the WebView, because
                                    // initView installed a WebViewClient.
                                    webView.loadUrl(originDetailBean.getData().getOrganization_introduction_url());//加载html

                                }

                                //设置视频
                                controller.setTitle(originDetailBean.getData().getOrganization_name());
                                controller.setLenght(117000);
                                //第一次判断是否有视频地址
                                if (originDetailBean.getData().getVideo_url() != null) {
                                    bool_video_controller.setVisibility(View.GONE);
                                    Glide
                                            .with(OriginDetail.this)//必写
                                            .load(originDetailBean.getData().getOrganization_cover_url())//主要传过来的数据
                                            .asBitmap()
                                            .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {


                                                @Override
                                                public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                                                    if (resource != null) {
                                                        //调整图片大小始终和屏幕一样宽
                                                        int w = DeviceUtils.getScreenWidth(OriginDetail.this);
                                                        // Keeps the picture's aspect ratio at full screen
                                                        // width. Multiplying before dividing preserves
                                                        // integer precision: a screen 1080 wide and an
                                                        // 800x600 bitmap give 1080 * 600 / 800 = 810.
                                                        int h = w * resource.getHeight() / resource.getWidth();
                                                        ViewGroup.LayoutParams para = controller.imageView().getLayoutParams();
                                                        para.width = ViewGroup.LayoutParams.FILL_PARENT;
                                                        para.height = h;
                                                        controller.imageView().setLayoutParams(para);
                                                    }
                                                    // Runs even when resource is null, in which case the
                                                    // image view is cleared.
                                                    controller.imageView().setImageBitmap(resource);
                                                }
                                            });
                                    // Builds four clarity entries that all carry the same URL;
                                    // index 0 starts playback on the first one, labelled 270P.
                                    controller.setClarity(getClarites(originDetailBean.getData().getVideo_url()), 0);
                                    // The controller is attached only after its title, length,
                                    // clarity list and cover request have been set.
                                    bool_catail_detail_video.setController(controller);
                                } else {
                                    bool_video_controller.setVisibility(View.VISIBLE);
                                    // Without a video the player is removed from the layout
                                    // entirely, and only the static cover is shown.
                                    bool_catail_detail_video.setVisibility(View.GONE);
                                    Glide
                                            .with(OriginDetail.this)//必写
                                            .load(originDetailBean.getData().getOrganization_cover_url())//主要传过来的数据
                                            .asBitmap()
                                            .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {


                                                @Override
                                                public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                                                    if (resource != null) {
                                                        //调整图片大小始终和屏幕一样宽
                                                        int w = DeviceUtils.getScreenWidth(OriginDetail.this);
                                                        // Same width-to-height scaling as the player branch,
                                                        // applied to the standalone cover.
                                                        int h = w * resource.getHeight() / resource.getWidth();
                                                        ViewGroup.LayoutParams para = bool_video_controller.getLayoutParams();
                                                        para.width = ViewGroup.LayoutParams.FILL_PARENT;
                                                        para.height = h;
                                                        bool_video_controller.setLayoutParams(para);
                                                    }
                                                    bool_video_controller.setImageBitmap(resource);
                                                }
                                            });
                                }
                                //获取原活动列表
                                getOriginTask(origin_Type_id);
                                //是否点赞
                                initIsCollectPrase();
                                //是否收藏
                                initIsCollect();

                            } else {
                                // A non-200 reply shows the server message. The "" prefix turns a
                                // null message into the text null instead of throwing.
                                Toast.makeText(OriginDetail.this, "" + commenStatus.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Any exception after the status check lands here and only shows its
                            // message, for example a reply whose data is missing. The chained
                            // activity list and status requests are then not started.
                            Toast.makeText(OriginDetail.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Read only on gaining focus, after layout has run, so that getTop returns a real position
        // instead of 0.
        if (hasFocus) {
            //获取高度用于后面的判断
            topHeight = ll_topView.getTop();
        }
    }

    /**
     * Asks whether this organization is praised. Data equal to 1 selects the praise icon, and any
     * other value clears it.
     */
    private void initIsCollectPrase() {
        String ts = HelpUtils.getTime();
        String append_params = "organization_id=" + origin_Type_id + "&skey=" + "YOUR_SKEY" + "&ts=" + ts;
        final String sign_code = Md5.encrypt(append_params);
        OkHttpUtils.post()
                .url("http://203.0.113.10:19030/organization/praise/is")
                .addParams("organization_id", origin_Type_id)
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(OriginDetail.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);
                            if (commenStatus.getStatus() == 200) {
                                isPrase = new Gson().fromJson(response.toString(), IsPrase.class);
                                // Any value other than 1, including 0, leaves the icon unselected,
                                // which also clears a selection left from a tap made before this
                                // reply arrived.
                                if (isPrase.getData() == 1) {
                                    iv_prase_isSelect.setSelected(true);
                                } else {
                                    iv_prase_isSelect.setSelected(false);
                                }
                            } else {
                                Toast.makeText(OriginDetail.this, "" + commenStatus.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(OriginDetail.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }


    /**
     * Same request and parsing as initIsCollectPrase, but sent to the favorite status endpoint and
     * driving the collect icon instead.
     */
    private void initIsCollect() {
        String ts = HelpUtils.getTime();
        String append_params = "organization_id=" + origin_Type_id + "&skey=" + "YOUR_SKEY" + "&ts=" + ts;
        final String sign_code = Md5.encrypt(append_params);
        OkHttpUtils.post()
                .url("http://203.0.113.10:19030/organization/favorite/is")
                .addParams("organization_id", origin_Type_id)
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(OriginDetail.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);
                            if (commenStatus.getStatus() == 200) {
                                isPrase = new Gson().fromJson(response.toString(), IsPrase.class);
                                if (isPrase.getData() == 1) {
                                    iv_collect_isSelect.setSelected(true);
                                } else {
                                    iv_collect_isSelect.setSelected(false);
                                }
                            } else {
                                Toast.makeText(OriginDetail.this, "" + commenStatus.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(OriginDetail.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Loads the organization's activity list into the task list view. Tapping a row opens the
     * activity detail for that row's id.
     */
    private void getOriginTask(String origin_Type_id) {
        String ts = HelpUtils.getTime();
        String append_params = "organization_id=" + origin_Type_id + "&skey=" + "YOUR_SKEY" + "&ts=" + ts;
        final String sign_code = Md5.encrypt(append_params);
        OkHttpUtils.post()
                .url("http://203.0.113.10:19030/organization/activity/list")
                .addParams("organization_id", origin_Type_id)
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        Toast.makeText(OriginDetail.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);
                            if (commenStatus.getStatus() == 200) {
                                OriginTaskBean originTaskBean = new Gson().fromJson(response.toString(), OriginTaskBean.class);
                                // Each reply replaces both the list and the adapter instead of
                                // updating the previous adapter.
                                listOriginBean = originTaskBean.getData();
                                origin__task_adapter = new Origin__task_Adapter(listOriginBean, OriginDetail.this);
                                origin_task_lv.setAdapter(origin__task_adapter);
                                //跳转到活动详细界面
                                origin_task_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        // Reads the field at click time and converts the numeric
                                        // id to a string before passing it on.
                                        BoolVideoDeatial.start(OriginDetail.this, listOriginBean.get(i).getId() + "");
                                    }
                                });
                            } else {
                                Toast.makeText(OriginDetail.this, "" + commenStatus.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(OriginDetail.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //评论列表
    private void initCommentList(String organization_id) {
        // Loads every comment. The header count is the size of the returned list, so 3 entries
        // show 共3人评论, unlike the praise header, which uses the server's total. onActivityResult
        // calls this method again after a comment is posted.
        String ts = HelpUtils.getTime();
        String append_params = "organization_id=" + organization_id + "&skey=" + "YOUR_SKEY" + "&ts=" + ts;
        final String sign_code = Md5.encrypt(append_params);
        OkHttpUtils.post()
                .url("http://203.0.113.10:19030/organization/comment/list")
                .addParams("organization_id", organization_id)
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(OriginDetail.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);
                            if (commenStatus.getStatus() == 200) {
                                taskCommentBean = new Gson().fromJson(response.toString(), TaskCommentBean.class);
                                listComment = taskCommentBean.getData();
                                tv_total_commentnum.setText("共" + listComment.size() + "人评论");
                                // A fresh adapter replaces the old one on every reload.
                                detailCommentAdapter = new DetailCommentAdapter(listComment, OriginDetail.this);
                                recycle_comment_list.setAdapter(detailCommentAdapter);

                            } else {
                                Toast.makeText(OriginDetail.this, "" + commenStatus.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(OriginDetail.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }


                    }
                });
    }

    //点赞用户列表
    private void initPraseList(String organization_id) {
        // Loads the users who praised this organization. CollectAndPrase calls this method again
        // after each successful praise change, so the count and avatars follow the change.
        String ts = HelpUtils.getTime();
        String append_params = "organization_id=" + organization_id + "&skey=" + "YOUR_SKEY" + "&ts=" + ts;
        final String sign_code = Md5.encrypt(append_params);
        OkHttpUtils.post()
                .url("http://203.0.113.10:19030/organization/praise/list")
                .addParams("organization_id", organization_id)
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(OriginDetail.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);
                            if (commenStatus.getStatus() == 200) {
                                praseDetail = new Gson().fromJson(response.toString(), PraseDetailBean.class);
                                detailPraseBean = praseDetail.getData();
                                // The count comes from the reply's total field, not from the
                                // number of entries received.
                                tv_total_prasenum.setText("共" + detailPraseBean.getTotal() + "人赞");
                                detailpraseAdapter = new DetailpraseAdapter(detailPraseBean, OriginDetail.this);
                                recycle_prase_list.setAdapter(detailpraseAdapter);
                            } else {
                                Toast.makeText(OriginDetail.this, "" + commenStatus.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(OriginDetail.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_origin_detail;
    }

    /**
     * Scroll callback registered in initView; it takes no action.
     */
    @Override
    public void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt) {

    }


    //设置清晰度显示名称
    public List<Clarity> getClarites(String videoUrl) {
        // Builds the clarity menu shown by the controller: four labelled entries, lowest first,
        // each pointing at videoUrl.
        List<Clarity> clarities = new ArrayList<>();
        clarities.add(new Clarity("标清", "270P", videoUrl));
        clarities.add(new Clarity("高清", "480P", videoUrl));
        clarities.add(new Clarity("超清", "720P", videoUrl));
        clarities.add(new Clarity("蓝光", "1080P", videoUrl));
        return clarities;
    }

    @Override
    public void onClick(View v) {
        // Comment, praise, favorite and share require MyApp.loginUserBean and otherwise open the
        // login screen. Location and phone are not gated by login, but they need the detail to
        // have loaded.
        switch (v.getId()) {
            case R.id.ll_detail_comment:
                if (MyApp.loginUserBean != null) {
                    Intent intent = new Intent(OriginDetail.this, CommentDetailActivity.class);
                    intent.putExtra("origin_Type_id", origin_Type_id);
                    // Started for a result so that onActivityResult can reload the comment list
                    // when the comment screen reports RESULT_OK.
                    startActivityForResult(intent, Request_Code_Comment);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;//评论
            case R.id.detail_ll_prase://点赞
                if (MyApp.loginUserBean != null) {
                    // The icon flips before the request is sent, and its state before the tap
                    // decides the type. A selected icon sends 0 to undo the praise, and an
                    // unselected one sends 1 to set it. CollectAndPrase restores the icon if the
                    // server refuses.
                    if (iv_prase_isSelect.isSelected()) {
                        iv_prase_isSelect.setSelected(false);
                        CollectAndPrase(origin_Type_id, "0", "organization/praise");
                    } else {
                        iv_prase_isSelect.setSelected(true);
                        CollectAndPrase(origin_Type_id, "1", "organization/praise");
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;

            case R.id.detail_ll_collect://收藏
                if (MyApp.loginUserBean != null) {
                    // Favorite mirrors praise: it uses the same optimistic flip and the same 0 and
                    // 1 types, but a different endpoint path and icon.
                    if (iv_collect_isSelect.isSelected()) {
                        iv_collect_isSelect.setSelected(false);
                        CollectAndPrase(origin_Type_id, "0", "organization/favorite");
                    } else {
                        iv_collect_isSelect.setSelected(true);
                        CollectAndPrase(origin_Type_id, "1", "organization/favorite");
                    }

                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.detail_ll_share:
                if (MyApp.loginUserBean != null) {
                    //详情还没载入时没有可分享的内容
                    if (originDetailBean == null) break;
                    UMImage image = new UMImage(this, R.mipmap.icon);//资源文件
                    UMImage thumb = new UMImage(this, R.mipmap.icon);
                    image.setThumb(thumb);
                    image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，默认为大小压缩，适合普通很大的图
                    image.compressStyle = UMImage.CompressStyle.QUALITY;//质量压缩，适合长度巨长的图
                    image.compressFormat = Bitmap.CompressFormat.PNG;   //用户分享透明背景的图片可以设置这种方式
                    // The shared item is a web link to the introduction page. Its title and its
                    // description are both the organization name, and the app icon is its
                    // thumbnail.
                    UMWeb web = new UMWeb(originDetailBean.getData().getOrganization_introduction_url());
                    web.setTitle(originDetailBean.getData().getOrganization_name());
                    web.setThumb(thumb);  //缩略图
                    web.setDescription(originDetailBean.getData().getOrganization_name());
                    // Opens the share panel limited to the four listed targets; the outcome is
                    // reported through shareListener.
                    new ShareAction(this)
                            .withMedia(web)
                            .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                            .setCallback(shareListener)
                            .open();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.rela_location://定位
                // Needs both the detail and its location. The map screen gets the longitude first,
                // then the latitude, then the address text, with null as the last argument.
                if (originDetailBean == null || originDetailBean.getData().getLocation() == null) break;
                NearMapActivity.start(this,
                        originDetailBean.getData().getLocation().getLongitude(),
                        originDetailBean.getData().getLocation().getLatitude(),
                        originDetailBean.getData().getLocation().getLocation_address(),
                        null);
                break;
            case R.id.detail_tv_once_leave:
                // The call dialog is offered only when the detail has loaded and a phone number is
                // known.
                if (originDetailBean != null && originDetailBean.getData().getOrganization_telephone() != null) {
                    showMissingPermissionDialog();
                }
                break;
        }
    }

    //打电话请求窗口
    private void showMissingPermissionDialog() {
        // Shows the number and asks for confirmation. Cancel only closes the dialog, and confirm
        // hands the number to callPhone.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("拨打电话");
        builder.setMessage(originDetailBean.getData().getOrganization_telephone());
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callPhone(originDetailBean.getData().getOrganization_telephone());
                    }
                });

        builder.show();
    }

    /**
     * Request code used when asking for the call permission.
     */
    private static final int REQUEST_CALL_PHONE = 1;

    private static String[] PERMISSIONS_CALL_PHONE = {
            Manifest.permission.CALL_PHONE
    };

    /**
     * Builds a direct-dial intent; a number 12345 gives the URI tel:12345. It starts the call only
     * when CALL_PHONE is already granted. Otherwise it requests the permission and returns without
     * dialing, so the user has to confirm again after granting it.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        int permission = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    this,
                    PERMISSIONS_CALL_PHONE,
                    REQUEST_CALL_PHONE
            );
        } else {
            startActivity(intent);
        }
    }

    /**
     * Sends one praise or favorite change. url picks the endpoint path, and type is 1 to set or 0
     * to clear. The signed text adds type and user_id after ts, which keeps the keys in
     * alphabetical order. Reads MyApp.loginUserBean without a null check, so callers must first
     * check that a user is logged in, as onClick does.
     */
    private void CollectAndPrase(String organization_id, String type, final String url) {
        String ts = HelpUtils.getTime();
        String append_params = "organization_id=" + organization_id + "&skey=" + "YOUR_SKEY" + "&ts=" + ts + "&type=" + type + "&user_id=" + MyApp.loginUserBean.getData().getId();
        final String sign_code = Md5.encrypt(append_params);
        OkHttpUtils.post()
                .url("http://203.0.113.10:19030/" + url)
                .addParams("organization_id", organization_id)
                .addParams("ts", ts)
                .addParams("type", type)
                .addParams("sign_code", sign_code)
                .addParams("user_id", MyApp.loginUserBean.getData().getId() + "")
                .build()
                .execute(new StringCallback() {
                    // On a transport failure, the icon picked by url is restored with
                    // setSelected(type.equals("0")): it turns back on after a failed clear (type
                    // 0) and back off after a failed set (type 1).
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //没改成功，图标退回原样
                        (url.equals("organization/favorite") ? iv_collect_isSelect : iv_prase_isSelect).setSelected(type.equals("0"));
                        Toast.makeText(OriginDetail.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);
                            if (commenStatus.getStatus() == 200) {
                                // Only praise has a visible list to refresh. A successful favorite
                                // change simply keeps the icon as tapped.
                                if (!url.equals("organization/favorite")) {
                                    initPraseList(origin_Type_id);
                                }


                            } else {
                                (url.equals("organization/favorite") ? iv_collect_isSelect : iv_prase_isSelect).setSelected(type.equals("0"));
                                // Shown after the icon has been restored, in the same way as
                                // onError.
                                Toast.makeText(OriginDetail.this, "" + commenStatus.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(OriginDetail.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Reports the outcome of the share panel in long toasts; the start of a share shows nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(OriginDetail.this, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(OriginDetail.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(OriginDetail.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView together with the activity so its page stops working while hidden;
        // onResume resumes it.
        webView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        webView.onPause();
        // Releases the player held by the video library's manager once the screen is no longer
        // visible.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the comment request code is handled, and a result other than RESULT_OK leaves the
        // list as it was.
        switch (requestCode) {
            case Request_Code_Comment:
                if (resultCode == RESULT_OK) {
                    //重新刷新评论列表
                    initCommentList(origin_Type_id);

                }
                break;
        }
    }

    /**
     * Request code 2, shared by startActivityForResult in onClick and by the check in
     * onActivityResult.
     */
    public static final int Request_Code_Comment = 0x002;
    @Override
    public void onBackPressed() {
        // The video manager sees the back press first. When it reports that it handled the press,
        // the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }
}
