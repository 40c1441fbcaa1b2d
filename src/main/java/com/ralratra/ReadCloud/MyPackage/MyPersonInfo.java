/*
 * Shows the logged-in user's profile (avatar, nickname, phone, gender, signature) and lets the
 * user change the avatar and gender, open the name, signature and password screens, and log out.
 * Each server call builds a signing string from its parameters in A-Z key order plus the skey and
 * a timestamp, hashes it with Md5.encrypt and sends the result as sign_code; the skey itself is
 * not sent as a parameter. onResume refetches the profile whenever MyApp.loginUserBean is set, so
 * the labels refresh after returning from the edit screens. A tapped avatar goes through a
 * permission check, the Matisse picker, onActivityResult, a local JPEG save and then the upload.
 * Logging out clears the shared MyApp.loginUserBean and closes the screen.
 */
package com.ralratra.ReadCloud.MyPackage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralratra.ReadCloud.LoginAndRegist.SetPassword;
import com.ralratra.ReadCloud.MyApp;
import com.ralratra.ReadCloud.MyPackage.Bean.RegisUserBean;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.base.BaseActivity;
import com.ralratra.ReadCloud.base.CommenStatus;
import com.ralratra.ReadCloud.base.TitleBar;
import com.ralratra.ReadCloud.utils.HelpUtils;
import com.ralratra.ReadCloud.utils.Md5;
import com.ralratra.ReadCloud.view.CircleImageView;
import com.ralratra.ReadCloud.view.SelectNaxPopWin;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyPersonInfo extends BaseActivity {
    /**
     * Request code handed to Matisse.forResult and matched again in onActivityResult to recognise
     * the picker's result.
     */
    private static final int REQUEST_CODE_CHOOSE = 1;
    TextView my_set_nav;
    TextView my_set_sign;
    TextView my_set_name;
    TextView my_set_phone;
    CircleImageView my_set_circleview;
    /**
     * Created anew by showNavPopFormBottom; getSetNAv dismisses it on success, which works because
     * getSetNAv is only reached from this popup's buttons.
     */
    SelectNaxPopWin takeNavPopWin;
    /**
     * Holds the parsed avatar upload response; its data is used as the new avatar image source.
     */
    UpLoadBean upLoadBean;
    /**
     * Filled from the /user/get response in getDataUser each time the profile is refetched.
     */
    RegisUserBean regisUserBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_person_info;
    }

    /**
     * Passes the bean as the extra "regisUser"; putExtra only accepts it because RegisUserBean is
     * Serializable or Parcelable.
     */
    public static void start(Context context, RegisUserBean regisUserBean) {
        Intent starter = new Intent(context, MyPersonInfo.class);
        starter.putExtra("regisUser", regisUserBean);
        context.startActivity(starter);
    }

    @Override
    public void initView() {
        // Binds the profile views and wires every row's click handler; the values themselves
        // arrive later from getDataUser in onResume.
        super.initView();
        my_set_nav = (TextView) findViewById(R.id.my_set_nav);
        my_set_sign = (TextView) findViewById(R.id.my_set_sign);
        my_set_name = (TextView) findViewById(R.id.my_set_name);
        my_set_phone = (TextView) findViewById(R.id.my_set_phone);
        my_set_circleview = (CircleImageView) findViewById(R.id.my_set_circleview);
        //返回键
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitleText("个人信息")
                .setLeftTextListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
        //头像上传
        my_set_circleview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //检查权限
                if (ActivityCompat.checkSelfPermission(MyPersonInfo.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MyPersonInfo.this,
                            PERMISSIONS_STORAGE,
                            REQUEST_EXTERNAL_STORAGE);
                } else {
                    // Limits the picker to a single JPEG; the chosen path comes back through
                    // onActivityResult under REQUEST_CODE_CHOOSE.
                    Matisse.from(MyPersonInfo.this)
                            .choose(MimeType.of(MimeType.JPEG))
                            .countable(true)
                            .maxSelectable(1)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .imageEngine(new GlideEngine())
                            .forResult(REQUEST_CODE_CHOOSE);
                }
            }
        });

        // Nickname and signature are edited on separate screens; the labels here update through
        // the onResume refetch after the user returns.
        findViewById(R.id.rela_my_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyPersonInfo.this, PersinNameActivty.class));
            }
        });
        findViewById(R.id.rela_my_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyPersonInfo.this, PersonSignAcitivity.class));
            }
        });

        // Gender is picked from a bottom popup rather than a separate screen; see onClickListener
        // for the codes each option sends.
        findViewById(R.id.rela_my_nav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNavPopFormBottom();
            }
        });
        findViewById(R.id.tv_cancle_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getUserLogout();
            }
        });
        findViewById(R.id.rela_my_set_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyPersonInfo.this, SetPassword.class));
            }
        });
    }
    /**
     * Signs logFlag, skey and ts in that alphabetical order; for logFlag "abc" the hashed string
     * is "logFlag=abc&skey=<skey>&ts=<ts>". Requires MyApp.loginUserBean to be non-null, since it
     * is dereferenced without a check.
     */
    private void getUserLogout() {
        String ts = HelpUtils.getTime();
        //按A-Z排序
        String jiamiStr = "logFlag=" + MyApp.loginUserBean.getData().getLogFlag() + "&skey=" + "SKEY_PLACEHOLDER" + "&ts=" + ts;
        String sign_code = Md5.encrypt(jiamiStr);
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:19030/sso/logout")
                .addParams("logFlag", MyApp.loginUserBean.getData().getLogFlag())
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(MyPersonInfo.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            // The response is first read as CommenStatus only to check the status
                            // code; a JSON parse error or other exception in this block ends up as
                            // a toast instead of a crash.
                            CommenStatus status = new Gson().fromJson(response.toString(), CommenStatus.class);
                            if (status.getStatus() == 200) {
                                Toast.makeText(MyPersonInfo.this, status.getStatus() + "", Toast.LENGTH_SHORT).show();
                                // Clearing the shared login bean marks the app as logged out;
                                // other screens that test it, as onResume here does, then skip
                                // user requests.
                                MyApp.loginUserBean = null;
                                finish();
                            } else {
                                Toast.makeText(MyPersonInfo.this, status.getStatus() + "", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            Toast.makeText(MyPersonInfo.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }


                    }
                });

    }
    /**
     * Shared by the gender popup's three buttons: select_man sends "0", select_men sends "1" and
     * selevt_save sends "-1", the same codes getDataUser maps back to labels. The label is set
     * right away, before the server answers.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.select_man:
                    getSetNAv("0");
                    my_set_nav.setText("男");
                    break;
                case R.id.select_men:
                    getSetNAv("1");
                    my_set_nav.setText("女");
                    break;
                case R.id.selevt_save:
                    getSetNAv("-1");
                    my_set_nav.setText("保密");
                    break;
            }
        }
    };
    /**
     * Anchors the popup at the bottom centre of the personcenter view with no offset; the listener
     * above receives the button clicks.
     */
    public void showNavPopFormBottom() {
        takeNavPopWin = new SelectNaxPopWin(MyPersonInfo.this, onClickListener);
        takeNavPopWin.showAtLocation((View) findViewById(R.id.personcenter), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                0);
    }
    /**
     * Signing string keys are gender, skey, ts, user_id in A-Z order; for type "1" and user id 42
     * it is "gender=1&skey=<skey>&ts=<ts>&user_id=42". The id is sent as a string by appending "".
     */
    private void getSetNAv(String type) {
        String ts = HelpUtils.getTime();
//按A-Z排序
        String jiamiStr = "gender=" + type + "&skey=" + "SKEY_PLACEHOLDER" + "&ts=" + ts + "&user_id=" + MyApp.loginUserBean.getData().getId();
        String sign_code = Md5.encrypt(jiamiStr);
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:19030/user/update/info")
                .addParams("gender", type)
                .addParams("user_id", MyApp.loginUserBean.getData().getId() + "")
                .addParams("sign_code", sign_code)
                .addParams("ts", ts)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(MyPersonInfo.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            CommenStatus state = new Gson().fromJson(response.toString(), CommenStatus.class);
                            if (state.getStatus() == 200) {
                                // The popup closes only on status 200; on any other status it
                                // stays open and the server's message is shown.
                                takeNavPopWin.dismiss();
                            } else {
                                Toast.makeText(MyPersonInfo.this, state.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(MyPersonInfo.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    protected void onResume() {
        // Runs on first display and on every return from a child screen, so the profile is always
        // refetched; skipped when nobody is logged in to avoid dereferencing a null bean.
        super.onResume();
        if (MyApp.loginUserBean != null) {
            getDataUser();
        }
    }

    /**
     * Uses the same logFlag/skey/ts signature as logout. On status 200 the same body is parsed
     * again as RegisUserBean to read the profile fields.
     */
    private void getDataUser() {
        String ts = HelpUtils.getTime();
        //按A-Z排序
        String jiamiStr = "logFlag=" + MyApp.loginUserBean.getData().getLogFlag() + "&skey=" + "SKEY_PLACEHOLDER" + "&ts=" + ts;
        String sign_code = Md5.encrypt(jiamiStr);
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:19030/user/get")
                .addParams("logFlag", MyApp.loginUserBean.getData().getLogFlag())
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(MyPersonInfo.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            CommenStatus status = new Gson().fromJson(response.toString(), CommenStatus.class);
                            if (status.getStatus() == 200) {
                                regisUserBean = new Gson().fromJson(response.toString(), RegisUserBean.class);
                                // The avatar is loaded without a null or empty check; Glide
                                // handles the missing-URL case itself.
                                Glide.with(MyPersonInfo.this).load(regisUserBean.getData().getAvatar_url()).into(my_set_circleview);
                                // Text fields are overwritten only when non-null and non-empty, so
                                // whatever the label already shows stays in place otherwise.
                                if (regisUserBean.getData().getNickname() != null && !regisUserBean.getData().getNickname().equals("")) {
                                    my_set_name.setText(regisUserBean.getData().getNickname());
                                }
                                if (regisUserBean.getData().getPhone() != null && !regisUserBean.getData().getPhone().equals("")) {
                                    my_set_phone.setText(regisUserBean.getData().getPhone());
                                }
                                // Gender codes 0, 1 and -1 map to male, female and undisclosed;
                                // any other value leaves the label unchanged.
                                if (regisUserBean.getData().getGender() == 0) {
                                    my_set_nav.setText("男");
                                }
                                if (regisUserBean.getData().getGender() == 1) {
                                    my_set_nav.setText("女");
                                }
                                if (regisUserBean.getData().getGender() == -1) {
                                    my_set_nav.setText("保密");
                                }
                                if (regisUserBean.getData().getSign() != null && !regisUserBean.getData().getSign().equals("")) {
                                    my_set_sign.setText(regisUserBean.getData().getSign());
                                }

                            } else {
                                Toast.makeText(MyPersonInfo.this, status.getStatus() + "", Toast.LENGTH_SHORT).show();
                            }


                        } catch (Exception e) {
                            Toast.makeText(MyPersonInfo.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }


                    }
                });

    }

    /**
     * Last picked image: the decoded bitmap, the picker's path list and the saved JPEG that gets
     * uploaded.
     */
    Bitmap bm;
    List<String> mSelected;
    File photoFile = null;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result other than RESULT_OK and is ignored here.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            mSelected = Matisse.obtainPathResult(data);
            // maxSelectable(1) means the list holds one path, so index 0 is the chosen image; the
            // list must not be empty for this lookup.
            if (mSelected.get(0) != null) {
                bm = BitmapFactory.decodeFile(mSelected.get(0));
                try {
                    // The image is saved before it is shown or uploaded; if saving throws, the
                    // return skips both the preview and the upload.
                    photoFile = saveFile(bm, "photo.jpg");
                    my_set_circleview.setImageBitmap(bm);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;//没存成，不上传
                }
                // Reached only after a successful save, so photoFile points at the freshly written
                // JPEG.
                getUpLoadAvatar(photoFile);
            }
        }
    }
    /**
     * Writes the bitmap as a quality-100 JPEG into a fixed folder on external storage, overwriting
     * any earlier file of the same name. mkdir creates only the last folder level, which suffices
     * because the storage root already exists. Throws IOException when the file cannot be opened.
     */
    public File saveFile(Bitmap bm, String fileName) throws IOException {
        String path = Environment.getExternalStorageDirectory().toString() + "/ddddddddddd/";
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        File myCaptureFile = new File(path + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
        return myCaptureFile;
    }
    //上传头像请求
    private void getUpLoadAvatar(File file) {
        // The hash covers only skey, ts and user_id, in that order; the image part is not hashed.
        // For user id 42 the string is "skey=<skey>&ts=<ts>&user_id=42".
        String ts = HelpUtils.getTime();
//按A-Z排序
        String jiamiStr = "skey=" + "SKEY_PLACEHOLDER" + "&ts=" + ts + "&user_id=" + MyApp.loginUserBean.getData().getId();
        String sign_code = Md5.encrypt(jiamiStr);
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", MyApp.loginUserBean.getData().getId() + "");
        params.put("ts", ts);
        params.put("sign_code", sign_code);
        // Multipart upload: the JPEG goes under the form field "file" with the name photo.jpg,
        // next to the user_id, ts and sign_code fields.
        OkHttpUtils.post().addFile("file", "photo.jpg", file).url("http://203.0.113.10:19030/user/avatar").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(MyPersonInfo.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    CommenStatus status = new Gson().fromJson(response.toString(), CommenStatus.class);
                    if (status.getStatus() == 200) {
                        Toast.makeText(MyPersonInfo.this, status.getMessage() + "", Toast.LENGTH_SHORT).show();
                        // On success the body is parsed again as UpLoadBean and its data is loaded
                        // as the avatar, replacing the local preview with the server's copy.
                        upLoadBean = new Gson().fromJson(response.toString(), UpLoadBean.class);
                        Glide.with(MyPersonInfo.this).load(upLoadBean.getData()).into(my_set_circleview);
                    } else {
                        Toast.makeText(MyPersonInfo.this, status.getMessage() + "", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Toast.makeText(MyPersonInfo.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    /**
     * Request code for the storage permission dialog; it shares the value 1 with
     * REQUEST_CODE_CHOOSE, but permission results and activity results come back through different
     * callbacks.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Write access is requested along with read because saveFile writes the picked image to
     * external storage before uploading.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
