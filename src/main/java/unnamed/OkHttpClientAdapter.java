/*
 * Executes a RestClient request synchronously with OkHttp and turns the outcome into a Response.
 * execute() builds the body, URL, method and headers from the RestClient. It then gets a freshly
 * built client from createClientBuilder(), runs the call and copies the status code, body bytes
 * and header multimap into the Response. Any exception becomes an error Response for the same URL
 * instead of being thrown.
 */
package unnamed;

import hu.accedo.commons.net.restclient.Response;
import hu.accedo.commons.net.restclient.RestClient;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

public class OkHttpClientAdapter implements RestClientHandler {


    /**
     * Subclasses may override this, and a new builder is made on every execute(). When f() is
     * non-null, a 10 MiB (10,485,760-byte) cache goes in an okhttp3 subdirectory of it. The values
     * of i() and j() are applied as milliseconds.
     */
    protected ClientBuilderBase.Builder createClientBuilder(RestClient restClient) {
        ClientBuilderBase.Builder builder = new ClientBuilderBase.Builder();

        if (restClient.f() != null) {
            builder.cache(new okhttp3.Cache(new File(restClient.f(), "okhttp3"), 10 * 1024 * 1024));
        }

        builder.connectTimeout(restClient.i(), TimeUnit.MILLISECONDS);
        builder.readTimeout(restClient.j(), TimeUnit.MILLISECONDS);

        return builder;
    }

    @Override
    public Response execute(RestClient restClient) {
        try {
            byte[] body = restClient.h();

            // When HttpMethodUtil.requiresRequestBody is true for the method name and no bytes
            // were given, an empty body is sent rather than none.
            if (HttpMethodUtil.requiresRequestBody(restClient.g().name()) && body == null) {
                body = "".getBytes(restClient.d());
            }

            RequestBody requestBody = (body != null ? RequestBody.create(null, body) : null);

            RequestBuilder2.Builder builder = new RequestBuilder2.Builder();
            builder
                .url(restClient.k())
                .method(restClient.g().name(), requestBody);

            // Each value of a multi-valued header is added as its own header entry, so repeated
            // values are kept.
            for (Map.Entry<String, List<String>> entry : restClient.e().entrySet()) {
                for (String v : entry.getValue()) {
                    builder.addHeader(entry.getKey(), v);
                }
            }

            ClientBuilderBase.Builder clientBuilder = createClientBuilder(restClient);
            Call call = clientBuilder.build().newCall(builder.build()).execute();

            return new Response(
                restClient.k(),
                restClient.d(),
                call.code(),
                (call.body() != null ? call.body().bytes() : null),
                call.headers().toMultimap()
            );
        } catch (Exception e) {
            return new Response(restClient.k(), e);
        }
    }
}
