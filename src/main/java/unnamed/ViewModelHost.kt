package unnamed

import androidx.lifecycle.ViewModelProvider

/**
 * Something that makes its view models with a factory handed to it by the object graph.
 */
open class ViewModelHost {
    @JvmField
    var viewModelFactory: ViewModelProvider.Factory? = null
}
