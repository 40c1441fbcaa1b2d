/*
 * Shows one organization category as a banner image, scaled to the screen width, above a paged
 * list of organizations for the category id passed in the "tag" argument. onCreateView inflates
 * the layout once and caches it in view, so a later call detaches the cached view from its old
 * parent and returns it without loading again. The first load runs only when the network is
 * connected. After that, the refresh listener set up in initView calls setFileAreaList again after
 * a 2-second delay, with page reset to 1 on pull-down or incremented on load-more. Each successful
 * list response builds or updates the OriginAdapter and binds item clicks to OriginDetail.
 */
package com.ralratra.ReadCloud.FiledAreaPackage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.ralratra.ReadCloud.FiledAreaPackage.Bean.OriginalBean;
import com.ralratra.ReadCloud.HomePackage.Bean.HomeBanner;
import com.ralratra.ReadCloud.HomePackage.Bean.HomeRecommend;
import com.ralratra.ReadCloud.HomePackage.adapter.OriginAdapter;
import com.ralratra.ReadCloud.HomePackage.adapter.RecommendAdapter;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.base.CommenStatus;
import com.ralratra.ReadCloud.base.CompareTo;
import com.ralratra.ReadCloud.utils.DeviceUtils;
import com.ralratra.ReadCloud.utils.HelpUtils;
import com.ralratra.ReadCloud.utils.LogUtil;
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

public class FileAreaChildFragment extends Fragment {

    public static final String TYPEID="typeId";
    private RecommendAdapter recommendAdapter;
    private HomeRecommend homeRecommend;
    private XRefreshView XRefreshView;
    /**
     * listRecommend, listBanner and listBannerUrl start empty; of these, only listBanner is
     * reassigned here, from each banner response.
     */
    private List<HomeRecommend.DataBean> listRecommend = new ArrayList<>();
    private  HomeBanner homeBanner;
    private ImageView bannerView;
    private  List<HomeBanner.DataBean> listBanner = new ArrayList<>();
    private  List<String> listBannerUrl = new ArrayList<>();
    private OriginalBean originalBean;
    private OriginAdapter originAdapter;
    /**
     * Holds the page from the latest list response; the click handler replaces it with the
     * adapter's whole list before indexing it by position.
     */
    private  List<OriginalBean.DataBean> listOrigin=new ArrayList<>();
    private MyListView area_ll_lv;
    /**
     * Category id, read again from the "tag" argument on every onCreateView call, even when the
     * cached view is returned.
     */
    private String type_id;

    /**
     * Current 1-based page. It starts at 1, is reset to 1 on pull-down refresh and is incremented
     * before each load-more request.
     */
    int page = 1;
    /**
     * Page size, passed as a string into the signed parameter string.
     */
    int page_num = 5;
    /**
     * Cached root view, kept across onCreateView calls so the list and banner are not reloaded
     * each time the view is recreated.
     */
    View view;
    /**
     * Set by Md5.append_params() in setBanner and appended to the banner's signed string.
     */
    String base_add_params;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        type_id = getArguments().getString("tag");
        // First creation inflates the view, finds its children and starts both requests. Later
        // calls only reuse the cached view.
        if(view==null){
            view= View.inflate(getActivity(), R.layout.fragment_file_area_child,null);
            initView();
            if(NetUtil.isNetworkConnected(getActivity())){
                setBanner();
                // page is still 1 here, so this loads the first page; passType is always "1" in
                // this class.
                setFileAreaList(type_id,page+"",page_num+"","1");
            }else{
                Toast.makeText(getActivity(),"网络未连接",Toast.LENGTH_SHORT).show();
            }
        }else{
            // A View can have only one parent, and returning a view that is still attached
            // elsewhere would make the container's addView throw IllegalStateException, so it is
            // detached first.
            ViewGroup parent = (ViewGroup) view.getParent();
            if(parent!=null){
                parent.removeView(view);
            }
        }

        return view;
    }

    /**
     * 获取机构列表
     * @param type_id
     * @param page
     * @param page_num
     * @param passType
     */
    private void setFileAreaList(String type_id, String page, String page_num, String passType) {

        // Sorts and prints the key names. The signed string below lists its keys in that same
        // alphabetical order.
        String arr [] = {"page","page_num","organization_type_id","longitude","latitude","type","ts","skey"};
        CompareTo.strSort(arr);
        CompareTo.printArr(arr);
        // The timestamp is taken once so the signed string and the URL carry the same value.
        String ts = HelpUtils.getTime();
        String append_params="organization_type_id="+type_id+"&"+"page="+page+"&"+"page_num="
                +page_num+"&"+"skey=SKEY_PLACEHOLDER"+"&"+"ts="+ ts+"&"+"type="+passType;
        // sign_code is computed over a string that includes skey, while the URL itself carries the
        // other values and sign_code but not skey.
        String sign_code= Md5.encrypt(append_params);
        String url="http://203.0.113.10:19030/organization/list?"+"sign_code="+sign_code+"&"
                +"ts="+ts+"&"+"type="+passType+"&"+"page="+page+"&"
                +"page_num=5"+"&"+"organization_type_id="+type_id;
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // getActivity() is null once the fragment is detached, so the toast is
                        // shown only while it is attached.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Any failure while parsing or binding the response, including a null data
                        // list, falls into the catch below and is shown as a toast.
                        try {
                            CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);
                            // A status other than 200 shows the server message. Both branches show
                            // the same text, and a null message is shown as "null" through string
                            // concatenation.
                            if (commenStatus.getStatus() != 200) {
                                if (commenStatus.getMessage() != null) {
                                    Toast.makeText(getActivity(), commenStatus.getMessage() + "", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), commenStatus.getMessage() + "", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // The same response is parsed a second time, now into
                                // OriginalBean, to get the organization list.
                                originalBean = new Gson().fromJson(response.toString(), OriginalBean.class);
                                listOrigin = originalBean.getData();
                                // The first successful response creates the adapter around
                                // listOrigin. Later responses reuse it.
                                if(originAdapter==null){
                                    originAdapter = new OriginAdapter(listOrigin,getActivity());
                                    area_ll_lv.setAdapter(originAdapter);
                                }else {
                                    //下拉刷新的第一页替换原有的行，以后的页接在后面
                                    if ("1".equals(page)) originAdapter.getData().clear();
                                    // page here is the String parameter, not the int field, so the
                                    // check above uses the page this request was sent for even if
                                    // the field has changed since.
                                    originAdapter.setData(listOrigin);
                                    originAdapter.notifyDataSetChanged();
                                }
                                // The listener is set again on every successful response, each
                                // time replacing the previous one.
                                area_ll_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Reads the adapter's list rather than the last fetched
                                        // page, so position indexes the rows actually displayed.
                                        listOrigin = originAdapter.getData();
                                        Intent intent = new Intent(getActivity(), OriginDetail.class);
                                        // The organization id is sent as a string under the key
                                        // "origin_Type_id".
                                        intent.putExtra("origin_Type_id",listOrigin.get(position).getId()+"");
                                        startActivity(intent);

                                    }
                                });
                            }
                        }catch (Exception e) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * Must run after view is inflated, because every lookup goes through view.
     */
    private void initView() {
        XRefreshView = (XRefreshView)view.findViewById(R.id.XRefreshView);
        area_ll_lv = (MyListView)view.findViewById(R.id.file_area_lv);
        bannerView = (ImageView) view.findViewById(R.id.filr_area_banner);
        area_ll_lv.setFocusable(false);
        // Auto refresh and auto load-more are off, so data arrives only from onCreateView's first
        // load and the user's own pull gestures.
        XRefreshView.setAutoRefresh(false);
        XRefreshView.setAutoLoadMore(false);
        XRefreshView.setPullLoadEnable(true);

        CustomGifHeader header = new CustomGifHeader(getActivity());
        XRefreshView.setCustomHeaderView(header);

        XRefreshView.setCustomFooterView(new CustomerFooter(getActivity()));
        XRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // The Handler is created inside the listener callback and runs the Runnable after
                // 2000 ms. stopLoadMore is called right after the request starts, not when its
                // response comes back.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page advances before the request, so from page 1 the first load-more
                        // asks for page 2.
                        page++;
                        setFileAreaList(type_id,page+"",page_num+"","1");
                        XRefreshView.stopLoadMore();
                    }
                },2000);
            }

            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to 1 makes the response handler clear the adapter's rows
                        // before setting the new page.
                        page=1;
                        setFileAreaList(type_id,page+"",page_num+"","1");
                        XRefreshView.stopRefresh();
                    }
                },2000);
            }

        });

    }

    /**
     * Signs "location=2" followed by Md5.append_params(), then posts location, ts and sign_code as
     * form parameters to the carousel endpoint.
     */
    private void setBanner() {

        base_add_params = Md5.append_params();
        String append_params="location=2"+base_add_params;
        String sign_code= Md5.encrypt(append_params);
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:19030/main/carousel")
                .addParams("location","2")
                .addParams("ts", HelpUtils.getTime())
                .addParams("sign_code",sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Banner failures are only logged; no toast is shown.
                        LogUtil.e(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);
                            if (commenStatus.getStatus() != 200) {
                                if (commenStatus.getMessage() != null) {
                                    Toast.makeText(getActivity(), commenStatus.getMessage() + "", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(),commenStatus.getMessage() + "", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                homeBanner = new Gson().fromJson(response.toString(), HomeBanner.class);
                                listBanner = homeBanner.getData();

                                // Only the first banner entry is loaded. An empty list makes
                                // get(0) throw, and the catch below shows that as a toast.
                                Glide.with(FileAreaChildFragment.this)
                                        .load(listBanner.get(0).getPic_url()).asBitmap().into(new SimpleTarget<Bitmap>(SimpleTarget.SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL) {
                                    @Override
                                    public void onResourceReady(final Bitmap resource, GlideAnimation glideAnimation) {
                                        if (resource != null) {
                                            int imageHeight = resource.getHeight();
                                            int imageWidth = resource.getWidth();
                                            // Keeps the aspect ratio at full screen width. For
                                            // example, a 750x300 image on a 1080-pixel-wide screen
                                            // gives 1080 * 300 / 750 = 432. Multiplying before
                                            // dividing avoids losing precision to integer
                                            // division.
                                            int realImageH = DeviceUtils.getScreenWidth(getActivity()) * imageHeight / imageWidth;
                                            ViewGroup.LayoutParams para = bannerView.getLayoutParams();
                                            para.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                            para.height = realImageH;
                                            bannerView.setLayoutParams(para);
                                        }
                                        // The bitmap is set even when it is null; the layout is
                                        // resized only when it is not null.
                                        bannerView.setImageBitmap(resource);
                                    }
                                });
                            }
                        }catch (Exception e) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

}
