/*
 * Implements the pool without pooling: put recycles each bitmap at once, and every get allocates a
 * fresh one, so trimming and clearing have nothing to release.
 */
package unnamed;

import android.graphics.Bitmap;

public class AndroidBitmapPool implements BitmapPool {

    @Override
    public void put(Bitmap bitmap) {
        // After recycle the bitmap cannot be drawn or read, so callers must drop it once handed
        // over.
        bitmap.recycle();
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return get(width, height, config);
    }

    @Override
    public void trimMemory(int level) {
    }

    @Override
    public void clearMemory() {
    }
}
