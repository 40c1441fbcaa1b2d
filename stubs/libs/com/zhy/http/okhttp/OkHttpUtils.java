// Stand-in for okhttputils' OkHttpUtils (com.zhy.http.okhttp): a working replacement that sends the request through OkHttp 3.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpUtils {
    private static OkHttpClient client;

    // 由 Application 交给它要用的客户端
    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static Builder get() {
        return new Builder(false);
    }

    public static Builder post() {
        return new Builder(true);
    }

    public static class Builder {
        private final boolean post;
        private String url;
        private final Map<String, String> params = new LinkedHashMap<>();
        private MultipartBody.Builder multipart;

        Builder(boolean post) {
            this.post = post;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Builder params(Map<String, String> map) {
            params.putAll(map);
            return this;
        }

        // 有文件时 POST 改为 multipart
        public Builder addFile(String name, String filename, File file) {
            if (multipart == null) multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Sends every file as image/jpeg, while okhttputils guesses the media type from the
            // file name.
            multipart.addFormDataPart(name, filename, RequestBody.create(MediaType.parse("image/jpeg"), file));
            return this;
        }

        public RequestCall build() {
            if (!post) {
                HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) query.addQueryParameter(e.getKey(), e.getValue());
                return new RequestCall(new Request.Builder().url(query.build()).build());
            }
            RequestBody body;
            if (multipart != null) {
                for (Map.Entry<String, String> e : params.entrySet()) multipart.addFormDataPart(e.getKey(), e.getValue());
                body = multipart.build();
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
                body = form.build();
            }
            return new RequestCall(new Request.Builder().url(url).post(body).build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        // 异步发送，结果回到主线程
        public void execute(final StringCallback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            if (client == null) client = new OkHttpClient();
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    main.post(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try (ResponseBody body = response.body()) {
                        if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + response.message());
                        final String text = body.string();
                        main.post(() -> callback.onResponse(text, 0));
                    } catch (IOException e) {
                        onFailure(call, e);
                    }
                }
            });
        }
    }
}
