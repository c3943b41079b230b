package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferFetcher implements com.bumptech.glide.load.data.e<ByteBuffer> {
    private final ByteBuffer buffer;

    public ByteBufferFetcher(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public ByteBuffer a() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public void b() {
    }

    public static class ByteBufferFetcherFactory implements com.bumptech.glide.load.data.e.a<ByteBuffer> {
        @Override
        public Class<ByteBuffer> a() {
            return ByteBuffer.class;
        }

        @Override
        public com.bumptech.glide.load.data.e<ByteBuffer> b(ByteBuffer data) {
            // Wraps the given buffer itself, not a copy.
            return new ByteBufferFetcher(data);
        }
    }
}
