/*
 * Shows a fixed list of reading-season award categories and opens BookSelectDetail for the one
 * tapped. initView finds the ListView and builds a title bar whose back icon closes the screen.
 * initData fills the list with hard-coded titles and binds it through BookSelectAdapter. A tap
 * passes both the row index and that row's title.
 */
package com.ralratra.ReadCloud.HomePackage.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralratra.ReadCloud.HomePackage.adapter.BookSelectAdapter;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.base.BaseActivity;
import com.ralratra.ReadCloud.base.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class BookSelectActivity extends BaseActivity {
    ListView lv_book_select;

    BookSelectAdapter bookSelectAdapter;
    /**
     * The category titles in display order, shared by the adapter and the click handler, so a
     * click's index i maps directly to list.get(i).
     */
    List<String> list = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_book_select;
    }


    @Override
    public void initView() {
        super.initView();
        lv_book_select = (ListView)findViewById(R.id.lv_book_select);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setLeftIco(R.mipmap.icon_left).setTitleText("书香京城系列评选").setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The order of these adds defines the "position" values sent to the detail screen; for
        // example, tapping the third row sends position 2 together with the third title.
        list.add("最北京实体书店");
        list.add("年度致敬书店");
        list.add("第七届书香中国·北京阅读季书香家庭");
        list.add("第七届书香中国·北京阅读季阅读示范社区");
        list.add("第七届书香中国· 金牌阅读推广人");
        list.add("年度优秀阅读推广机构10家");
        list.add("北京阅读季优秀合作机构40家");
        list.add("北京阅读季优秀合作伙伴");
        list.add("摄影奖金奖（6名");
        list.add("新闻传媒机构优秀推广奖");
        list.add("优秀组织奖");
        bookSelectAdapter = new BookSelectAdapter(list,this);
        lv_book_select.setAdapter(bookSelectAdapter);
        lv_book_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Passes the zero-based row index under "position" and the matching title under
                // "title".
                Intent intent = new Intent(BookSelectActivity.this,BookSelectDetail.class);
                intent.putExtra("position",i);
                intent.putExtra("title",list.get(i));
                startActivity(intent);

            }
        });

    }
}
