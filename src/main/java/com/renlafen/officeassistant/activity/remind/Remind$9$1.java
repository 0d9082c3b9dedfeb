/*
 * Key listener of the delete dialog: every key event, down and up alike, refreshes evAdapter, and
 * returning false leaves the key to the dialog's normal handling.
 */
package com.renlafen.officeassistant.activity.remind;

import android.content.DialogInterface;
import android.view.KeyEvent;

class Remind$9$1 implements DialogInterface.OnKeyListener {
    final Remind$9 parent;

    Remind$9$1(final Remind$9 parent) {
        this.parent = parent;
    }

    public boolean onKey(final DialogInterface dialogInterface, final int n, final KeyEvent keyEvent) {
        this.parent.remind.evAdapter.notifyDataSetChanged();
        return false;
    }
}
