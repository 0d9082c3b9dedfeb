package com.renlafen.officeassistant.config;

/**
 * The screen orientation setting. The order is stored: "themskin"/"screen" keeps the ordinal.
 */
public enum ScreenOrientation {
	Auto, Portrait, LandSpace
}
