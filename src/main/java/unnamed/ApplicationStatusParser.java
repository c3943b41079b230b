/*
 * Turns an HTTP response body into an ApplicationStatus. It reads the JSON "status" field as an
 * enum constant and the optional "message" field, and reports any failure as an AppGridException
 * with INVALID_RESPONSE.
 */
package unnamed;

import hu.accedo.commons.appgrid.model.AppGridException;
import hu.accedo.commons.appgrid.model.ApplicationStatus;
import hu.accedo.commons.net.restclient.Response;

import java.util.Locale;

import org.json.JSONObject;

/**
 * The response parser implementation for a {@link ApplicationStatus}.
 *
 * @see ResponseParser
 */
public class ApplicationStatusParser implements ResponseParser<Response, ApplicationStatus, AppGridException> {
  @Override
  public ApplicationStatus parse(Response response) throws AppGridException {
    try {
      JSONObject json = new JSONObject(response.getText());
      // The status text is upper-cased with Locale.US before the lookup, so "ok" becomes "OK"; a
      // missing field or a name with no matching constant throws.
      ApplicationStatus.Status status = ApplicationStatus.Status.valueOf(json.getString("status").toUpperCase(Locale.US));
      // An absent message yields an empty string instead of an exception.
      String message = json.optString("message");
      return new ApplicationStatus(status, message);
    } catch (Exception e) {
      // Every failure, bad JSON included, comes back as one INVALID_RESPONSE error carrying the
      // original cause.
      throw new AppGridException(AppGridException.StatusCode.INVALID_RESPONSE, e);
    }
  }
}
