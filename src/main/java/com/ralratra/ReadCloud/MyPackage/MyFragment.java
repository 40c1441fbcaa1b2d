/*
 * Drives the personal page, switching on each resume between a logged-out state and a logged-in
 * state, based on whether MyApp.loginUserBean is set. Logged out shows the welcome text and the
 * login/register entry. Logged in shows the avatar, the name, the order/collect/comment row and
 * the points row. When logged in, getDataUser posts a signed request for the profile and fills the
 * avatar with Glide and the nickname. initView must run before initData and onResume, because both
 * use the view fields it assigns. initData only wires click listeners that open other screens.
 */
package com.ralratra.ReadCloud.MyPackage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralratra.ReadCloud.LoginAndRegist.LoginActivity;
import com.ralratra.ReadCloud.MyApp;
import com.ralratra.ReadCloud.MyPackage.Bean.RegisUserBean;
import com.ralratra.ReadCloud.MyPackage.Collect.My_Collect_Activity;
import com.ralratra.ReadCloud.MyPackage.Comment.MyDingDan;
import com.ralratra.ReadCloud.MyPackage.Comment.My_JIFen;
import com.ralratra.ReadCloud.MyPackage.Comment.My_comment_Activity;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.base.BaseFragment;
import com.ralratra.ReadCloud.base.CommenStatus;
import com.ralratra.ReadCloud.base.TitleBar;
import com.ralratra.ReadCloud.utils.HelpUtils;
import com.ralratra.ReadCloud.utils.Md5;
import com.ralratra.ReadCloud.view.CircleImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MyFragment extends BaseFragment {

    RelativeLayout rela_my_set;//设置
    RelativeLayout rela_my_about;//关于我们
    CircleImageView my_iv_my_avater;
    TextView my_tv_person_name;
    RelativeLayout rela_my_jifen;
    RelativeLayout rela_my_help;

    LinearLayout my_ll_dingdan;
    LinearLayout my_ll_collect;
    LinearLayout my_ll_comment;
    /**
     * Container of the order, collection and comment entries; onResume hides it while logged out.
     */
    LinearLayout my_dingdan_collect_comment;

    TextView login_regist;
    LinearLayout User_avatar_name;
    TextView welcome_book_city;

    @Override
    public void fetchData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.me_layout;
    }

    /**
     * Runs on every return to this page, so a login or logout done elsewhere is reflected here.
     * When logged in, the profile is fetched again each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (MyApp.loginUserBean == null) {
            welcome_book_city.setVisibility(View.VISIBLE);
            login_regist.setVisibility(View.VISIBLE);
            my_dingdan_collect_comment.setVisibility(View.GONE);
            rela_my_jifen.setVisibility(View.GONE);
            User_avatar_name.setVisibility(View.GONE);
        } else {
            welcome_book_city.setVisibility(View.GONE);
            login_regist.setVisibility(View.GONE);
            User_avatar_name.setVisibility(View.VISIBLE);
            my_dingdan_collect_comment.setVisibility(View.VISIBLE);
            rela_my_jifen.setVisibility(View.VISIBLE);
            //通过logFlag去获取头像和昵称
            getDataUser();
        }

    }

    /**
     * Latest profile parsed by getDataUser. It stays null until a status-200 reply arrives, and it
     * is handed as is to MyPersonInfo when the avatar is tapped.
     */
    RegisUserBean regisUserBean;

    private void getDataUser() {

        String ts = HelpUtils.getTime();
        // The signed text lists logFlag, skey and ts in that order, e.g.
        // logFlag=F&skey=YOUR_SKEY&ts=T. Its MD5 is sent as sign_code along with the same logFlag
        // and ts; skey itself is not sent.
        String s_data = "logFlag=" + MyApp.loginUserBean.getData().getLogFlag() + "&" + "skey=" + "YOUR_SKEY" + "&" + "ts=" + ts;
        String sign_code = Md5.encrypt(s_data);
        OkHttpUtils.post()
                .url("http://203.0.113.10:19030/user/get")
                .addParams("logFlag", MyApp.loginUserBean.getData().getLogFlag())
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The fragment may have lost its activity by the time the reply arrives,
                        // so the toast is skipped when getActivity is null.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            CommenStatus commenStatus = new Gson().fromJson(response.toString(), CommenStatus.class);
                            if (commenStatus.getStatus() == 200) {
                                regisUserBean = new Gson().fromJson(response.toString(), RegisUserBean.class);
                                // Avatar and nickname are each updated only when present. A null
                                // URL, or a null or empty nickname, leaves whatever the view
                                // already shows.
                                if (regisUserBean.getData().getAvatar_url() != null) {
                                    Glide.with(getActivity())
                                            .load(regisUserBean.getData().getAvatar_url())
                                            .into(my_iv_my_avater);
                                }
                                if (regisUserBean.getData().getNickname() != null && !regisUserBean.getData().getNickname().equals("")) {
                                    my_tv_person_name.setText(regisUserBean.getData().getNickname());
                                }
                            } else {
                                // Any other status is shown as the bare number.
                                Toast.makeText(getActivity(), commenStatus.getStatus() + "", Toast.LENGTH_SHORT).show();

                            }
                        } catch (Exception e) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Checked at click time: the settings row opens login when logged out and MyPersonInfo
        // otherwise.
        rela_my_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApp.loginUserBean == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MyPersonInfo.class));
                }
            }
        });

        // These two views are found through the activity's view tree, the same lookup initView
        // uses for the fields.
        getActivity().findViewById(R.id.login_regist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });
        getActivity().findViewById(R.id.my_iv_my_avater).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever regisUserBean holds at tap time, which is null until a profile
                // request has succeeded.
                MyPersonInfo.start(getActivity(),regisUserBean);
            }
        });

        // The remaining rows open their screens without a login check. The order/collect/comment
        // and points rows are hidden by onResume while logged out, so they can only be tapped
        // after login.
        my_ll_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), My_Collect_Activity.class));

            }
        });
        my_ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), My_comment_Activity.class));
            }
        });

        rela_my_jifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), My_JIFen.class));
            }
        });
        my_ll_dingdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyDingDan.class));
            }
        });
        rela_my_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AboutActivity.class));
            }
        });
    }

    @Override
    public void initView() {
        // Views are looked up through getActivity().findViewById rather than the fragment's own
        // view. The layout must therefore already be attached to the activity's hierarchy when
        // this runs.
        rela_my_set = (RelativeLayout) getActivity().findViewById(R.id.rela_my_set);
        my_iv_my_avater = (CircleImageView) getActivity().findViewById(R.id.my_iv_my_avater);
        my_tv_person_name = (TextView) getActivity().findViewById(R.id.my_tv_person_name);
        my_ll_dingdan = (LinearLayout) getActivity().findViewById(R.id.my_ll_dingdan);
        my_ll_collect = (LinearLayout) getActivity().findViewById(R.id.my_ll_collect);
        my_ll_comment = (LinearLayout) getActivity().findViewById(R.id.my_ll_comment);
        rela_my_set = (RelativeLayout) getActivity().findViewById(R.id.rela_my_set);
        rela_my_about = (RelativeLayout) getActivity().findViewById(R.id.rela_my_about);
        my_dingdan_collect_comment = (LinearLayout) getActivity().findViewById(R.id.my_dingdan_collect_comment);
        login_regist = (TextView) getActivity().findViewById(R.id.login_regist);
        User_avatar_name = (LinearLayout) getActivity().findViewById(R.id.User_avatar_name);
        rela_my_jifen = (RelativeLayout) getActivity().findViewById(R.id.rela_my_jifen);
        rela_my_help = (RelativeLayout) getActivity().findViewById(R.id.rela_my_help);
        welcome_book_city = (TextView) getActivity().findViewById(R.id.welcome_book_city);
        // The title bar gets a title and empty left and right text; no left icon or listener is
        // set here.
        new TitleBar(getActivity())
                .setTitleText("我的")
                .setTiltleLeft("")
                .setTitleRight("");
    }

}
