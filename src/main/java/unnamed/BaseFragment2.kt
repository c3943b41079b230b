package unnamed

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * A fragment whose injected fields are filled when it attaches, before super.onAttach.
 */
open class BaseFragment2 : Fragment() {
    override fun onAttach(context: Context) {
        FragmentInjector.inject(this)
        super.onAttach(context)
    }
}
