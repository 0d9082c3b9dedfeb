package com.renlafen.officeassistant.bean;

import com.google.gson.Gson;

/**
 * A bean saved in the settings as JSON.
 */
public class JsonBean {

	public String toJsonStr() {
		return new Gson().toJson(this);
	}

	/** Returns a new bean of the same class read from the JSON. */
	public Object initWithJsonStr(String json) {
		return new Gson().fromJson(json, getClass());
	}
}
