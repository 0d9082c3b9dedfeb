/*
 * Forwards a tap to the activity's NextClick, the same call Remind$3 makes for a day tap while
 * AppState.isEditing and isPrinting are set.
 */
package com.renlafen.officeassistant.activity.remind;

import android.view.View;

class Remind$Next_MonthOnClickListener implements View.OnClickListener {
    final Remind remind;

    Remind$Next_MonthOnClickListener(final Remind remind) {
        this.remind = remind;
    }

    public void onClick(final View view) {
        this.remind.NextClick();
    }
}
