/*
 * Forwards a tap to the activity's PreClick, the same call Remind$3 makes for a day tap while
 * AppState.isEditing is set and isPrinting is not.
 */
package com.renlafen.officeassistant.activity.remind;

import android.view.View;

class Remind$Pre_MonthOnClickListener implements View.OnClickListener {
    final Remind remind;

    Remind$Pre_MonthOnClickListener(final Remind remind) {
        this.remind = remind;
    }

    public void onClick(final View view) {
        this.remind.PreClick();
    }
}
