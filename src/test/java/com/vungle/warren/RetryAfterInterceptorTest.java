/*
 * Checks how RetryAfterInterceptor keeps a per-path deadline in the API client's
 * retryAfterDataMap. A 503 or 429 reply with a positive whole-second Retry-After opens a window;
 * inside it, requests to that path are answered locally with 500 and the seconds left. Expired,
 * non-numeric or non-positive values leave requests going to the network. send drives one request
 * through the interceptor over a proxy chain and counts how often it reaches the network.
 */
package com.vungle.warren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Proxy;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RetryAfterInterceptorTest {
    private static final String PATH = "/api/v5/ads";
    private final VungleApiClient apiClient = new VungleApiClient();
    private final RetryAfterInterceptor interceptor = new RetryAfterInterceptor(apiClient);
    private int networkCalls;

    /**
     * Sends one request through the interceptor to a network that answers with the given code and
     * Retry-After header (none when null).
     */
    private Response send(int code, String retryAfter) throws IOException {
        final Request request = new Request.Builder().url("https://ads.example.com" + PATH).build();
        Response.Builder reply = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                .code(code).message("reply");
        if (retryAfter != null) {
            reply.header("Retry-After", retryAfter);
        }
        final Response network = reply.build();
        // A dynamic proxy for the chain: proceed counts a network call and returns the canned
        // reply, and every other method, request included, returns the request.
        Interceptor.Chain chain = (Interceptor.Chain) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{Interceptor.Chain.class}, (proxy, method, args) -> {
                    if (method.getName().equals("proceed")) {
                        networkCalls++;
                        return network;
                    }
                    return request;
                });
        return interceptor.intercept(chain);
    }

    @Test
    public void unavailableOrTooManyRequestsOpensAWindowAnsweredWithoutTheNetwork() throws IOException {
        for (int code : new int[]{503, 429}) {
            // Map and counter are reset on each pass, so the 429 case does not start inside the
            // window the 503 case opened.
            apiClient.retryAfterDataMap.clear();
            networkCalls = 0;
            long before = System.currentTimeMillis();
            assertEquals(code, send(code, "30").code());
            long deadline = apiClient.retryAfterDataMap.get(PATH);
            // The deadline is the send time plus 30 s in milliseconds, so it lies between before +
            // 30000 and now + 30000.
            assertTrue(deadline >= before + 30000 && deadline <= System.currentTimeMillis() + 30000);

            // Inside the window the interceptor answers on its own: networkCalls stays at 1, the
            // code is 500 and the header gives the seconds left, at most 30.
            Response busy = send(200, null);
            assertEquals(1, networkCalls);
            assertEquals(500, busy.code());
            long secondsLeft = Long.parseLong(busy.header("Retry-After"));
            assertTrue(secondsLeft > 0 && secondsLeft <= 30);
            assertEquals("{\"Error\":\"Retry-After\"}", busy.body().string());
        }

        apiClient.retryAfterDataMap.clear();
        // A Retry-After on a success reply opens no window.
        send(200, "30");
        assertTrue(apiClient.retryAfterDataMap.isEmpty());
    }

    @Test
    public void expiredWindowIsDroppedAndTheRequestGoesOut() throws IOException {
        // Under a second left counts as expired.
        apiClient.retryAfterDataMap.put(PATH, System.currentTimeMillis() + 500);
        // The stale entry is removed and the request reaches the network once.
        assertEquals(200, send(200, null).code());
        assertEquals(1, networkCalls);
        assertFalse(apiClient.retryAfterDataMap.containsKey(PATH));
    }

    @Test
    public void nonNumericOrNonPositiveValuesAreIgnored() throws IOException {
        // An HTTP-date value and 0 are both ignored, and the 503 reply itself is still returned.
        assertEquals(503, send(503, "Wed, 21 Oct 2015 07:28:00 GMT").code());
        send(503, "0");
        assertTrue(apiClient.retryAfterDataMap.isEmpty());
    }
}
