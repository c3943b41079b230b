// Stand-in for Accedo's hu.accedo.commons.appgrid.model.AppGridException (the Accedo commons library is not
// served by any registry): a failed Accedo One request.
package hu.accedo.commons.appgrid.model;

public class AppGridException extends Exception {
    public enum StatusCode { INVALID_RESPONSE }

    private final StatusCode statusCode;

    public AppGridException(StatusCode statusCode, Exception cause) {
        super(statusCode + ": " + (cause == null ? "" : cause.getMessage()), cause);
        this.statusCode = statusCode;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }
}
