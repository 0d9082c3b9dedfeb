// Stand-in for a listener type of the third-party analytics SDK; no method of it is called.
package com.talmetec.agent.model;

public interface SenderListener {
}
