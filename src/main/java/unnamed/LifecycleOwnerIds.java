/*
 * Re-exposes the app's R.id.view_tree_lifecycle_owner resource id as a public constant.
 */
package unnamed;

import com.quavolor.hayu.R;

public final class LifecycleOwnerIds {
  public static final int view_tree_lifecycle_owner = R.id.view_tree_lifecycle_owner;
}
