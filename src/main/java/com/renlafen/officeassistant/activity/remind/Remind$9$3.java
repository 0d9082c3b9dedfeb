/*
 * Negative-button handler of the delete dialog: it deletes nothing and only asks evAdapter and
 * monthAdapter to redraw from their current data.
 */
package com.renlafen.officeassistant.activity.remind;

import android.content.DialogInterface;

class Remind$9$3 implements DialogInterface.OnClickListener {
    final Remind$9 parent;

    Remind$9$3(final Remind$9 parent) {
        this.parent = parent;
    }

    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.parent.remind.evAdapter.notifyDataSetChanged();
        this.parent.remind.monthAdapter.notifyDataSetChanged();
    }
}
