package unnamed;

/**
 * A message to indicate that a request is canceled
 */

public class RequestCanceledMessage extends BaseTransform {

    public RequestCanceledMessage(final TransformSource source) {
        super(source);
    }

    @Override
    public String getType() {
        // Type key identifying this transform.
        return "requestcanceled";
    }
}
