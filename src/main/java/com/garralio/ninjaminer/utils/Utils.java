/*
 * Static geometry and number-formatting helpers; the two distance methods reuse the shared static
 * scratch fields for their coordinate differences.
 */
package com.garralio.ninjaminer.utils;

public class Utils
{
	private static float dX, dY; // TO MAKE FINDING DISTANCES QUICKER/CONDENSED

	public static int sign(float f)
	{
		return f > 0.0f ? +1 :
			   f == 0.0f ? 0 : -1;
	}

	public static float getDistanceNoSqrt(float x1, float y1, float x2, float y2)
	{
		dX = x1 - x2;
		dY = y1 - y2;
		
		return dX * dX + dY * dY;
	}

	public static String numericString(int totalScore)
	{
	    // Values above 999,999,999 are capped, so the result shows at most nine digits.
	    if (totalScore > 999999999)
	        totalScore = 999999999;

	    if (totalScore >= 1000) {
	        StringBuilder sb = new StringBuilder("");
	        int periods = 0;
	        String temp = String.valueOf(totalScore);
	        int length = temp.length();

	        for(int i = length - 1; i >= 0; --i) { 
	            sb.append(temp.charAt(i));
	            ++periods;

	            // Example: 1234567 is read right to left with a comma after every third digit,
	            // then reversed to 1,234,567; the i > 0 check avoids a leading comma.
	            if(periods % 3 == 0 && i > 0) {
	                sb.append(',');
	            }
	        }

	        sb.reverse();
	        return sb.toString();
	    } else {
	        return String.valueOf(totalScore);
	    }
	}

	public static float getDistance(float x1, float y1, float x2, float y2)
	{
		dX = x1 - x2;
		dY = y1 - y2;

		return (float)Math.sqrt(dX * dX + dY * dY);
	}

	public static float getDirection2(float x1, float y1, float x2, float y2)
	{
		// The result is the negated atan2 angle, in radians.
		return (float)-Math.atan2(y2 - y1, x2 - x1);
	}
}
