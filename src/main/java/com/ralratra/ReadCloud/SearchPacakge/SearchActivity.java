/*
 * Lets the user type or pick a search term, keeps a newest-first search history, and opens
 * SearchResultActivity with the chosen term under the "search" extra. The history lives in gv_list
 * and is shown through AdapterSearchHistory. It is saved as Gson JSON under the cache key
 * "search"; initData reloads that JSON and the clear button writes an empty string. A typed
 * search, a tapped hot word and a tapped history row all open the result screen, but only the
 * first two reorder and resave the history. Both history writers call adapterSearchHistory, so
 * they depend on initData having created it.
 */
package com.ralratra.ReadCloud.SearchPacakge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.SearchPacakge.Adapter.HotSearchGridAdapter;
import com.ralratra.ReadCloud.base.BaseActivity;
import com.ralratra.ReadCloud.utils.CacheUtils;
import com.ralratra.ReadCloud.utils.EtUtils;
import com.ralratra.ReadCloud.utils.KeyBoardUtils;
import com.ralratra.ReadCloud.view.MyListView;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity {
    GridView gridView;
    TextView clean_history;
    EditText search_edi;
    String seach_json;
    MyListView lv_seach_history;
    Gson gson;
    AdapterSearchHistory adapterSearchHistory;
    HotSearchGridAdapter hotSearchGridAdapter;
    /**
     * In-memory search history, newest first. Its order and contents are what get serialized to
     * the cache and what the history list shows.
     */
    ArrayList<SearchHistoryBean> gv_list=new ArrayList<>();
    TextView tv_search;
    /**
     * Fixed hot-search words filled by getHotSearch. Grid positions index straight into this list.
     */
    ArrayList<String> hot_list=new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        super.initView();
        gson=new Gson();
        gridView=(GridView)findViewById(R.id.hot_search);
        clean_history=(TextView)findViewById(R.id.clean_history);
        search_edi=(EditText)findViewById(R.id.search_edi);
        tv_search=(TextView)findViewById(R.id.tv_search);
        lv_seach_history=(MyListView)findViewById(R.id.lv_seach_history);
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  // An empty box only warns with a toast. Any other text is recorded in history
                  // and searched.
                  if(EtUtils.isEmpty(search_edi)){
                      Toast.makeText(SearchActivity.this,"搜索内容不能为空",Toast.LENGTH_SHORT).show();
                  }else{
                      cacheAddress();
                  }
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard tied to the search box before the screen closes.
                KeyBoardUtils.closeKeybord(search_edi, SearchActivity.this);
                finish();
            }
        });
        search_edi.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp=s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(temp.length()>0){

                }
            }
        });
    }

    /**
     * Moves the trimmed search text to the front of the history, saves the whole list, then opens
     * the result screen. For example, history [b, a] and input " a " drops the old a and inserts a
     * at index 0, giving [a, b].
     */
    private void cacheAddress() {
        for(int i=0;i<gv_list.size();i++){
            if (search_edi.getText().toString().trim().equals(gv_list.get(i).getSerach_name()))
            {
                gv_list.remove(i);
            }
        }
        gv_list.add(0,new SearchHistoryBean(search_edi.getText().toString().trim()));
        adapterSearchHistory.notifyDataSetChanged();
        seach_json = gson.toJson(gv_list);
        CacheUtils.putString(SearchActivity.this, "search", seach_json);
        // The extra carries the untrimmed text while the history entry holds the trimmed form, so
        // surrounding spaces still reach the result screen.
        Intent intent=new Intent(SearchActivity.this,SearchResultActivity.class);
        intent.putExtra("search",search_edi.getText().toString());
        startActivity(intent);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same remove-then-prepend as cacheAddress, keyed on the tapped hot word instead
                // of the box text.
                for(int i=0;i<gv_list.size();i++){
                    if (hot_list.get(position).equals(gv_list.get(i).getSerach_name()))
                    {
                        gv_list.remove(i);
                    }
                }
                gv_list.add(0,new SearchHistoryBean(hot_list.get(position)));
                adapterSearchHistory.notifyDataSetChanged();
                seach_json = gson.toJson(gv_list);
                CacheUtils.putString(SearchActivity.this, "search", seach_json);
                Intent intent=new Intent(SearchActivity.this,SearchResultActivity.class);
                intent.putExtra("search",hot_list.get(position));
                startActivity(intent);
            }
        });
        //读取以前的json
        seach_json=CacheUtils.getString(SearchActivity.this,"search","");
        // The adapter wraps gv_list itself, so later clear and addAll calls on that same list,
        // followed by notifyDataSetChanged, update the view without a new adapter.
        adapterSearchHistory=new AdapterSearchHistory(SearchActivity.this,gv_list,handler);
        lv_seach_history.setAdapter(adapterSearchHistory);
        // When nothing is stored, or clearing left an empty string, parsing is skipped and the
        // history stays empty.
        if (seach_json != null && seach_json.length() > 0)
        {
            ArrayList<SearchHistoryBean> list = gson.fromJson(
                    seach_json, new TypeToken<ArrayList<SearchHistoryBean>>()
                    {
                    }.getType());
            // Clearing before addAll makes the reload replace any entries already in the list
            // rather than append to them.
            gv_list.clear();
            gv_list.addAll(list);
            adapterSearchHistory.notifyDataSetChanged();
            }
        clean_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no history a toast says so. Otherwise both the list and the stored JSON are
                // emptied.
                if(gv_list.size()==0){
                    Toast.makeText(SearchActivity.this,"暂时没有历史数据",Toast.LENGTH_SHORT).show();
                }else{
                    gv_list.clear();
                    adapterSearchHistory.notifyDataSetChanged();
                    CacheUtils.putString(SearchActivity.this,"search","");
                }
            }
        });
        lv_seach_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(SearchActivity.this,SearchResultActivity.class);
                intent.putExtra("search",gv_list.get(position).getSerach_name());
                startActivity(intent);
            }
        });
        //搜索热门词汇
       getHotSearch();
    }
    /**
     * Passed to the history adapter. A message whose arg1 is 1 redraws the history list, and any
     * other value is ignored. It is built during construction on the main thread, so handleMessage
     * runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                adapterSearchHistory.notifyDataSetChanged();
            }
        }
    };

    /**
     * Fills the hot-word grid with three fixed entries. hot_list is only appended to, so a second
     * call would repeat them.
     */
    private void getHotSearch() {
        hot_list.add("阅读");
        hot_list.add("书香");
        hot_list.add("图书馆");
        hotSearchGridAdapter=new HotSearchGridAdapter(SearchActivity.this,hot_list);
        gridView.setAdapter(hotSearchGridAdapter);

    }
}
