/*
 * Contract for placing a fragment into a given fragment manager.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public interface FragmentAttacher {
    void addFragment(FragmentManager fragmentManager, Fragment fragment);
}
