package unnamed

class ViewInflateInterceptor : InflationInterceptor {

    override fun intercept(chain: InflationInterceptor.Chain): InflationResult {
        val request = chain.request()
        val view = request.viewCreator()
            .onCreateView(request.parent(), request.name(), request.context(), request.attrs())
        // If no view was created, the requested tag name takes the place of the class name.
        return InflationResult(
            view,
            view?.javaClass?.name ?: request.name(),
            request.context(),
            request.attrs()
        )
    }
}
