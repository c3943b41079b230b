/*
 * Converts a Drawable resource to bytes by dispatching on the drawable's runtime type to one of
 * two injected transformations. A BitmapDrawable's bitmap is rewrapped as a BitmapResource backed
 * by the shared pool and passed to the bitmap transformation. A GifDrawable's resource is passed
 * on unchanged to the GIF transformation. Any other drawable yields null, so callers must handle a
 * null result.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class DrawableBytesTranscoder implements ResourceTransformation<Drawable, byte[]> {
  private final BitmapPool bitmapPool;
  private final ResourceTransformation<Bitmap, byte[]> bitmapTranscoder;
  private final ResourceTransformation<GifDrawable, byte[]> gifTranscoder;

  public DrawableBytesTranscoder(BitmapPool bitmapPool,
      ResourceTransformation<Bitmap, byte[]> bitmapBytesResourceTransformation,
      ResourceTransformation<GifDrawable, byte[]> gifDrawableBytesResourceTransformation) {
    this.bitmapPool = bitmapPool;
    bitmapTranscoder = bitmapBytesResourceTransformation;
    gifTranscoder = gifDrawableBytesResourceTransformation;
  }

  @Override public Resource<byte[]> transform(Resource<Drawable> resource,
      Options options) {
    Drawable drawable = resource.get();
    if (drawable instanceof BitmapDrawable) {
      return bitmapTranscoder.transform(
          BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
    } else if (drawable instanceof GifDrawable) {
      return gifTranscoder.transform(castToGifResource(resource), options);
    }
    // Other drawable types are not transcoded.
    return null;
  }

  /**
   * Java rejects a direct cast from Resource<Drawable> to Resource<GifDrawable>, so the cast goes
   * through Resource<?>; it is unchecked and holds only because of the contained drawable's type.
   */
  @SuppressWarnings("unchecked")
  private static Resource<GifDrawable> castToGifResource(Resource<Drawable> resource) {
    // Only called after the instanceof check in transform().
    return (Resource<GifDrawable>) (Resource<?>) resource;
  }
}
