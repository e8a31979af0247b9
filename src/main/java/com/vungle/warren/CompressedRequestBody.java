package com.vungle.warren;

import java.io.IOException;

/**
 * Request body whose bytes are already held in a buffer, so its length is known up front.
 */
class CompressedRequestBody extends f.Q {
    final VungleApiClient.CompressionInterceptor clientRef;
    final f.Q body;
    final g.g_2 source;

    CompressedRequestBody(VungleApiClient.CompressionInterceptor clientRef, f.Q delegate, g.g_2 buffer) {
        this.clientRef = clientRef;
        this.body = delegate;
        this.source = buffer;
    }

    @Override
    public long a() {
        // Length comes from the buffer, not from the wrapped body.
        return source.size();
    }

    @Override
    public f.F b() {
        // Keeps the wrapped body's content type.
        return body.b();
    }

    @Override
    public void a(g.h sink) throws IOException {
        sink.a(source.s());
    }
}
