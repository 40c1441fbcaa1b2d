/*
 * Builds the home screen: a banner carousel fed by a signed POST request, a paged grid of twelve
 * fixed shortcut entries with one indicator dot per page, and two lists filled from further signed
 * requests. initView looks up the views and wires the static click handlers, and initData relies
 * on those views: it builds the grid data, computes the page count, creates one GridView per page,
 * adds the dots and, when the network is connected, starts the list requests. Requests send ts and
 * a sign_code that Md5.encrypt computes from a key=value string; in the list requests the keys in
 * that string appear in alphabetical order and include skey, which is not sent as a parameter.
 * Successful responses are parsed with Gson, checked for status 200 and bound to adapters, and the
 * lists are kept in fields that click listeners read at tap time. curIndex links the dot indicator
 * to the way grid click positions are turned into data indices.
 */
package com.ralratra.ReadCloud.HomePackage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.ralratra.ReadCloud.BoolVideoDeatial;
import com.ralratra.ReadCloud.Calender.CalendActivity;
import com.ralratra.ReadCloud.HomePackage.Activity.BookDetailContent;
import com.ralratra.ReadCloud.HomePackage.Activity.BookSelectActivity;
import com.ralratra.ReadCloud.HomePackage.Activity.LunBoActivity;
import com.ralratra.ReadCloud.HomePackage.Activity.MoreBookHotActivity;
import com.ralratra.ReadCloud.HomePackage.Bean.BookHot;
import com.ralratra.ReadCloud.HomePackage.Bean.HomeBanner;
import com.ralratra.ReadCloud.HomePackage.Bean.HomeRecommend;
import com.ralratra.ReadCloud.HomePackage.adapter.BookHotAdapter;
import com.ralratra.ReadCloud.HomePackage.adapter.GridViewAdapter;
import com.ralratra.ReadCloud.HomePackage.adapter.RecommendAdapter;
import com.ralratra.ReadCloud.HomePackage.adapter.ViewPagerAdapter;
import com.ralratra.ReadCloud.NearMapActivity;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.SearchPacakge.SearchActivity;
import com.ralratra.ReadCloud.base.BaseFragment;
import com.ralratra.ReadCloud.base.CommenStatus;
import com.ralratra.ReadCloud.base.CompareTo;
import com.ralratra.ReadCloud.base.TitleBar;
import com.ralratra.ReadCloud.utils.DeviceUtils;
import com.ralratra.ReadCloud.utils.HelpUtils;
import com.ralratra.ReadCloud.utils.Md5;
import com.ralratra.ReadCloud.utils.NetUtil;
import com.ralratra.ReadCloud.view.MyListView;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomeFragment extends BaseFragment {
    MZBannerView bannerView;
    LinearLayout viewpager_ll_dot, ll_book_calender, home_map_near;
    ViewPager viewPager_meituan;

    private LayoutInflater inflater;
    /**
     * Grid entries built from titles and imgs by setViewPagerMeiTuan; initData reads its size to
     * get pageCount, so that method must run first.
     */
    private List<Model> mDatas;

    /**
     * Number of grid pages, ceil(mDatas.size() / pageSize); setOvalLayout adds one dot per page,
     * so this must be set before that call.
     */
    private int pageCount;
    /**
     * One inflated GridView per page, handed to ViewPagerAdapter in page order.
     */
    private List<View> mPagerList;
    private List<View> viewList = new ArrayList<>();

    /**
     * Grid captions; entry i is paired with imgs[i], so imgs must be at least as long as this
     * array.
     */
    private String[] titles = {
            "领读者计划",
            "荐书评书",
            "书香童年",
            "少年图书节",
            "大学生图书节",
            "女性主题阅读",
            "公务员阅读汇",
            "智慧中枢",
            "品悦书香",
            "聚焦阅读",
            "书香伴我行",
            "阅读与电影"
    };
    private int[] imgs = {
            R.mipmap.icon_leader_plan_one,
            R.mipmap.icon_recomemnd_book_two,
            R.mipmap.icon_read_child_three,
            R.mipmap.icon_child_four,
            R.mipmap.icon_collect_student_five,
            R.mipmap.icon_women_read_six,
            R.mipmap.icon_gongwuyuan_seven,
            R.mipmap.icon_zhihui_eight,
            R.mipmap.icon_pinyue_nine,
            R.mipmap.icon_focus_ten,
            R.mipmap.icon_read_eleven,
            R.mipmap.icon_action_twolve
    };
    private MyListView home_lv_read_hot, home_lv_recommend;
    /**
     * Image URLs for the banner; each successful carousel response appends its pic_url values
     * here.
     */
    List<String> listBannerUrl = new ArrayList<>();
    private HomeBanner homeBanner;
    private List<HomeBanner.DataBean> listBanner = new ArrayList<>();
    private HomeRecommend homeRecommend;
    /**
     * Replaced by each successful activity-list response; both the list's item listener and the
     * banner click handler read it at tap time, so taps use the latest data.
     */
    private List<HomeRecommend.DataBean> listRecommend = new ArrayList<>();
    private RecommendAdapter recommendAdapter;
    private BookHot bookHot;
    /**
     * Replaced by each successful hot-list response and read by the row click listener at tap
     * time.
     */
    private List<BookHot.DataBean> listBook = new ArrayList<>();
    private BookHotAdapter bookHotAdapter;
    /**
     * Grid items per page; it is also used to turn a tap position on the visible page back into an
     * index in mDatas.
     */
    private int pageSize = 4;
    /**
     * Index of the page shown in the grid pager; the page listener from setOvalLayout updates it,
     * and the grid click handler reads it.
     */
    private int curIndex = 0;
    private ImageView calend_book;
    private TextView more_book_hot;
    private SwipeRefreshLayout home_fragment_swipeRefresh;

    /**
     * Suffix placed after location=1 in the banner's signed string.
     */
    private String base_add_params;

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Computed before setBanner, because that method reads it immediately when building its
        // signature.
        base_add_params = Md5.append_params();
        // The banner request is sent even without a network; only the two list requests below are
        // gated on the connectivity check.
        setBanner();
        // mDatas must exist before pageCount is computed from its size on the next lines.
        setViewPagerMeiTuan();
        // The same inflater creates the page grids here and the indicator dots in setOvalLayout.
        inflater = LayoutInflater.from(getActivity());
        // Multiplying by 1.0 forces floating-point division so ceil can round up: 12 entries at 4
        // per page give 3.0 and 3 pages, while 13 entries would give 3.25 and 4 pages.
        pageCount = (int) Math.ceil(mDatas.size() * 1.0 / pageSize);

        mPagerList = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            // attachToRoot is false, so the inflater does not add the grid to the pager;
            // ViewPagerAdapter receives it through mPagerList.
            GridView gridView = (GridView) inflater.inflate(R.layout.gridview, viewPager_meituan, false);
            gridView.setAdapter(new GridViewAdapter(getActivity(), mDatas, i, pageSize));
            mPagerList.add(gridView);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Converts a position within the visible page to an index in mDatas using the
                    // selected page: on page 1 (curIndex = 1), position 2 becomes 2 + 1 * 4 = 6,
                    // the seventh entry.
                    position = position + curIndex * pageSize;

                    Intent intent = new Intent(getActivity(), LunBoActivity.class);
                    // The entry's title is passed under the extra key name, the same key the fixed
                    // shortcut handlers in initView use.
                    intent.putExtra("name", mDatas.get(position).getName());
                    startActivity(intent);
                }
            });
        }
        // Page i of the pager is the grid built in iteration i of the loop above.
        viewPager_meituan.setAdapter(new ViewPagerAdapter(mPagerList));
        // Runs after the pager is set up, because it registers the page listener on
        // viewPager_meituan and needs pageCount and inflater.
        setOvalLayout();
        if (NetUtil.isNetworkConnected(getActivity())) {
            // setRecommedList repeats this connectivity check itself before sending.
            setRecommedList();
            setReadHot();

        } else {
            Toast.makeText(getActivity(), "网络未连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the given type_id with ts and sign_code, logs the raw response and parses it into
     * CommenStatus; failures from the request reach onError and failures from parsing are shown as
     * a toast.
     */
    private void setHomeTypeContent(String type_id) {
        String ts = HelpUtils.getTime();
        // The signed string lists skey, ts and type_id in alphabetical key order, with type_id
        // written as 2.
        String append_params = "skey=SKEY_PLACEHOLDER&ts=" + ts + "&type_id=2";
        String sign_code = Md5.encrypt(append_params);
        OkHttpUtils
                .post()
                .url("http://203.0.113.1:19030/main/type")
                .addParams("type_id", type_id)
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The callback can arrive after the fragment has left its activity, when
                        // getActivity() returns null, so the toast is skipped in that case.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Logs the full response body at error level under the tag typeBook.
                            Log.e("typeBook", response.toString());
                            CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);

                        } catch (Exception e) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * Requests page 1 of the hot list with 10 items per page and, on status 200, binds the items
     * to home_lv_read_hot and opens BookDetailContent for a tapped row.
     */
    private void setReadHot() {
        String ts = HelpUtils.getTime();
        // Signed keys are page, page_num, skey and ts in alphabetical order; page and page_num
        // repeat the values sent below, and the same ts is both signed and sent.
        String append_params = "page=1&page_num=10&skey=SKEY_PLACEHOLDER&ts=" + ts;
        String sign_code = Md5.encrypt(append_params);
        OkHttpUtils
                .post()
                .url("http://203.0.113.1:19030/main/news/list")
                .addParams("page", "1")
                .addParams("page_num", "10")
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The body is parsed twice: first into CommenStatus to read status and
                            // message, then, on status 200, into BookHot for the data.
                            CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);
                            // Any status other than 200 only shows the server's message, and the
                            // list keeps its previous adapter.
                            if (commenStatus.getStatus() != 200) {
                                if (commenStatus.getMessage() != null) {
                                    Toast.makeText(getActivity(), "" + commenStatus.getMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), "" + commenStatus.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                bookHot = new Gson().fromJson(response.toString(), BookHot.class);
                                // The field is replaced rather than appended to, so a repeat call
                                // shows only the newest page.
                                listBook = bookHot.getData();
                                bookHotAdapter = new BookHotAdapter(listBook, getActivity());
                                home_lv_read_hot.setAdapter(bookHotAdapter);

                                home_lv_read_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        BookDetailContent.start(getActivity(), listBook.get(i));
                                    }
                                });


                            }
                        } catch (Exception e) {
                            // Any exception from parsing or binding ends here as a toast with its
                            // message.
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Requests page 1 of the activity list with 5 items, sending activity_type_id, date and type
     * as 1, and on status 200 binds the result to home_lv_recommend; without a network it only
     * shows a toast.
     */
    private void setRecommedList() {
        if (NetUtil.isNetworkConnected(getActivity())) {
            String[] array_String = {"page", "page_num", "activity_type_id", "date", "type", "ts", "skey"};
            CompareTo.strSort(array_String);
            CompareTo.printArr(array_String);

            String ts = HelpUtils.getTime();
            // The signed string holds every sent key except sign_code, plus skey, in alphabetical
            // order: activity_type_id, date, page, page_num, skey, ts, type.
            String append_params = "activity_type_id=1&date=1&page=1&page_num=5&skey=SKEY_PLACEHOLDER&ts=" + ts + "&type=1";
            String sign_code = Md5.encrypt(append_params);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:19030/main/activity/list")
                    .addParams("page", "1")
                    .addParams("page_num", "5")
                    .addParams("activity_type_id", "1")
                    .addParams("date", "1")
                    .addParams("type", "1")
                    .addParams("ts", ts)
                    .addParams("sign_code", sign_code)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);
                                if (commenStatus.getStatus() != 200) {
                                    if (commenStatus.getMessage() != null) {
                                        Toast.makeText(getActivity(), "" + commenStatus.getMessage(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getActivity(), "" + commenStatus.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // On status 200 the same body is parsed again as
                                    // HomeRecommend, and its data replaces listRecommend, which
                                    // the banner click handler also reads.
                                    homeRecommend = new Gson().fromJson(response.toString(), HomeRecommend.class);
                                    listRecommend = homeRecommend.getData();
                                    recommendAdapter = new RecommendAdapter(listRecommend, getActivity());
                                    home_lv_recommend.setAdapter(recommendAdapter);
                                    home_lv_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            // Opens BoolVideoDeatial with the tapped activity's id
                                            // converted to a string.
                                            BoolVideoDeatial.start(getActivity(), String.valueOf(listRecommend.get(i).getId()));

                                        }
                                    });
                                }
                            } catch (Exception e) {
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            Toast.makeText(getActivity(), "网络未连接", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void initView() {
        // Views are looked up through the activity, so the fragment's layout must already be in
        // the activity's view hierarchy when this runs, and initData relies on every field
        // assigned here.
        more_book_hot = (TextView) getActivity().findViewById(R.id.more_book_hot);

        ll_book_calender = (LinearLayout) getActivity().findViewById(R.id.ll_book_calender);
        home_map_near = (LinearLayout) getActivity().findViewById(R.id.home_map_near);
        home_lv_read_hot = (MyListView) getActivity().findViewById(R.id.home_lv_read_hot);
        home_lv_recommend = (MyListView) getActivity().findViewById(R.id.home_lv_recommend);
        bannerView = (MZBannerView) getActivity().findViewById(R.id.banner);
        viewPager_meituan = (ViewPager) getActivity().findViewById(R.id.viewpager);
        viewpager_ll_dot = (LinearLayout) getActivity().findViewById(R.id.ll_dot);

        // Both lists are made non-focusable so they cannot take focus when their data arrives.
        home_lv_read_hot.setFocusable(false);
        home_lv_recommend.setFocusable(false);
        // Auto-play interval for the carousel: 2000 milliseconds between pages.
        bannerView.setDelayedTime(2000);
        // The right icon of the title bar opens SearchActivity.
        TitleBar titleBar = new TitleBar(getActivity());
        titleBar.setTiltleLeft("北京市")
                .setTitleText("书香京城")
                .setRightIco(R.mipmap.icon_home_search)
                .setLeftTextListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setRightIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), SearchActivity.class));
                    }
                });
        bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                                                  @Override
                                                  public void onPageClick(View view, int i) {
                                                      //轮播图只有图片，打开推荐列表里同一位置的活动（列表还没载入或较短时不打开）
                                                      if (i < listRecommend.size()) BoolVideoDeatial.start(getActivity(), String.valueOf(listRecommend.get(i).getId()));
                                                  }
                                              }
        );
        home_map_near.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NearMapActivity.start(getActivity(), 0.0, 0.0, null, "task");
            }
        });

        ll_book_calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), CalendActivity.class));
            }
        });

        // Each shortcut below opens a screen and passes its title under the extra key name, the
        // same way the grid entries do.
        getActivity().findViewById(R.id.home_ll_task_culture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LunBoActivity.class);
                intent.putExtra("name", "文化建设");
                startActivity(intent);
            }
        });
        getActivity().findViewById(R.id.ll_select_book).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BookSelectActivity.class);
                intent.putExtra("name", "书香评选");
                startActivity(intent);
            }
        });
        getActivity().findViewById(R.id.ll_read_book).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LunBoActivity.class);
                intent.putExtra("name", "北京阅读季");
                startActivity(intent);
            }
        });
        getActivity().findViewById(R.id.ll_book_live).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LunBoActivity.class);
                intent.putExtra("name", "书香直播");
                startActivity(intent);
            }
        });

        more_book_hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MoreBookHotActivity.class));
            }
        });
        // ll_read_season opens the same MoreBookHotActivity as more_book_hot above.
        getActivity().findViewById(R.id.ll_read_season).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MoreBookHotActivity.class));
            }
        });

    }

    /**
     * Pairs titles[i] with imgs[i] into Model entries in array order, which is the order the grid
     * pages and the click index arithmetic use.
     */
    private void setViewPagerMeiTuan() {
        mDatas = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            mDatas.add(new Model(titles[i], imgs[i]));
        }
    }

    /**
     * Requests carousel location 1; on status 200 with a non-empty list it collects every pic_url,
     * hands the URLs to the banner, whose holder loads them, and starts auto-play.
     */
    private void setBanner() {
        // base_add_params must already be set by initData, otherwise Java string concatenation
        // would put the text null into the signed string.
        String append_params = "location=1" + base_add_params;
        String sign_code = Md5.encrypt(append_params);
        OkHttpUtils
                .post()
                .url("http://203.0.113.1:19030/main/carousel")
                .addParams("location", "1")
                .addParams("ts", HelpUtils.getTime())
                .addParams("sign_code", sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);
                            if (commenStatus.getStatus() != 200) {
                                if (commenStatus.getMessage() != null) {
                                    Toast.makeText(getActivity(), "" + commenStatus.getMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), "" + commenStatus.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                homeBanner = new Gson().fromJson(response.toString(), HomeBanner.class);
                                listBanner = homeBanner.getData();
                                // An empty list means setPages and start are not called here.
                                if (listBanner.size() != 0) {
                                    for (int i = 0; i < listBanner.size(); i++) {
                                        listBannerUrl.add(listBanner.get(i).getPic_url());
                                    }
                                    // The banner calls this creator whenever it needs a new
                                    // BannerViewHolder for its pages.
                                    bannerView.setPages(listBannerUrl, new MZHolderCreator<BannerViewHolder>() {
                                        @Override
                                        public BannerViewHolder createViewHolder() {
                                            return new BannerViewHolder();
                                        }
                                    });
                                    bannerView.start();
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Banner page holder: createView inflates banner_item and keeps its ImageView, and onBind
     * later fills that same view, so createView must run before onBind on a holder.
     */
    public static class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(final Context context, int i, String url) {
            // SIZE_ORIGINAL for both dimensions asks Glide for the bitmap at full size, so its
            // real width and height can drive the scaling below.
            Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL,
                    Target.SIZE_ORIGINAL) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {

                    if (resource != null) {
                        //按比例缩放图片
                        int imageHeight = DeviceUtils.getScreenWidth(context)*resource.getHeight()/resource.getWidth();

                        // Width is set to MATCH_PARENT, so the computed height assumes the view
                        // spans the full screen width.
                        ViewGroup.LayoutParams para = mImageView.getLayoutParams();
                        para.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        para.height = imageHeight;
                        mImageView.setLayoutParams(para);
                    }
                    // Also runs when resource is null, in which case the layout params are left as
                    // they were.
                    mImageView.setImageBitmap(resource);
                }
            });


        }
    }

    /**
     * Adds one dot view per page to viewpager_ll_dot and marks the first as selected; it needs
     * pageCount of at least 1 because it reads child 0 at once, and each call appends another
     * pageCount dots.
     */
    public void setOvalLayout() {
        for (int i = 0; i < pageCount; i++) {
            viewpager_ll_dot.addView(inflater.inflate(R.layout.dot, null));
        }
        // 默认显示第一页
        viewpager_ll_dot.getChildAt(0).findViewById(R.id.v_dot)
                .setBackgroundResource(R.drawable.dot_selected);
        // The listener clears the dot at the old curIndex before selecting the new one: a swipe
        // from page 0 to page 2 clears dot 0, selects dot 2 and sets curIndex to 2.
        viewPager_meituan.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 取消圆点选中
                viewpager_ll_dot.getChildAt(curIndex)
                        .findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_normal);
                // 圆点选中
                viewpager_ll_dot.getChildAt(position)
                        .findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_selected);
                // Updated last so the dot cleared above belongs to the previous page; the grid
                // click handler reads this value to map positions.
                curIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        //暂停轮播
        bannerView.pause();
    }

    @Override
    public void onResume() {
        // bannerView.start() is called on every resume, also before the carousel response has set
        // any pages.
        super.onResume();
        //开始轮播
        bannerView.start();
    }

}
