/*
 * Measures elapsed time in milliseconds from startMeasuring and logs it under the tag TIME.
 */
package mobi.ixtevan.foolib.rest;

import android.util.Log;

public class Timer
{
	long reference = 0;

	// Must call startMeasuring before calling this
	public long getTime()
	{
		// Nanoseconds are divided by 1,000,000 with integer division, so 1,499,999,999 ns elapsed
		// gives 1499 ms.
		return (System.nanoTime()-reference)/1000000;
	}

	public void startMeasuring()
	{
		reference = System.nanoTime();
	}

	public void reportTime(String action, String label, String value)
	{
		long elapsed = getTime();
		Log.d("TIME", action + " " + label + " " + value + ": " + elapsed);
	}
}
