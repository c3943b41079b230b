/*
 * Picks the cache key for a data request: the request's explicit key when set, otherwise the
 * string form of its URI.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;

public final class CacheKeys {

  private static final CacheKeyFactory DEFAULT = CacheKeyFactory.DEFAULT;

  public static String resolveCacheKey(DataSpec dataSpec) {
    if (dataSpec.key != null) {
      return dataSpec.key;
    } else {
      return dataSpec.uri.toString();
    }
  }

  public static String getCacheKey(DataSpec dataSpec) {
    return resolveCacheKey(dataSpec);
  }
}
