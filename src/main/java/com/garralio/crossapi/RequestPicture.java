/*
 * Background task that downloads one game's picture from the promo server into the game's file and
 * returns whether it succeeded. Only the first game passed is used; subclasses supply
 * onPostExecute, which AsyncTask runs on the main thread with the result.
 */
package com.garralio.crossapi;

import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class RequestPicture extends AsyncTask<CrossGame, String, Boolean> {

	@Override
	protected Boolean doInBackground(CrossGame... params) {

		CrossGame game = params[0];
		String pictureLink = String.format("http://www.promo-server.example/get/i/%s-300.png", game.getId());

		HttpURLConnection connection = null;

		InputStream inputStream = null;
		OutputStream outputStream = null;

		try {
			URL url = new URL(pictureLink);
			connection = (HttpURLConnection) url.openConnection();
			connection.connect();

			// Any status other than 200 returns false before the file is opened, leaving an
			// existing picture as it was.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				CrossAPI.log.info(String.format("Http error: %d", connection.getResponseCode()));
				return false;
			}

			inputStream = connection.getInputStream();

			outputStream = new FileOutputStream(game.getFile());

			byte data[] = new byte[4096];
			long total = 0;
			int count;
			while ((count = inputStream.read(data)) != -1) {
				outputStream.write(data, 0, count);
				total += count;
			}

			inputStream.close();
		} catch (Exception e) {
			CrossAPI.log.info("", e);
			return false;
		} finally {
			try {
				if (outputStream != null)
					outputStream.close();
				if (inputStream != null)
					inputStream.close();
			} catch (IOException ignored) {
			}
			if (connection != null)
				connection.disconnect();
		}

		CrossAPI.log.info(String.format("Saved picture for '%s'. Path: %s", game.getId(), game.getFile().getAbsolutePath()));

		return true;
	}

}
