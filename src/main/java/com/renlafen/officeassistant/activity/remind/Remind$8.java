/*
 * Comparator for ArrayDate items using the same rule as the Evparam comparators: both getDate()
 * strings pass through DateUtil.stringToDate, and the earlier parsed date sorts first.
 */
package com.renlafen.officeassistant.activity.remind;

import java.util.Comparator;

class Remind$8 implements Comparator<ArrayDate> {
    final Remind remind;

    Remind$8(final Remind remind) {
        this.remind = remind;
    }

    /**
     * Sorts ArrayDate by parsed date ascending; ties yield 0.
     */
    public int compare(final ArrayDate arrayDate, final ArrayDate arrayDate2) {
        int n = 0;
        if (DateUtil.stringToDate(arrayDate.getDate()).after(DateUtil.stringToDate(arrayDate2.getDate()))) {
            n = 1;
        } else if (DateUtil.stringToDate(arrayDate.getDate()).before(DateUtil.stringToDate(arrayDate2.getDate()))) {
            n = -1;
        }
        return n;
    }
}
