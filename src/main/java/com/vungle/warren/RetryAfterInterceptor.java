/*
 * OkHttp interceptor that honours server back-off for each URL path. Before a call, it checks the
 * client's map of deadlines for the encoded path. While the deadline lies in the future, it
 * returns a built 500 response with the remaining seconds in Retry-After and never calls the
 * network. After a real call that returns 500, 502, 503 or 429 with a positive numeric
 * Retry-After, it stores now plus that many seconds as the path's deadline.
 */
package com.vungle.warren;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

class RetryAfterInterceptor implements Interceptor {
    final VungleApiClient apiClient;

    RetryAfterInterceptor(VungleApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The key is the encoded path only, so requests with different query strings to the same
        // path share one deadline.
        String key = request.url().encodedPath();
        Long retryAfterDeadline = apiClient.retryAfterDataMap.get(key);
        if (null != retryAfterDeadline) {
            long current = System.currentTimeMillis();
            // Converts to whole seconds by truncation: 1500 ms left gives 1, while 900 ms left
            // gives 0, which falls through and lets the request go out.
            long secondsLeft = TimeUnit.MILLISECONDS.toSeconds(retryAfterDeadline - current);
            if (secondsLeft > 0L) {
                Response.Builder responseBuilder = new Response.Builder();
                responseBuilder.request(request);
                responseBuilder.addHeader("Retry-After", String.valueOf(secondsLeft));
                responseBuilder.code(HttpURLConnection.HTTP_INTERNAL_ERROR);
                responseBuilder.protocol(Protocol.HTTP_1_1);
                responseBuilder.message("Server is busy");
                responseBuilder.body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"Error\":\"Retry-After\"}"));
                return responseBuilder.build();
            } else
                apiClient.retryAfterDataMap.remove(key);
        }

        Response response = chain.proceed(request);

        if (null != response) {
            int code = response.code();
            // 429 appears as a literal because HttpURLConnection defines no constant for it.
            if (code == HttpURLConnection.HTTP_UNAVAILABLE || code == HttpURLConnection.HTTP_BAD_GATEWAY || code == 429 || code == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                String retryAfter = response.headers().get("Retry-After");
                if (!TextUtils.isEmpty(retryAfter)) {
                    try {
                        // Only the delay-seconds form is parsed; an HTTP-date value throws
                        // NumberFormatException and is logged and ignored. Example: "120" received
                        // at time T stores T + 120000 ms.
                        long retryAfterSeconds = Long.parseLong(retryAfter);
                        // Zero or negative values are ignored, leaving the path without a
                        // deadline.
                        if (retryAfterSeconds > 0L) apiClient.retryAfterDataMap.put(key, System.currentTimeMillis() + (retryAfterSeconds * 1000));
                    } catch (NumberFormatException e) {
                        Log.d("VungleApiClient", "Retry-After value is not an valid value");
                    }
                }
            }
        }

        return response;
    }
}
