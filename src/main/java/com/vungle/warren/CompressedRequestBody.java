package com.vungle.warren;

import java.io.IOException;

/**
 * Request body whose bytes are already held in a buffer, so its length is known up front.
 */
class CompressedRequestBody extends okhttp3.RequestBody {
    final VungleApiClient.CompressionInterceptor clientRef;
    final okhttp3.RequestBody body;
    final okio.Buffer source;

    CompressedRequestBody(VungleApiClient.CompressionInterceptor clientRef, okhttp3.RequestBody delegate, okio.Buffer buffer) {
        this.clientRef = clientRef;
        this.body = delegate;
        this.source = buffer;
    }

    @Override
    public long contentLength() {
        // Length comes from the buffer, not from the wrapped body.
        return source.size();
    }

    @Override
    public okhttp3.MediaType contentType() {
        // Keeps the wrapped body's content type.
        return body.contentType();
    }

    @Override
    public void writeTo(okio.BufferedSink sink) throws IOException {
        sink.write(source.snapshot());
    }
}
