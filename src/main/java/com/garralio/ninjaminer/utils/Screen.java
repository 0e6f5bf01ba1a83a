package com.garralio.ninjaminer.utils;

public class Screen
{
	public static float
		width, height,
		mX, mY,
		touchMultiX, touchMultiY,
		modulatedWidth, modulatedHeight,
		borderWidth, borderHeight,
		x1, y1,
		x2, y2;

	public static float uiScale = 2.5f;

	// HOW TO SCALE TOUCH COORDINATES TO UNITS THAT MATCH THE UI
	public static float touchToUI;

	public static void setSize(float width, float height)
	{
		Screen.width = width;
		Screen.height = height;

		mX = width / 2;
		mY = height / 2;

		//THIS IS TO RESIZE THE SCREEN AND KICK EVERYTHING IN GAME INTO FIT
		modulatedWidth = (480f / height) * width;
		modulatedHeight = 480f;

		// Multiplying raw touch coordinates by these gives modulated units.
		touchMultiX = modulatedWidth / Screen.width;
		touchMultiY = modulatedHeight / Screen.height;
	}
}
