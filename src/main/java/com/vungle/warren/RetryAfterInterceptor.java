package com.vungle.warren;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

/**
 * Short-circuits requests to a key still under a Retry-After window, and records new windows from
 * server error responses.
 */
class RetryAfterInterceptor implements okhttp3.Interceptor {
    final VungleApiClient apiClient;

    RetryAfterInterceptor(VungleApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        String key = request.url().encodedPath();
        // Map values are absolute wall-clock deadlines in milliseconds.
        Long longRetryAfter = apiClient.retryAfterDataMap.get(key);
        if (null != longRetryAfter) {
            long current = System.currentTimeMillis();
            // Remaining time truncates to whole seconds, so under one second left counts as
            // expired; e.g. 1500 ms left gives 1.
            long retyAfterSeconds = TimeUnit.MILLISECONDS.toSeconds(longRetryAfter - current);
            // While the window is open, a synthetic 500 with the remaining seconds is returned and
            // the network is never hit.
            if (retyAfterSeconds > 0L) {
                okhttp3.Response.Builder responseBuilder = new okhttp3.Response.Builder();
                responseBuilder.request(request);
                responseBuilder.addHeader("Retry-After", String.valueOf(retyAfterSeconds));
                responseBuilder.code(500);
                responseBuilder.protocol(okhttp3.Protocol.HTTP_1_1);
                responseBuilder.message("Server is busy");
                String responseBody = "{\"Error\":\"Retry-After\"}";
                responseBuilder.body(okhttp3.ResponseBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), responseBody));
                return responseBuilder.build();
            } else
                apiClient.retryAfterDataMap.remove(key);
        }

        // Expired entries are removed above, so this call only runs outside any window.
        okhttp3.Response response = chain.proceed(request);

        if (null != response) {
            int code = response.code();
            // Only 500, 502, 503 and 429 responses are checked for Retry-After.
            if (code == HttpURLConnection.HTTP_UNAVAILABLE || code == HttpURLConnection.HTTP_BAD_GATEWAY || code == 429 || code == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                String retryAfter = response.headers().get("Retry-After");
                if (!TextUtils.isEmpty(retryAfter)) {
                    try {
                        // Only the integer-seconds form is accepted; the HTTP-date form fails
                        // parsing and is just logged.
                        long retryAfterSeconds = Long.parseLong(retryAfter);
                        // Stored as now plus seconds times 1000; e.g. "30" stores a deadline 30000
                        // ms ahead. Zero or negative values are ignored.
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
