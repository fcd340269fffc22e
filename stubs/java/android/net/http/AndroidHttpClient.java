package android.net.http;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;

public final class AndroidHttpClient {
    public static AndroidHttpClient newInstance(String userAgent) { throw new UnsupportedOperationException("skeleton"); }
    public HttpResponse execute(HttpUriRequest request) throws IOException { throw new UnsupportedOperationException("skeleton"); }
    public ClientConnectionManager getConnectionManager() { throw new UnsupportedOperationException("skeleton"); }
    public void close() { throw new UnsupportedOperationException("skeleton"); }
}
