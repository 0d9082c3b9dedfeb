/*
 * Comparator for Evparam items that parses both getDate() strings with DateUtil.stringToDate and
 * puts the earlier date first. It parses again for the before test, so one comparison can parse
 * four times.
 */
package com.renlafen.officeassistant.activity.remind;

import java.util.Comparator;

class Remind$7 implements Comparator<Evparam> {
    final Remind remind;

    Remind$7(final Remind remind) {
        this.remind = remind;
    }

    /**
     * Ascending by parsed date; ties return 0.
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
