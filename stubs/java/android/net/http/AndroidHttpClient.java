/*
 * Stands in for android.net.http.AndroidHttpClient (no longer in Android): hands each request on to
 * Apache HttpClient 4.5 (org.apache.httpcomponents:httpclient) with the given user agent.
 */
package android.net.http;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

import standin.Record;

public final class AndroidHttpClient {
    private final CloseableHttpClient mClient;

    private AndroidHttpClient(String userAgent) {
        mClient = HttpClientBuilder.create().setUserAgent(userAgent).build();
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(userAgent);
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        Record.add("AndroidHttpClient", request.getMethod() + " " + request.getURI());
        return mClient.execute(request);
    }

    @SuppressWarnings("deprecation")
    public ClientConnectionManager getConnectionManager() {
        return mClient.getConnectionManager();
    }

    public void close() {
        try {
            mClient.close();
        } catch (IOException e) {
            Log.w("AndroidHttpClient", "close", e);
        }
    }
}
