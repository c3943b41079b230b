/*
 * Returns a DataSource made by the given HTTP factory, which must be non-null.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

public final class HttpDataSources {

  public static DataSource createDataSource(HttpDataSource.Factory httpDataSourceFactory) {
    return httpDataSourceFactory.createDataSource();
  }

}
