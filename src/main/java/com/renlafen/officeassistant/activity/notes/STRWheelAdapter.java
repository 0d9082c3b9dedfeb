/*
 * Wheel adapter listing five typeface style names; minValue and maxValue do not limit the items
 * and only feed getMaximumLength.
 */
package com.renlafen.officeassistant.activity.notes;

public class STRWheelAdapter implements WheelAdapter {
    // The default min value
    private static final int DEFAULT_MIN_VALUE = 0;
    // The default max value
    public static final int DEFAULT_MAX_VALUE = 9;
    private int minValue;
    private int maxValue;
    
    // format字符串
   
    private String format;
    String[] styleStrings;
    public STRWheelAdapter() {
        this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }
    
    public STRWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;

    	styleStrings=new String[] {"DEFAULT","DEFAULT_BOLD","MONOSPACE","SANS_SERIF","SERIF"};
    }
    
    public STRWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    	styleStrings=new String[] {"DEFAULT","DEFAULT_BOLD","MONOSPACE","SANS_SERIF","SERIF"};		
    	
    }

    
    @Override
    public String getItem(int index) {
        // Valid indexes are 0 to 4, the length of styleStrings; anything else gives null, and a
        // non-null format is applied with String.format.
        if (index >= 0 && index < getItemsCount()) {
        	String strValue = styleStrings[index];
            if (format != null) {
                return String.format(format, strValue);
            }
            return strValue;
        } else {
            return null;
        }
    }
    
    @Override
    public int getItemsCount() {
        return styleStrings.length;
    }
    
    @Override
    public int getMaximumLength() {
        // Width is the digit count of the larger bound's magnitude plus one for a minus sign:
        // defaults 0 and 9 give 1, bounds -10 and 5 give 2 plus 1, so 3.
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int maxLen = Integer.toString(max).length();
        if (minValue < 0) {
            maxLen++;
        }
        return maxLen;
    }
}
