package com.renlafen.officeassistant.activity.remind;

/**
 * Wheel adapter over an array; each item shows its toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	private T items[];

	public ArrayWheelAdapter(T items[]) {
		this.items = items;
	}

	@Override
	public String getItem(int index) {
		// Returns null for an index outside the array.
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public int getMaximumLength() {
		int maxLen = 0;
		for (int i = 0; i < items.length; i++) {
			maxLen = Math.max(maxLen, items[i].toString().length());
		}
		return maxLen;
	}
}
