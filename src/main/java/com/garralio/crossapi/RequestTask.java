/*
 * Fetches a URL on a background thread and answers its trimmed UTF-8 body, or the fallback given
 * as the second argument. As an AsyncTask, the answer reaches the subclass's onPostExecute on the
 * UI thread.
 */
package com.garralio.crossapi;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs params[0] and answers its body; when the request fails, or the body is empty, it answers
 * params[1] instead.
 */
public abstract class RequestTask extends AsyncTask<String, String, String> {

	@Override
	protected String doInBackground(String... params) {

		HttpURLConnection connection = null;

		try {
			URL url = new URL(params[0]);
			connection = (HttpURLConnection) url.openConnection();
			connection.connect();

			// Any status other than 200 answers the fallback without reading a body, including
			// other 2xx codes.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				CrossAPI.log.info(String.format("Http error: %d", connection.getResponseCode()));
				return params[1];
			}

			InputStream inputStream = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte data[] = new byte[4096];
			int count;
			while ((count = inputStream.read(data)) != -1) {
				body.write(data, 0, count);
			}
			inputStream.close();

			// Trimming comes first, so a body of only whitespace also counts as empty and answers
			// params[1].
			String result = body.toString("UTF-8").trim();
			return result.length() > 0 ? result : params[1];
		} catch (Exception e) {
			CrossAPI.log.info("", e);
			return params[1];
		} finally {
			// Runs on every path, including the early returns and the catch, so each connection is
			// released.
			if (connection != null)
				connection.disconnect();
		}
	}

}
