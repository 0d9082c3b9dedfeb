/*
 * A long press on a list row opens a confirmation dialog. Its delete button runs Remind$9$2 with
 * the pressed position, its cancel button runs Remind$9$3, and its key events go to Remind$9$1.
 */
package com.renlafen.officeassistant.activity.remind;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.renlafen.officeassistant.R;

class Remind$9 implements AdapterView.OnItemLongClickListener {
    final Remind remind;

    Remind$9(final Remind remind) {
        this.remind = remind;
    }

    public boolean onItemLongClick(final AdapterView<?> adapterView, final View view, final int position, final long n) {
        new AlertDialog.Builder(this.remind).setTitle(R.string.de_remind).setOnKeyListener(new Remind$9$1(this)).setPositiveButton(R.string.delete, new Remind$9$2(this, position)).setNegativeButton(R.string.cancel, new Remind$9$3(this)).create().show();
        // Returning false reports the long press as not consumed.
        return false;
    }
}
