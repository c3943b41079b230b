/*
 * Callback contract that receives the View that was clicked.
 */
package unnamed;

import android.view.View;

public interface OnViewClickListener {

    void onClick(View view);
}
