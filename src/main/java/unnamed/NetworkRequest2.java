/*
 * Value object holding one HTTP request's URL, method, body, headers and two int timeouts, all set
 * once in the constructor and exposed through getters. The body array and header map are stored
 * and returned as given, so changes made to them elsewhere show through.
 */
package unnamed;

import com.adobe.marketing.mobile.services.HttpMethod;

import java.util.Map;

public class NetworkRequest2 {

	private final HttpMethod method;
	private final byte[] body;
	private final String url;
	private final Map<String, String> headers;
	private final int connectTimeout;
	private final int readTimeout;

	public NetworkRequest2(final String url, final HttpMethod method, final byte[] body, final Map<String, String> headers,
			final int connectTimeout, final int readTimeout) {
		this.method = method;
		this.body = body;
		this.url = url;
		this.headers = headers;
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
	}

	public byte[] getBody() {
		return body;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public HttpMethod getMethod() {
		return method;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public String getUrl() {
		return url;
	}
}
