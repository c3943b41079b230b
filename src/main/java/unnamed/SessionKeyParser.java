/*
 * Parses the response body as JSON, reads the session key and the expiration, and turns the
 * expiration into epoch milliseconds.
 */
package unnamed;

import android.util.Pair;

import hu.accedo.commons.appgrid.model.AppGridException;
import hu.accedo.commons.net.restclient.Response;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Reads an Accedo One session answer, {"sessionKey": "...", "expiration": "20240101T12:00:00+0000"},
 * into the session key and its expiry in milliseconds.
 */
public class SessionKeyParser implements ResponseParser<Response, Pair<String, Long>, AppGridException> {
    @Override
    public Pair<String, Long> parse(Response response) throws AppGridException {
        try {
            JSONObject json = new JSONObject(response.getText());
            String sessionKey = json.getString("sessionKey");
            // A new formatter on each call, since SimpleDateFormat keeps state between parses; the
            // Z pattern reads a numeric offset such as +0000.
            long expiration = new SimpleDateFormat("yyyyMMdd'T'HH:mm:ssZ", Locale.US).parse(json.getString("expiration")).getTime();
            return new Pair<>(sessionKey, expiration);
        } catch (Exception e) {
            throw new AppGridException(AppGridException.StatusCode.INVALID_RESPONSE, e);
        }
    }
}
