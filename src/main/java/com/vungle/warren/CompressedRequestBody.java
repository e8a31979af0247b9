/*
 * Request body that sends bytes already held in a buffer, built by the API client's compression
 * interceptor, while reporting the original body's media type.
 */
package com.vungle.warren;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;

class CompressedRequestBody extends RequestBody {
    final VungleApiClient.CompressionInterceptor interceptor;
    final RequestBody body;
    final Buffer buffer;

    CompressedRequestBody(VungleApiClient.CompressionInterceptor interceptor, RequestBody delegate, Buffer buffer) {
        this.interceptor = interceptor;
        this.body = delegate;
        this.buffer = buffer;
    }

    @Override
    public long contentLength() {
        // The length is the buffered byte count, so it matches exactly what writeTo sends.
        return buffer.size();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // snapshot copies the buffer's bytes without consuming them, so the body can be written
        // more than once, for example on a retry.
        sink.write(buffer.snapshot());
    }
}
