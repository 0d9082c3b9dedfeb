/*
 * Plain public fields for the file manager options; nothing here checks their values.
 */
package com.renlafen.officeassistant.bean;

/**
 * The file manager settings.
 */
public class MoreFileBean {

	public int tpyecode;
	public int tpyeface;
	public boolean viewdirectory;
	public boolean viewfile;
	public boolean viewmydoc;
	public boolean viewopened;
}
