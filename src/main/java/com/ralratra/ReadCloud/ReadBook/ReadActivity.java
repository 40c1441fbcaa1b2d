/*
 * Opens a reading screen titled with a book's title, with a back icon that closes it and a fixed
 * body text saying this device has no content for the book.
 */
package com.ralratra.ReadCloud.ReadBook;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.ReadBook.Bean.CollBookBean;
import com.ralratra.ReadCloud.base.BaseActivity;
import com.ralratra.ReadCloud.base.TitleBar;

/**
 * 阅读页：以书名为标题
 */
public class ReadActivity extends BaseActivity {

    public static void start(Context context, CollBookBean collBookBean) {
        Intent starter = new Intent(context, ReadActivity.class);
        // Only the title string goes into the intent; no other field of the bean reaches the new
        // screen.
        starter.putExtra("title", collBookBean.getTitle());
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_read;
    }

    @Override
    public void initView() {
        super.initView();
        // TitleBar can find its views here because BaseActivity calls initView after
        // setContentView.
        new TitleBar(this).setLeftIco(R.mipmap.icon_left).setTitleText(getIntent().getStringExtra("title")).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.read_content)).setText("本机没有这本书的内容");
    }
}
