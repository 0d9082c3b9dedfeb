/*
 * Comparator that Remind$3 uses to sort calitemList once a day is selected, ordering Evparam items
 * by the date DateUtil.stringToDate parses from getDate(), earlier first.
 */
package com.renlafen.officeassistant.activity.remind;

import java.util.Comparator;

class Remind$3$1 implements Comparator<Evparam> {
    final Remind$3 parent;

    Remind$3$1(final Remind$3 parent) {
        this.parent = parent;
    }

    /**
     * Ascending by parsed date; equal dates give 0.
     */
    public int compare(final Evparam evparam, final Evparam evparam2) {
        int n = 0;
        if (DateUtil.stringToDate(evparam.getDate()).after(DateUtil.stringToDate(evparam2.getDate()))) {
            n = 1;
        } else if (DateUtil.stringToDate(evparam.getDate()).before(DateUtil.stringToDate(evparam2.getDate()))) {
            n = -1;
        }
        return n;
    }
}
