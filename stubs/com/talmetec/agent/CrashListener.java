// Stand-in for the third-party analytics SDK's crash callback.
package com.talmetec.agent;

import android.content.Context;

interface CrashListener {
	void onCrash(Context context, Throwable ex);
}
