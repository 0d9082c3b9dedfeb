// Stand-in for the third-party analytics SDK's online-config handler.
package com.talmetec.agent.config;

import com.talmetec.agent.SessionConfig;

public class ConfigHandler {
	private SessionConfig config;

	public void setConfig(SessionConfig config) {
		this.config = config;
	}
}
