/*
 * One promoted app: its id, its picture file <id>.png in the given folder, and a store link built
 * from CrossAPI's statics, so a CrossAPI must be constructed before getLink is called.
 */
package com.garralio.crossapi;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class CrossGame {

	private String id;
	private File picture;

	public CrossGame(String id, File imageDir) {
		this.id = id;
		picture = new File(imageDir, id + ".png");
	}

	public String getLink() {
		return String.format("http://www.promo-server.example/get/re.php?os=%s&id=%s&lg=%s", CrossAPI.getPlatform().getPlatformId(), id,
				CrossAPI.getLanguage());
	}

	public boolean isComplete() {
		boolean idOk = id != null && id.length() > 0;
		boolean pictureOk = picture != null && picture.exists();
		return idOk && pictureOk;
	}

	public String getId() {
		return id;
	}

	public File getFile() {
		return picture;
	}

	public boolean canUpdatePicture() {
		if (picture.exists()) {
			long dif = System.currentTimeMillis() - picture.lastModified();
			// toHours truncates, so a picture 72 h 59 min old still counts as fresh.
			if (TimeUnit.MILLISECONDS.toHours(dif) <= 72L) {
				return false;
			}
			return true;
		} else {
			return true;
		}
	}

}
