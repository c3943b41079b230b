/*
 * Converts a Glide Resource of type Z into a Resource of type R, using the given load Options.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceTransformation<Z, R> {
  Resource<R> transform(Resource<Z> resource, Options options);
}
