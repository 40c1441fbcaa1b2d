/*
 * Shows one hot-book news item in a WebView and lets a logged-in user share its link through the
 * Umeng share panel. Callers open the screen with start, which packs the serializable DataBean
 * into the intent. initView sets up the WebView and the title bar, and initData reads the bean
 * back and loads its content URL into the view. The share button reads the same dataBean field,
 * and users who are not logged in are sent to LoginActivity instead. Share outcomes are reported
 * as toasts by shareListener.
 */
package com.ralratra.ReadCloud.HomePackage.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.ralratra.ReadCloud.HomePackage.Bean.BookHot;
import com.ralratra.ReadCloud.LoginAndRegist.LoginActivity;
import com.ralratra.ReadCloud.MyApp;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.base.BaseActivity;
import com.ralratra.ReadCloud.base.TitleBar;

/**
 *   点击Item查看的详情的界面
 */

public class BookDetailContent extends BaseActivity {
    WebView book_detail_content;

    String content_url;

   BookHot.DataBean dataBean ;
    public int getLayoutId() {

        return R.layout.activity_book_detail_content;
    }

    /**
     * Entry point for other screens: the bean goes under the "Activity_content_bean" key, which
     * must match the key read back in initData.
     */
    public static void start(Context context,BookHot.DataBean dataBean) {
        Intent intent = new Intent(context,BookDetailContent.class);
        intent.putExtra("Activity_content_bean",dataBean);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
         // The cast expects a BookHot.DataBean stored by start; launching this activity any other
         // way leaves no bean to read.
         dataBean= (BookHot.DataBean) getIntent().getSerializableExtra("Activity_content_bean");
         if(dataBean.getCover_url()==null){

         }
        //显示WebView加载出来的界面
        book_detail_content.loadUrl(dataBean.getNews_content_url());


    }


    @Override
    public void initView() {
        super.initView();

        //使用WebView
        book_detail_content = (WebView)findViewById(R.id.book_detail_content);


        // 进行一些设置
        WebSettings webSettings = book_detail_content.getSettings();
        // JavaScript on, a wide viewport and overview mode make the page lay out at its own width
        // and then scale to fit the screen; single-column layout and the largest text size favour
        // reading on a phone.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextSize(WebSettings.TextSize.LARGEST);
        TitleBar titleBar = new TitleBar(this);
        // The left icon closes the screen; the right icon starts the share flow.
        titleBar.setLeftIco(R.mipmap.icon_left).setTitleText("详情").setRightIco(R.mipmap.icon_share).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }).setRightIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null MyApp.loginUserBean means nobody is logged in, so sharing is skipped and
                // the login screen opens instead.
                if(MyApp.loginUserBean!=null) {
                    UMImage imagelocal = new UMImage(BookDetailContent.this, R.mipmap.icon);
                    UMImage thumb = new UMImage(BookDetailContent.this, R.mipmap.icon);
                    imagelocal.setThumb(thumb);
                    //压缩格式设置
                    imagelocal.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩，默认为大小压缩，适合普通很大的图
                    //图片压缩格式设置,普通压缩有损失,Bitmap.CompressFormat.PNG为无失真的压缩格式，建议用PNG
                    imagelocal.compressStyle = UMImage.CompressStyle.QUALITY;//质量压缩，适合长图的分享
                    imagelocal.compressFormat = Bitmap.CompressFormat.PNG;
                    if(dataBean!=null){
                        // The shared card links to the article URL and uses the news source as its
                        // title, the news title as its description and the app icon as its
                        // thumbnail.
                        UMWeb web = new UMWeb(dataBean.getNews_content_url());
                        web.setTitle(dataBean.getNews_source());
                        web.setThumb(thumb);
                        web.setDescription(dataBean.getNews_title());

                        // Opens the panel limited to WeChat Moments, QZone, QQ and WeChat; the
                        // outcome is delivered to shareListener.
                        new ShareAction(BookDetailContent.this)
                                .withMedia(web)
                                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                                .setCallback(shareListener)
                                .open();
                    }else{
                        Toast.makeText(BookDetailContent.this, "分享内容为空", Toast.LENGTH_SHORT).show();
                    }

                }else{
                    startActivity(new Intent(BookDetailContent.this, LoginActivity.class));
                }
            }
        });



    }
    /**
     * Callbacks from the share panel: onStart does nothing, and every other outcome shows a long
     * toast, with the throwable's message appended on failure.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }


        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(BookDetailContent.this, "成功了", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            Toast.makeText(BookDetailContent.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(BookDetailContent.this, "取消了", Toast.LENGTH_LONG).show();

        }
    };

}
