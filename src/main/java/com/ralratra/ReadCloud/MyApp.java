/*
 * Sets up the process-wide HTTP client when the application starts. An OkHttpClient with one
 * interceptor is handed to OkHttpUtils, so requests sent through OkHttpUtils, such as the post in
 * NearMapActivity, pass through it. loginUserBean is a static field shared by the whole app.
 */
package com.ralratra.ReadCloud;

import android.app.Application;

import com.ralratra.ReadCloud.LoginAndRegist.Bean.LoginUserBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MyApp extends Application {
    //当前登录的用户，未登录时为 null
    public static LoginUserBean loginUserBean;

    @Override
    public void onCreate() {
        super.onCreate();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        //设置了 readcloud.server（如 http://127.0.0.1:19030/）时，请求改发到这台替代服务器，路径和参数不变
                        String server = System.getProperty("readcloud.server");
                        if (server != null) {
                            // This is okhttp3.HttpUrl, not the app's HttpUrl constants. get throws
                            // IllegalArgumentException on a malformed value, and port() gives the
                            // scheme's default port when the value names none.
                            HttpUrl to = HttpUrl.get(server);
                            HttpUrl url = request.url().newBuilder()
                                    .scheme(to.scheme()).host(to.host()).port(to.port()).build();
                            request = request.newBuilder().url(url).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        OkHttpUtils.initClient(client);
    }
}
