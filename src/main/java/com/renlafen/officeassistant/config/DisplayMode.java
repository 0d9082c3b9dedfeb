package com.renlafen.officeassistant.config;

/**
 * The skin. The order is stored: "themskin"/"skin" keeps the ordinal.
 */
public enum DisplayMode {
	Standard, System, Simple
}
