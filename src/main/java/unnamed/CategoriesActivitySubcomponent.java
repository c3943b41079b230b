/*
 * Declares an injector for CategoriesActivity, with a nested factory type that creates it.
 */
package unnamed;

import com.quavolor.hayu.tv.categories.CategoriesActivity;

import dagger.android.AndroidInjector;

public interface CategoriesActivitySubcomponent extends AndroidInjector<CategoriesActivity> {
  public interface Builder extends AndroidInjector.Factory<CategoriesActivity> {}
}
