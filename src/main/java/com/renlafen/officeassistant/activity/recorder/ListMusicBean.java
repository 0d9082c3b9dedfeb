/*
 * Wraps the list of recording entries in a JsonBean subclass.
 */
package com.renlafen.officeassistant.activity.recorder;

import com.renlafen.officeassistant.bean.JsonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved list of recordings.
 */
public class ListMusicBean extends JsonBean {

	/**
	 * Starts empty rather than null; setListBean stores the caller's list itself in its place.
	 */
	private List<MusicBean> listBean = new ArrayList<MusicBean>();

	public List<MusicBean> getListBean() {
		return listBean;
	}

	public void setListBean(List<MusicBean> listBean) {
		this.listBean = listBean;
	}
}
