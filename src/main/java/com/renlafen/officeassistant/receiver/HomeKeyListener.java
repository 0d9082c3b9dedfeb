/*
 * Callback pair HomeKeyWatcher calls for a "homekey" or "recentapps" broadcast.
 */
package com.renlafen.officeassistant.receiver;

public interface HomeKeyListener {

	void onHomePressed();

	void onHomeLongPressed();
}
