/*
 * Collects comment text for either an activity or an organization and posts it to a signing HTTP
 * endpoint, then returns to the caller with a result. initView reads which id the caller passed
 * and wires the title bar. The right button checks the text and calls initPublish with the key, id
 * and path for that target. initPublish builds an MD5 signature over sorted parameters, posts
 * them, and on a 200 status finishes with the same result Intent the cancel button sends.
 */
package com.ralratra.ReadCloud.HomePackage.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralratra.ReadCloud.MyApp;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.base.BaseActivity;
import com.ralratra.ReadCloud.base.CommenStatus;
import com.ralratra.ReadCloud.base.TitleBar;
import com.ralratra.ReadCloud.utils.HelpUtils;
import com.ralratra.ReadCloud.utils.Md5;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;

public class CommentDetailActivity extends BaseActivity {
        /**
         * The comment input. Its text is trimmed before the emptiness check and before sending.
         */
        private EditText edi_input_cotent;
        /**
         * initView declares its own local Intent from getIntent() and does not read this field.
         */
        private Intent intent = getIntent();
        /**
         * When non-null, comments go to the activity endpoint; when null, origin_id is used
         * instead.
         */
        private String activity_id;
        /**
         * Read only when activity_id is absent, so at most one of the two ids is set per screen.
         */
        private String origin_id;
        /**
         * Sent back as the content_back extra on both cancel and successful post, so the caller
         * gets RESULT_OK with 2 either way.
         */
        private int content_back = 2;

        @Override
        public int getLayoutId() {
                    return R.layout.activity_comment_detail;
                }

        @Override
        public void initView() {
                    super.initView();
                    Intent intent = getIntent();
                    // The caller must pass extras; without them getExtras returns null and the
                    // next line throws.
                    Bundle bundlle = intent.getExtras();
                    activity_id = bundlle.getString("activity_id");
                    if (activity_id == null) {
                                origin_id = bundlle.getString("origin_Type_id");
                            }
                    edi_input_cotent = (EditText) findViewById(R.id.edi_input_cotent);
                    TitleBar titleBar = new TitleBar(this);
                    titleBar.setTiltleLeft("取消")
                                    .setTitleText("发表评论")
                                    .setTitleRight("发表")
                                    .setLeftTextListening(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                            // Cancel also reports RESULT_OK with content_back 2,
                                            // so the result code alone does not tell the caller
                                            // whether a comment was posted.
                                            Intent intent = new Intent();
                                            intent.putExtra("content_back", content_back);
                                            setResult(RESULT_OK, intent);
                                            CommentDetailActivity.this.finish();
                                        }
                                })

                                    .setRightTextListening(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                            String content = edi_input_cotent.getText().toString().trim();
                                            // trim never returns null, so only the empty-string
                                            // test decides; text of spaces only trims to empty and
                                            // gets the toast.
                                            if (content == null || content.equals("")) {
                                                            Toast.makeText(CommentDetailActivity.this, "请填写内容", Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            // The presence of activity_id picks both the
                                                            // parameter key and the endpoint path that
                                                            // initPublish receives.
                                                            if (activity_id != null) {
                                                                            initPublish("activity_id", activity_id, content, "activity/comment/insert");
                                                                        } else

                                                                            {
                                                                            initPublish("organization_id", origin_id, content, "organization/comment/insert");
                                                                        }
                                                        }
                                        }
                                });
                }

        /**
         * taskOroarigin is the parameter key, either activity_id or organization_id, and the
         * activity_id parameter carries the id value for whichever key it is. url is the path
         * appended to the server address.
         */
        private void initPublish(String taskOroarigin, String activity_id, String content,String url) {
                    String encodedContent = null;
                    try {
                                // UTF-8 is a charset every Java platform must support, so the
                                // catch does not run in practice and the posted content is the
                                // percent-encoded text.
                                encodedContent = URLEncoder.encode(content, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                    // The same ts value goes into both the signature and the ts parameter, so the
                    // two must come from this one call.
                    String ts = HelpUtils.getTime();
                    String sign_code;
                    // Both branches join key=value pairs in alphabetical key order. For
                    // activity_id the order is activity_id, content, skey, ts, user_id. For
                    // organization_id, content sorts first, which gives content, organization_id,
                    // skey, ts, user_id. A new key would need its own place in that order.
                    if (taskOroarigin.indexOf("activity_id") != -1) {
                                // The signature covers the trimmed content before URL encoding and
                                // includes skey, which is never sent as a parameter itself.
                                sign_code = Md5.encrypt(taskOroarigin + "=" + activity_id + "&content=" + content + "&skey=" + "YOUR_SIGN_KEY" + "&ts=" + ts + "&user_id=" + MyApp.loginUserBean.getData().getId());
                            } else {
                                sign_code = Md5.encrypt("content=" + content + "&" + taskOroarigin + "=" + activity_id + "&skey=" + "YOUR_SIGN_KEY" + "&ts=" + ts + "&user_id=" + MyApp.loginUserBean.getData().getId());

                            }
                    // Sends the id under its key, the encoded content, user_id, ts and the
                    // signature as POST form fields; the callbacks below run after the request
                    // completes.
                    OkHttpUtils
                                    .post()
                                    .url("http://203.0.113.10:19030/" + url)//评论
                                    .addParams(taskOroarigin, activity_id)
                                    .addParams("content", encodedContent)
                                    .addParams("user_id", "" + MyApp.loginUserBean.getData().getId())
                                    .addParams("ts", ts)
                                    .addParams("sign_code", sign_code)
                                    .build()
                                    .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                        // Network or HTTP failures only show a toast and
                                                        // keep the screen open, so the user can press the
                                                        // publish button again.
                                                        Toast.makeText(CommentDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                                    }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                        try {
                                                                    Log.i("contentt", response.toString());
                                                                    Gson gson = new Gson();
                                                                    // The response is expected to be JSON with status
                                                                    // and message fields, parsed into CommenStatus.
                                                                    CommenStatus commenStatus = gson.fromJson(response.toString(), CommenStatus.class);
                                                                    // Only status 200 counts as success; the result
                                                                    // Intent here matches the cancel button's.
                                                                    if (commenStatus.getStatus() == 200) {
                                                                                    Intent intent = new Intent();
                                                                                    intent.putExtra("content_back", content_back);
                                                                                    setResult(RESULT_OK, intent);
                                                                                    CommentDetailActivity.this.finish();

                                                                                } else {
                                                                                    // Any other status shows the server's message;
                                                                                    // appending an empty string turns a null message
                                                                                    // into the text null instead of failing.
                                                                                    Toast.makeText(CommentDetailActivity.this, commenStatus.getMessage() + "", Toast.LENGTH_SHORT).show();
                                                                                }

                                                                } catch (Exception e) {
                                                                    Toast.makeText(CommentDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                                                                }
                                                    }
                                        });
                }


        /**
         * No data is loaded here; all setup happens in initView and the network call runs only
         * when the user presses the publish button.
         */
        @Override
        public void initData(Bundle savedInstanceState) {
                    super.initData(savedInstanceState);
                }
    }
