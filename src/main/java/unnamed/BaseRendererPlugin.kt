package unnamed

/**
 * A plugin of [HtmlTextRenderer]: overrides change the configuration (link clicks) and the theme
 * (link colour). Both do nothing by default.
 */
abstract class BaseRendererPlugin {
    open fun configureConfiguration(builder: RendererConfiguration.Builder) {
    }

    open fun configureTheme(builder: RendererTheme.Builder) {
    }
}
