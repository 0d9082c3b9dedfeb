/*
 * Handles the choice in a two-item dialog: index 0 opens EditRemind for a new reminder with
 * editmode false under request code 4, and index 1 opens RemindTemple under request code 14.
 */
package com.renlafen.officeassistant.activity.remind;

import android.content.DialogInterface;
import android.content.Intent;

class Remind$6 implements DialogInterface.OnClickListener {
    final Remind remind;

    Remind$6(final Remind remind) {
        this.remind = remind;
    }

    public void onClick(final DialogInterface dialogInterface, final int n) {
        if (n == 0) {
            this.remind.editmode = false;
            this.remind.startActivityForResult(new Intent(this.remind, EditRemind.class), 4);
            dialogInterface.dismiss();
        }
        else if (n == 1) {
            this.remind.startActivityForResult(new Intent(this.remind, RemindTemple.class), 14);
            dialogInterface.dismiss();
        }
    }
}
