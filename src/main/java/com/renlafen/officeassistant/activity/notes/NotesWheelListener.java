/*
 * On every change, sets the wheel's label to the fixed string given at construction, ignoring the
 * old and new values passed as i and j.
 */
package com.renlafen.officeassistant.activity.notes;

import com.renlafen.officeassistant.activity.remind.WheelView;

class NotesWheelListener
    implements OnWheelChangedListener
{
    final Notes notes;
    private final String label;

    NotesWheelListener(Notes n, String s)
    {
        notes = n;
        label = s;
    }

    @Override
    public void onChanged(WheelView wheelview, int i, int j)
    {
        wheelview.setLabel(label);
    }
}
