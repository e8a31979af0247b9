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
class RetryAfterInterceptor implements f.E {
    final VungleApiClient apiClient;

    RetryAfterInterceptor(VungleApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public f.S a(f.E.a_2 chain) throws IOException {
        f.M request = chain.d();
        String key = request.g().c();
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
                f.S.a_2 responseBuilder = new f.S.a_2();
                responseBuilder.a(request);
                responseBuilder.a("Retry-After", String.valueOf(retyAfterSeconds));
                responseBuilder.a(500);
                responseBuilder.a(f.J.HTTP_1_1);
                responseBuilder.a("Server is busy");
                String responseBody = "{\"Error\":\"Retry-After\"}";
                responseBuilder.a(f.U.a(f.F.b("application/json; charset=utf-8"), responseBody));
                return responseBuilder.a();
            } else
                apiClient.retryAfterDataMap.remove(key);
        }

        // Expired entries are removed above, so this call only runs outside any window.
        f.S response = chain.a(request);

        if (null != response) {
            int code = response.r();
            // Only 500, 502, 503 and 429 responses are checked for Retry-After.
            if (code == HttpURLConnection.HTTP_UNAVAILABLE || code == HttpURLConnection.HTTP_BAD_GATEWAY || code == 429 || code == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                String retryAfter = response.t().b("Retry-After");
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
