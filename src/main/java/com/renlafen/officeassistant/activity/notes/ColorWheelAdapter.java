/*
 * Supplies ten localized note-color names as the items of a wheel adapter. getItem checks the
 * index against the name array and can pass the name through a format string. getMaximumLength
 * works out a width from the min/max range given to the constructor, not from the names.
 */
package com.renlafen.officeassistant.activity.notes;

import android.content.Context;

import com.renlafen.officeassistant.R;

public class ColorWheelAdapter implements WheelAdapter 
{
	  private static final int DEFAULT_MIN_VALUE = 0;

	    // default max value
	    public static final int DEFAULT_MAX_VALUE = 9;

	    /**
	     * These bounds only feed getMaximumLength; the item count comes from the length of
	     * writecolor, not from this range.
	     */
	    private int minValue;
	    private int maxValue;


	    /**
	     * Private and not set in the code shown, so getItem returns the plain names while it stays
	     * null.
	     */
	    private String format;
	    
	    String[] writecolor;

	    private boolean china = true;

	    /**
	     * Constructor
	     * @param minValue the wheel min value
	     * @param maxValue the wheel max value
	     */
	    public ColorWheelAdapter(Context cxt,int minValue, int maxValue) 
	    {
	        this.minValue = minValue;
	        this.maxValue = maxValue;
	        // Array order defines the index: 0 is yellow through 9 is black, so getItemsCount is
	        // 10 whatever minValue and maxValue are.
	        writecolor = new String[]{
	        		cxt.getString(R.string.note_yellow),
	        		cxt.getString(R.string.note_orange),
	        		cxt.getString(R.string.note_green),
	        		cxt.getString(R.string.note_cyan),
	        		cxt.getString(R.string.note_blue),
	        		cxt.getString(R.string.note_purple),
	        		cxt.getString(R.string.note_magenta),
	        		cxt.getString(R.string.note_red),
	        		cxt.getString(R.string.note_gray),
	        		cxt.getString(R.string.note_black)
	        };
	    }

	    /**
	     * {@inheritDoc}
	     */
	    public String getItem(int index) 
	    {
	        // An index that is negative or 10 or more returns null instead of throwing.
	        if (index >= 0 && index < getItemsCount()) 
	        {
	            String value;
	            value  = writecolor[index];
	            return format != null ? String.format(format, value) : value;
	        }
	        return null;
	    }

	    /**
	     * {@inheritDoc}
	     */
	    public int getItemsCount() 
	    {
	        return writecolor.length;
	    }

	    public int getMaximumLength() 
	    {
	        // Example: min 0, max 9 gives "9", length 1; min -12, max 9 gives max 12, length 2,
	        // plus 1 for the minus sign, so 3.
	        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
	        int maxLen = Integer.toString(max).length();
	        if(minValue < 0)
	        {
	            maxLen++;
	        }
	        return maxLen;
	    }
}
