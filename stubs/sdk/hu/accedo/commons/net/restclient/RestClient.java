// Stand-in for Accedo's hu.accedo.commons.net.restclient.RestClient (the Accedo commons library is not served
// by any registry): one HTTP request made with HttpURLConnection.
package hu.accedo.commons.net.restclient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ResponseParser;

public class RestClient {
    public interface OnResponseListener {
        void onResponse(Response response);
    }

    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String method = "GET";
    private byte[] payload;
    private OnResponseListener onResponseListener;

    public RestClient(String url) {
        this.url = url;
    }

    public RestClient setHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public RestClient setMethod(String method) {
        this.method = method;
        return this;
    }

    public RestClient setPayload(String payload) {
        this.payload = payload.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return this;
    }

    public RestClient setOnResponseListener(OnResponseListener listener) {
        this.onResponseListener = listener;
        return this;
    }

    /** Sends the request; the checker turns a response it does not accept into its exception. */
    public <E extends Exception> Response connect(ResponseParser<Response, Response, E> checker) throws E {
        Response response = fetch();
        if (onResponseListener != null && response.getException() == null) {
            onResponseListener.onResponse(response);
        }
        return checker.parse(response);
    }

    private Response fetch() {
        String target = url;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                connection.setRequestProperty(h.getKey(), h.getValue());
            }
            if (payload != null) {
                connection.setDoOutput(true);
                if (!headers.containsKey("Content-Type")) {
                    connection.setRequestProperty("Content-Type", "application/json");
                }
                connection.getOutputStream().write(payload);
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                in.close();
            }
            String charset = "UTF-8";
            String type = connection.getContentType();
            if (type != null && type.toLowerCase().contains("charset=")) {
                charset = type.substring(type.toLowerCase().indexOf("charset=") + 8).split(";")[0].trim();
            }
            return new Response(url, charset, code, out.toByteArray(), connection.getHeaderFields());
        } catch (Exception e) {
            return new Response(url, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
