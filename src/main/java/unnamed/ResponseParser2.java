package unnamed;

import hu.accedo.commons.appgrid.model.AppGridException;
import hu.accedo.commons.net.restclient.Response;

/**
 * The check of an Accedo One answer: a response that came (HTTP 2xx) is passed on unchanged; no answer,
 * or an error status, throws an AppGridException.
 */
public class ResponseParser2 implements ResponseParser<Response, Response, AppGridException> {
    @Override
    public Response parse(Response response) throws AppGridException {
        if (response.getException() != null) {
            throw new AppGridException(AppGridException.StatusCode.INVALID_RESPONSE, response.getException());
        }
        if (response.getCode() < 200 || response.getCode() >= 300) {
            throw new AppGridException(AppGridException.StatusCode.INVALID_RESPONSE,
                    new Exception("HTTP " + response.getCode() + " from " + response.getUrl() + ": " + response.getText()));
        }
        return response;
    }
}
