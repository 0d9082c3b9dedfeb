package com.renlafen.officeassistant.activity.remind;

/**
 * Wheel adapter interface
 * 
 */
public interface WheelAdapter {
	
    /**
     * 
     * 得到项目数
     */
    public int getItemsCount();
    
    /**
     * 
     * 项目
     * 
     * @param index 项的索引
     * 
     */
    public String getItem(int index);
    
    /**
     * 
     * 得到最大长度。
     * 
     * 滚轮，可以用这个值来确定在宽度
     */
    public int getMaximumLength();
}
