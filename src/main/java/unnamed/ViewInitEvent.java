/*
 * Event whose type string is always "viewinit", built from a TransformSource.
 */
package unnamed;

/**
 * Event of type "viewinit".
 */
public class ViewInitEvent extends BaseTransform {
    public ViewInitEvent(TransformSource source) {
        super(source);
    }

    @Override
    public String getType() {
        return "viewinit";
    }
}
