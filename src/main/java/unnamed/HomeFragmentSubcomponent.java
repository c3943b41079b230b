/*
 * Declares an injector for HomeFragment, with a nested factory type that creates it.
 */
package unnamed;

import com.quavolor.hayu.tv.home.HomeFragment;

import dagger.android.AndroidInjector;

public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {
  public interface Builder extends AndroidInjector.Factory<HomeFragment> {}
}
