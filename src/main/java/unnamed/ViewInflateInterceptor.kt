/*
 * Ends the inflation chain without calling proceed, creating the view through the request's
 * fallback creator. It reports the created view's class name, or the requested name when no view
 * results.
 */
package unnamed

import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

class ViewInflateInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val request = chain.request()
        val view = request.fallbackViewCreator
            .onCreateView(request.parent, request.name, request.context, request.attrs)
        return InflateResult(
            view,
            view?.javaClass?.name ?: request.name,
            request.context,
            request.attrs
        )
    }
}
