package unnamed

import android.content.Context
import androidx.fragment.app.DialogFragment

/**
 * A dialog fragment whose injected fields are filled when it attaches, before super.onAttach.
 */
open class BaseDialogFragment : DialogFragment() {
    override fun onAttach(context: Context) {
        FragmentInjector.inject(this)
        super.onAttach(context)
    }
}
