// Stand-in for Accedo's hu.accedo.commons.net.restclient.Response (the Accedo commons library is not served
// by any registry): the answer RestClient got, or the exception that stopped it.
package hu.accedo.commons.net.restclient;

import java.nio.charset.Charset;
import java.util.Date;
import java.util.List;
import java.util.Map;

import unnamed.ResponseParser;

public class Response {
    private final String url;
    private final String charset;
    private final int code;
    private final byte[] body;
    private final Map<String, List<String>> headers;
    private final Exception exception;

    public Response(String url, String charset, int code, byte[] body, Map<String, List<String>> headers) {
        this.url = url;
        this.charset = charset;
        this.code = code;
        this.body = body;
        this.headers = headers;
        this.exception = null;
    }

    public Response(String url, Exception exception) {
        this.url = url;
        this.charset = "UTF-8";
        this.code = -1;
        this.body = new byte[0];
        this.headers = null;
        this.exception = exception;
    }

    public String getUrl() {
        return url;
    }

    /** The HTTP status, or -1 when no answer came. */
    public int getCode() {
        return code;
    }

    public Exception getException() {
        return exception;
    }

    public String getText() {
        return new String(body, Charset.forName(charset));
    }

    /** The server's clock from the Date header, or the device clock when there is none. */
    public long getServerTime() {
        if (headers != null) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase("Date") && !e.getValue().isEmpty()) {
                    try {
                        return Date.parse(e.getValue().get(0));
                    } catch (IllegalArgumentException ignored) {
                        // falls through to the device clock
                    }
                }
            }
        }
        return System.currentTimeMillis();
    }

    public <T, E extends Exception> T getParsedText(ResponseParser<Response, T, E> parser) throws E {
        return parser.parse(this);
    }
}
