package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Interface that customizes the factory used to create views at the inflation process.
 */
interface ViewInflaterFactory {

    /**
     * Similar to [LayoutInflater.Factory] method with the same name.
     * @param parent The parent that this CreateView will be placed in; may be null.
     * @param name Tag name to be inflated.
     * @param context The context the view is being created in.
     * @param attrs The inflater attributes.
     * @return A [View] or null if this factory cannot produce a view for the requested tag name.
     */
    fun onCreateView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet?
    ): View?
}
