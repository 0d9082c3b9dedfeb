/*
 * Mutable holder pairing a string list with a time string and an integer label, all accessed
 * through unchecked getters and setters.
 */
package com.renlafen.officeassistant.activity.recorder;

import java.util.ArrayList;
import java.util.List;

//播放录音数据
public class PlayRecordBean {
    /**
     * Starts empty; setList stores the caller's reference as is, even null.
     */
    List<String> list = new ArrayList<String>();
    private String time;
    private int lableItem;
    

    public int getLableItem() {
        return lableItem;
    }

    public List<String> getList() {
        return list;
    }

    public String getTime() {
        return time;
    }

    public void setLableItem(int lableItem) {
        this.lableItem = lableItem;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
