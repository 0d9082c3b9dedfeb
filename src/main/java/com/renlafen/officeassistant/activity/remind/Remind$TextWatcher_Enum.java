/*
 * Filters a list as the user types: each text change rebuilds remind.newlist from getNewData on
 * the full current text of edit and attaches a fresh ConAdapter to mListView. The before and after
 * callbacks do nothing.
 */
package com.renlafen.officeassistant.activity.remind;

import android.text.Editable;
import android.text.TextWatcher;

class Remind$TextWatcher_Enum implements TextWatcher {
    final Remind remind;

    Remind$TextWatcher_Enum(final Remind remind) {
        this.remind = remind;
    }

    public void afterTextChanged(final Editable editable) {
    }

    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        // The clear runs before the null check, so when edit has no text, newlist stays empty and
        // mListView keeps its previous adapter.
        this.remind.newlist.clear();
        if (this.remind.edit.getText() != null) {
            final String newData = this.remind.edit.getText().toString();
            this.remind.newlist = this.remind.getNewData(newData);
            this.remind.coAdapter = new ConAdapter(this.remind, this.remind.newlist, this.remind.PortRait, this.remind.den);
            this.remind.mListView.setAdapter(this.remind.coAdapter);
        }
    }
}
