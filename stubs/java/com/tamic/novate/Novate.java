/*
 * Stand-in for the unserved Novate HTTP client: only the members the app calls, written over the
 * served OkHttp. Requests run on OkHttp's threads; answers are delivered on the main thread.
 */
package com.tamic.novate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Subscription;

public class Novate {
    // No idle connections are kept, so a restarted server is never reached on a closed socket.
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectionPool(new ConnectionPool(0, 1, TimeUnit.SECONDS))
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String baseUrl;
    private final Map<String, String> headers;

    private Novate(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.headers = builder.headers;
    }

    public Subscription get(String path, Map<String, ?> params, BaseSubscriber<ResponseBody> subscriber) {
        HttpUrl.Builder url = HttpUrl.get(join(path)).newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                url.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return execute(new Request.Builder().url(url.build()).get(), subscriber);
    }

    public Subscription post(String path, Map<String, ?> params, BaseSubscriber<ResponseBody> subscriber) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return execute(new Request.Builder().url(join(path)).post(form.build()), subscriber);
    }

    private String join(String path) {
        if (path.startsWith("http")) return path;
        String base = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        return base + (path.startsWith("/") ? path : "/" + path);
    }

    private Subscription execute(Request.Builder request, BaseSubscriber<ResponseBody> subscriber) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) request.header(e.getKey(), e.getValue());
        }
        Call call = CLIENT.newCall(request.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(subscriber, null, new Throwable(e.getMessage(), 0, e));
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    byte[] bytes = body == null ? new byte[0] : body.bytes();
                    if (response.isSuccessful()) {
                        deliver(subscriber, ResponseBody.create(body == null ? null : body.contentType(), bytes), null);
                    } else {
                        deliver(subscriber, null, new Throwable(new String(bytes, "UTF-8"), response.code(), null));
                    }
                }
            }
        });
        return new Subscription() {
            @Override
            public void unsubscribe() {
                call.cancel();
                subscriber.unsubscribe();
            }

            @Override
            public boolean isUnsubscribed() {
                return subscriber.isUnsubscribed();
            }
        };
    }

    private static void deliver(BaseSubscriber<ResponseBody> subscriber, ResponseBody body, Throwable error) {
        MAIN.post(() -> {
            if (subscriber.isUnsubscribed()) return;
            if (error != null) {
                subscriber.onError(error);
            } else {
                subscriber.onNext(body);
                subscriber.onCompleted();
            }
        });
    }

    public static final class Builder {
        private String baseUrl = "";
        private final Map<String, String> headers = new HashMap<>();

        public Builder(Context context) {
        }

        /**
         * The parameters are dropped here; in Novate they are added to every request the client
         * sends.
         */
        public Builder addParameters(Map<String, ?> parameters) {
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public <T> Builder addHeader(Map<String, T> header) {
            if (header != null) {
                for (Map.Entry<String, T> e : header.entrySet()) {
                    headers.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
                }
            }
            return this;
        }

        /**
         * Cache, logging and cookie switches are ignored here, so requests carry no response
         * cache, log or cookie jar; Novate's builder sets these up on its OkHttp client.
         */
        public Builder addCache(boolean cache) {
            return this;
        }

        public Builder addLog(boolean log) {
            return this;
        }

        public Builder addCookie(boolean cookie) {
            return this;
        }

        public Novate build() {
            return new Novate(this);
        }
    }
}
