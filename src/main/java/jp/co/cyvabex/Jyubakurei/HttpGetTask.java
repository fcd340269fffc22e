/*
 * Runs one HTTP GET on a background thread and returns the UTF-8 body as a string, or null on any
 * failure.
 */
package jp.co.cyvabex.Jyubakurei;

import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

public class HttpGetTask extends AsyncTask<Void, Void, String> {

	private String url = null;

	public HttpGetTask(String url) {
		this.url = url;
	}

	@Override
	protected String doInBackground(Void... params) {

		String resp = "";
		AndroidHttpClient httpClient = null;

		try {
			httpClient = AndroidHttpClient.newInstance("Android UserAgent");
			// GETで送信
			HttpGet request = new HttpGet(url);

			HttpResponse res = httpClient.execute(request);

			// Streamで読み取る
			BufferedReader reader = new BufferedReader(new InputStreamReader(res.getEntity().getContent(), "UTF-8"));
			StringBuilder builder = new StringBuilder();
			String line = null;
			// 改行区切りで読み取る
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}

			resp = builder.toString();

		} catch(Exception e) {
			e.printStackTrace();
			// Null marks a failure, unlike "", which means an empty body.
			resp = null;
		} finally {
			// The client is closed in finally, whether the request succeeded or threw.
			if (httpClient != null && httpClient.getConnectionManager() != null) {
                httpClient.close();
            }
		}

		return resp;
	}
}
