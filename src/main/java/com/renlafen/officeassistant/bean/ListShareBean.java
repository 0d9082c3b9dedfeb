/*
 * Keeps the share servers in one list, saved and restored as JSON through the inherited JsonBean
 * methods; the list starts empty, not null.
 */
package com.renlafen.officeassistant.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved Windows share servers.
 */
public class ListShareBean extends JsonBean {

	private List<WinShareBean> listBean = new ArrayList<WinShareBean>();

	public List<WinShareBean> getListBean() {
		return listBean;
	}

	public void setListBean(List<WinShareBean> listBean) {
		this.listBean = listBean;
	}
}
