package com.garralio.crossapi;

import android.graphics.BitmapFactory;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import java.io.File;

public class CrossAPILibgdxUtils {

	/**
	 * Returns null when the picture is missing or cannot be loaded.
	 */
	public static TextureRegion getRegion(CrossGame game) {
		File imageFile = game.getFile();
		String absolutePath = imageFile.getAbsolutePath();
		// "game.png" maps to "game_pot.png" in the same dir, a cached power-of-two copy.
		File imagePot = new File(absolutePath.substring(0, absolutePath.lastIndexOf('.')) + "_pot.png");

		if (!imageFile.exists()) {
			return null;
		}

		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// Reads only the size; no pixel data is decoded here.
			BitmapFactory.decodeFile(absolutePath, options);

			int width = options.outWidth;
			int height = options.outHeight;

			// A 300x200 image gives a 512x256 texture, and the region keeps the 300x200 corner.
			int p2Width = MathUtils.nextPowerOfTwo(width);
			int p2Height = MathUtils.nextPowerOfTwo(height);

			// The copy is rebuilt when the picture was fetched again after it was made.
			if (!imagePot.exists() || imagePot.lastModified() < imageFile.lastModified()) {
				createPotImage(imageFile, imagePot, p2Width, p2Height);
			}

			Texture texture = new Texture(new FileHandle(imagePot));
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			return new TextureRegion(texture, 0, 0, width, height);

		} catch (Exception e) {
			// A half-written copy is removed so the next call rebuilds it.
			if (imagePot.exists()) {
				imagePot.delete();
			}
			return null;
		}
	}

	private static void createPotImage(File imageFile, File imagePot, int p2Width, int p2Height) {
		// The source is drawn at the origin; the rest of the larger canvas stays blank.
		// The source is decoded first, so a picture that fails to decode leaves no canvas behind.
		Pixmap image = new Pixmap(new FileHandle(imageFile));
		Pixmap pixmap = new Pixmap(p2Width, p2Height, Pixmap.Format.RGBA4444);
		pixmap.drawPixmap(image, 0, 0);
		image.dispose();
		PixmapIO.writePNG(new FileHandle(imagePot), pixmap);
		pixmap.dispose();
	}

}
