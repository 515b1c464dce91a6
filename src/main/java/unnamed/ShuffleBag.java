package unnamed;

import com.sensiblemobiles.efishing.ScaleUtil;

/**
 * Hands out the integers of a fixed range in random order.
 */
final class ShuffleBag
{
	private int[] pool = null;

	private int size = -1;

	private int remaining = 0;

	public ShuffleBag(int min, int max)
	{
		// The range is inclusive: (3, 5) gives the pool 3, 4, 5 and a size of 3.
		size = (max - min) + 1;
		pool = new int[size];
		int value = min;
		for (int i = 0; i < size; i++)
		{
			pool[i] = value++;
		}

		// set the remaining count to the size of the pool as initially the
		// whole list is available
		remaining = size;
	}

	/**
	 * Returns -1 once size values have been drawn; there is no refill.
	 */
	public int next()
	{
		// if out of stuff in the pool return -1.
		if (remaining <= 0)
			return -1;

		// pick a random position in the remaining part of the pool
		int position = ScaleUtil.randomBetween(0, remaining - 1);

		// save the value the chosen position points to
		int value = pool[position];

		// replace the chosen position with the last value of the
		// remaining part of the pool
		pool[position] = pool[remaining - 1];

		// shrink the remaining count and park the chosen value at its end
		remaining--;
		pool[remaining] = value;

		return value;
	}
}
