/*
 * Pairs a display text with a weibo ID in two public mutable fields.
 */
package com.renlafen.officeassistant.activity.more;

public class WeiBoParam {
	public WeiBoParam(String txtString, String weiboID) {
		super();
		this.txtString = txtString;
		this.weiboID = weiboID;
	}
	public String txtString="";
	public String weiboID="";
}
