/*
 * On any message, re-reads the default display's width and height into the activity, derives
 * PortRait from the current orientation, and then calls coninit to rebuild the view with those
 * values.
 */
package com.renlafen.officeassistant.activity.remind;

import android.os.Handler;
import android.os.Message;
import android.view.Display;

class Remind$5 extends Handler {
    final Remind remind;

    Remind$5(final Remind remind) {
        this.remind = remind;
    }

    public void handleMessage(final Message message) {
        final Display defaultDisplay = this.remind.getWindowManager().getDefaultDisplay();
        this.remind.screenWidth = defaultDisplay.getWidth();
        this.remind.screenHeight = defaultDisplay.getHeight();
        // Orientation 2 is landscape and 1 is portrait; any other value leaves PortRait unchanged.
        if (this.remind.getResources().getConfiguration().orientation == 2) {
            this.remind.PortRait = false;
        }
        else if (this.remind.getResources().getConfiguration().orientation == 1) {
            this.remind.PortRait = true;
        }
        this.remind.coninit();
    }
}
