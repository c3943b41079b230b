/*
 * Hands out one ContextScopedCache per Context, created on first request and reused after that;
 * the WeakHashMap holds contexts weakly.
 */
package unnamed;

import android.content.Context;

import java.util.WeakHashMap;

/**
 * Context-scoped cache.  Shares a single {@link ContextScopedCache} instance per-{@link Context}.
 */
public final class ContextScopedCache {

  private static final WeakHashMap<Context, ContextScopedCache> instances =
      new WeakHashMap<>();

  public static ContextScopedCache forContext(Context context) {
    // Locking the map makes the get-then-put atomic, so concurrent callers with one Context share
    // a single instance.
    synchronized (instances) {
      ContextScopedCache instance = instances.get(context);
      if (instance == null) {
        instance = new ContextScopedCache(context);
        instances.put(context, instance);
      }

      return instance;
    }
  }

  private ContextScopedCache(Context context) {
  }
}
