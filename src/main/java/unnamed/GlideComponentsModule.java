/*
 * Glide hook whose registerComponents does nothing here; it receives the Glide registry where
 * components can be added.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class GlideComponentsModule {

    public void registerComponents(final Context context, final Glide glide, final Registry registry) {
    }
}
