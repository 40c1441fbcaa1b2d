/*
 * Runs one keyword search against the server and lists the results. initView puts the "search"
 * extra into the edit box. initData then calls getData if the network is connected, and getData
 * signs and posts the request using the box's text. The reply is parsed first as CommenStatus to
 * check for status 200, then as SearchBean. The SearchBean data feeds SearchResultAdapter and
 * decides where a tapped row leads.
 */
package com.ralratra.ReadCloud.SearchPacakge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralratra.ReadCloud.BoolVideoDeatial;
import com.ralratra.ReadCloud.FiledAreaPackage.OriginDetail;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.SearchPacakge.Adapter.SearchResultAdapter;
import com.ralratra.ReadCloud.SearchPacakge.Bean.SearchBean;
import com.ralratra.ReadCloud.base.BaseActivity;
import com.ralratra.ReadCloud.base.CommenStatus;
import com.ralratra.ReadCloud.utils.HelpUtils;
import com.ralratra.ReadCloud.utils.Md5;
import com.ralratra.ReadCloud.utils.NetUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SearchResultActivity extends BaseActivity {
    private String serach;
    private EditText editText;
    private ListView lv_seach_result;
    private SearchBean searchBean;
    private SearchBean.DataBean dataBean;
    private SearchResultAdapter searchResultAdapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result_acitivity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without a connection only a toast is shown and no request is made, so the list stays
        // empty.
        if (NetUtil.isNetworkConnected(this))
        {
            getData();
        } else
        {
            Toast.makeText(SearchResultActivity.this, "网络未连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the first page of up to ten results for the box's current text.
     */
    private void getData() {
        String ts = HelpUtils.getTime();
        // The signed string lists the parameters in key order and includes skey, which is not
        // posted as a parameter. With keywords "abc" and ts "T" it reads
        // keywords=abc&page=1&page_num=10&skey=…&ts=T. Any change to the posted keywords, page or
        // page_num must be mirrored here or the signature will not match.
        String sign="keywords="+editText.getText().toString()+"&page="+"1"+"&page_num="+"10"+"&skey="+"YOUR_SKEY"+"&ts="+ ts;
        // sign_code is the MD5 digest of that string as produced by Md5.encrypt.
        String sign_code= Md5.encrypt(sign);
        OkHttpUtils.post().url("http://203.0.113.10:19030/main/search")
                .addParams("keywords", editText.getText().toString())
                .addParams("page", "1")
                .addParams("page_num", "10")
                .addParams("ts", ts)
                .addParams("sign_code",sign_code)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(SearchResultActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try
                        {
                            // The status envelope is read first, so a non-200 reply is reported
                            // from its message without parsing the full SearchBean.
                            CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);
                            if (commenStatus.getStatus() == 200) {
                                searchBean = new Gson().fromJson(response.toString(), SearchBean.class);
                                dataBean = searchBean.getData();
                                searchResultAdapter=new SearchResultAdapter(dataBean,SearchResultActivity.this);
                                lv_seach_result.setAdapter(searchResultAdapter);
                                // This listener is set only in the success branch, so rows become
                                // tappable only after a successful search.
                                lv_seach_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // An empty activity list means positions index the
                                        // organization list and open OriginDetail with that id as
                                        // a string. Otherwise positions index the activity list
                                        // and open BoolVideoDeatial.
                                        if(dataBean.getActivity_list().size()==0){
                                            Intent intent=new Intent(SearchResultActivity.this, OriginDetail.class);
                                            intent.putExtra("origin_Type_id",""+dataBean.getOrganization_list().get(position).getId());
                                            startActivity(intent);
                                        }else{
                                            BoolVideoDeatial.start(SearchResultActivity.this,""+dataBean.getActivity_list().get(position).getId());
                                        }
                                    }
                                });
                            } else {
                                // Both branches toast the server message. A null message shows as
                                // the text "null" because it is concatenated onto "".
                                if (commenStatus.getMessage() != null)
                                {
                                    Toast.makeText(SearchResultActivity.this, "" + commenStatus.getMessage(), Toast.LENGTH_SHORT).show();
                                } else
                                {
                                    Toast.makeText(SearchResultActivity.this, "" + commenStatus.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception ex)
                        {
                            // Malformed JSON or a null data field lands here and is shown as the
                            // exception's message.
                            Toast.makeText(SearchResultActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }

    @Override
    public void initView() {
        super.initView();
        // getData reads the term from editText, not from this field, so the box must be filled
        // before the request is built.
        serach=getIntent().getStringExtra("search");
        editText=(EditText)findViewById(R.id.search_edi);
        lv_seach_result=(ListView)findViewById(R.id.lv_seach_result);
        // A missing or empty term leaves the box unchanged.
        if(serach==null||serach.equals("")){

        }else{
            editText.setText(serach.toString());
        }
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
