package com.renlafen.officeassistant.activity.notes;

import com.renlafen.officeassistant.activity.remind.NumericWheelAdapter;

/**
 * Wheel adapter for the pen widths of Notes.writesize; item i is the width at index i. As in
 * ColorWheelAdapter, min and max only size the text, not the list.
 */
public class WriteNemWheelAdapter extends NumericWheelAdapter implements WheelAdapter {

	String[] writesize;

	public WriteNemWheelAdapter(int minValue, int maxValue) {
		super(minValue, maxValue);
		writesize = new String[] { "1", "2", "3", "5", "10", "15", "20", "30" };
	}

	@Override
	public String getItem(int index) {
		return index >= 0 && index < writesize.length ? writesize[index] : null;
	}

	@Override
	public int getItemsCount() {
		return writesize.length;
	}
}
