/*
 * Stands in for android.net.http.AndroidHttpClient (no longer in Android): hands each request on to
 * Apache HttpClient 4.5 (org.apache.httpcomponents:httpclient) with the given user agent. Plain
 * http only: HttpClient's https socket factory cannot load beside the old org.apache.http.conn.ssl
 * classes that Robolectric's android-all still holds.
 */
package android.net.http;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

import standin.Record;

public final class AndroidHttpClient {
    private final CloseableHttpClient mClient;

    private AndroidHttpClient(String userAgent) {
        Registry<ConnectionSocketFactory> http = RegistryBuilder.<ConnectionSocketFactory>create()
                .register("http", PlainConnectionSocketFactory.getSocketFactory()).build();
        mClient = HttpClientBuilder.create().setUserAgent(userAgent)
                .setConnectionManager(new PoolingHttpClientConnectionManager(http)).build();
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
