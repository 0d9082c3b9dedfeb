package com.renlafen.officeassistant.receiver;

/**
 * Told when the web server can serve (storage mounted and network up) and when it can't.
 */
public interface ServStateListener {

	void onServAvailable();

	void onServUnavailable();
}
