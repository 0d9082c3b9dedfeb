package com.renlafen.officeassistant.activity.remind;

import java.util.Comparator;

class Remind$22 implements Comparator<Evparam> {
    final Remind remind;

    Remind$22(final Remind remind) {
        this.remind = remind;
    }

    /**
     * Orders by parsed date ascending; it never returns 0, so equal dates compare as -1 both ways.
     */
    public int compare(final Evparam evparam, final Evparam evparam2) {
        int n = -1;
        if (DateUtil.stringToDate(evparam.getDate()).after(DateUtil.stringToDate(evparam2.getDate()))) {
            n = 1;
        }
        return n;
    }
}
