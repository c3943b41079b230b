package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes every view model from the object graph: a bound one from its factory, any other from its
 * constructor with each parameter taken from the graph.
 */
class ViewModelFactory(private val component: AppComponent) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.cast(component.get(modelClass))!!
    }
}
