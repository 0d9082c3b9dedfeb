/*
 * Deletes a reminder when the positive button of the long-press dialog is pressed. It narrows
 * remind.reList to records timed between curtime and curtime1 inclusive. Among those, it finds the
 * one whose time, formatted as yyyy-MM-dd HH:mm:ss, equals the retime text of the evitemList item
 * at the stored position. That record is removed from evitemList, the database and reList, and
 * Cancelremind is called on it. The adapters are then refreshed, and an emptied evitemList is
 * refilled with a single placeholder.
 */
package com.renlafen.officeassistant.activity.remind;

import com.dropbox.client2.SystemUtil;
import android.content.DialogInterface;

import com.renlafen.officeassistant.bean.RecorderBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class Remind$9$2 implements DialogInterface.OnClickListener {
    final Remind$9 parent;
    private final int position;

    Remind$9$2(final Remind$9 parent, final int position) {
        this.parent = parent;
        this.position = position;
    }

    public void onClick(final DialogInterface dialogInterface, final int n) {
        // which -1 is DialogInterface.BUTTON_POSITIVE; any other button does nothing here.
        if (n == -1) {
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            final Date date = new Date();
            final List<RecorderBean> list = new ArrayList<RecorderBean>();
            // Each pass overwrites the shared remind.recorderBean, so the second loop must set it
            // again before using it.
            for (int i = 0; i < this.parent.remind.reList.size(); ++i) {
                this.parent.remind.recorderBean = this.parent.remind.reList.get(i);
                if (this.parent.remind.curtime <= this.parent.remind.recorderBean.getrecorderTimeString() && this.parent.remind.recorderBean.getrecorderTimeString() <= this.parent.remind.curtime1) {
                    list.add(this.parent.remind.reList.get(i));
                }
            }
            for (int j = 0; j < list.size(); ++j) {
                this.parent.remind.recorderBean = list.get(j);
                date.setTime(this.parent.remind.recorderBean.getrecorderTimeString());
                if (this.parent.remind.evitemList.get(this.position).retime.equals(simpleDateFormat.format(date)) && this.parent.remind.evitemList.size() > 0) {
                    this.parent.remind.evitemList.remove(this.position);
                    // deleteRecorder receives the record's time in milliseconds written as a
                    // decimal string, not its id.
                    this.parent.remind.recorderdb.deleteRecorder(new StringBuilder().append(this.parent.remind.recorderBean.getrecorderTimeString()).toString());
                    this.parent.remind.reList.remove(this.parent.remind.recorderBean);
                    this.parent.remind.Cancelremind(this.parent.remind.recorderBean);
                    SystemUtil.setListViewHeightBasedOnChildren(this.parent.remind.curdaylist);
                    // break stops after the first match, so one confirmation removes at most one
                    // reminder.
                    break;
                }
            }
            this.parent.remind.evAdapter.notifyDataSetChanged();
            this.parent.remind.monthAdapter.notifyDataSetChanged();
            // When evitemList becomes empty, it gets one null entry and a new EvAdapter, monthlist
            // is shown, and long presses on curdaylist are switched off.
            if (this.parent.remind.evitemList.size() == 0) {
                this.parent.remind.evitemList.add(null);
                this.parent.remind.evAdapter = new EvAdapter(this.parent.remind, this.parent.remind.evitemList, this.parent.remind.PortRait, this.parent.remind.den);
                this.parent.remind.curdaylist.setAdapter(this.parent.remind.evAdapter);
                this.parent.remind.monthlist.setVisibility(0);
                this.parent.remind.curdatedis = false;
                if (!this.parent.remind.curdatedis) {
                    this.parent.remind.curdaylist.setOnItemLongClickListener(null);
                }
                // Both list heights are recomputed because their contents changed.
                SystemUtil.setListViewHeightBasedOnChildren(this.parent.remind.curdaylist);
                SystemUtil.setListViewHeightBasedOnChildren(this.parent.remind.monthlist);
            }
        }
    }
}
