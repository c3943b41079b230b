/*
 * Pools bitmaps keyed by exact width, height and config: put files a bitmap under its own
 * dimensions and config, get returns one only for an identical triple, and removeLast takes one
 * out of the grouped map for eviction. Lookup keys come from a KeyPool and are reused instead of
 * allocated on every call.
 */
package unnamed;

import android.graphics.Bitmap;

class AttributeStrategy implements SizeStrategy {
    private final GroupedLinkedMap<Key, Bitmap> groupedMap = new GroupedLinkedMap<>();
    private final KeyPool keyPool = new KeyPool();

    static String formatKey(int width, int height, Bitmap.Config config) {
        // For example 100, 50 and ARGB_8888 give "[100x50], ARGB_8888"; a null config prints as
        // null.
        return "[" + width + "x" + height + "], " + config;
    }

    private static String describeBitmap(Bitmap bitmap) {
        return formatKey(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    @Override
    public String logBitmap(Bitmap bitmap) {
        return describeBitmap(bitmap);
    }

    @Override
    public String logBitmap(int width, int height, Bitmap.Config config) {
        return formatKey(width, height, config);
    }

    @Override
    public void put(Bitmap bitmap) {
        // The key is built from the bitmap's current size and config, so the bitmap is found later
        // only by a get with those same three values.
        Key key = this.keyPool.getKey(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        this.groupedMap.put(key, bitmap);
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        Key key = this.keyPool.getKey(width, height, config);
        return this.groupedMap.get(key);
    }

    @Override
    public int getSize(Bitmap bitmap) {
        return BitmapUtil.getBitmapByteSize(bitmap);
    }

    @Override
    public Bitmap removeLast() {
        return this.groupedMap.removeLast();
    }

    @Override
    public String toString() {
        return "AttributeStrategy:\n  " + this.groupedMap;
    }

    static class KeyPool extends ObjectPool<Key> {
        Key getKey(int width, int height, Bitmap.Config config) {
            Key key = this.get();
            // init overwrites any earlier dimensions, so a reused key carries only the latest
            // request.
            key.init(width, height, config);
            return key;
        }

        @Override
        protected Key create() {
            return new Key(this);
        }
    }

    static class Key implements ActionListener {
        private int width;
        private int height;
        private Bitmap.Config config;
        private final KeyPool pool;

        public Key(KeyPool pool) {
            this.pool = pool;
        }

        @Override
        public void invoke() {
            this.pool.offer(this);
        }

        public void init(int width, int height, Bitmap.Config config) {
            this.width = width;
            this.height = height;
            this.config = config;
        }

        @Override
        public boolean equals(Object other) {
            boolean same;
            if (other instanceof Key) {
                Key key = (Key)other;
                // Config is compared by reference, which for enum constants gives the same result
                // as equals.
                same = this.width == key.width && this.height == key.height && this.config == key.config;
            } else {
                same = false;
            }

            return same;
        }

        @Override
        public int hashCode() {
            // For width 100 and height 50 this is (100*31+50)*31 = 97650 before the config hash is
            // added; a null config adds 0.
            int result = (this.width * 31 + this.height) * 31;
            Bitmap.Config config = this.config;
            int configHash;
            if (config != null) {
                configHash = config.hashCode();
            } else {
                configHash = 0;
            }

            return result + configHash;
        }

        @Override
        public String toString() {
            return AttributeStrategy.formatKey(this.width, this.height, this.config);
        }
    }
}
