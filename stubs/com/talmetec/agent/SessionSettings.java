// Stand-in for the third-party analytics SDK's session settings.
package com.talmetec.agent;

final class SessionSettings {
	/** Time in ms an app may be paused before the next resume starts a new session. */
	static long sessionInterval = 30000L;
}
