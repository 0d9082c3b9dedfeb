/*
 * Comparator that orders Evparam items by the date DateUtil.stringToDate parses from getDate(),
 * earlier first, parsing the strings again for each test.
 */
package com.renlafen.officeassistant.activity.remind;

import java.util.Comparator;

class Remind$22 implements Comparator<Evparam> {
    final Remind remind;

    Remind$22(final Remind remind) {
        this.remind = remind;
    }

    /**
     * Orders by parsed date ascending; equal dates compare as 0.
     */
    public int compare(final Evparam evparam, final Evparam evparam2) {
        // Starts at -1, the result that remains when the first date is before the second.
        int n = -1;
        if (DateUtil.stringToDate(evparam.getDate()).after(DateUtil.stringToDate(evparam2.getDate()))) {
            n = 1;
        } else if (!DateUtil.stringToDate(evparam.getDate()).before(DateUtil.stringToDate(evparam2.getDate()))) {
            n = 0;
        }
        return n;
    }
}
