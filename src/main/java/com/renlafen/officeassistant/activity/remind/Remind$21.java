/*
 * Handles a tap on a row of the selected-day list by finding the stored record whose time equals
 * the tapped item's curdate and opening EditRemind on it. The search walks remind.reList and
 * leaves the match in the shared remind.recorderBean field. Every intent extra is read from that
 * field, so the search must finish before the intent is built. The selected day comes from the
 * static Remind.iSelectedYear, iSelectedMonth and iSelectedDay, which the day-cell handler in
 * Remind$3 sets. The editor's result returns to the activity under request code 4.
 */
package com.renlafen.officeassistant.activity.remind;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renlafen.officeassistant.bean.RecorderBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class Remind$21 implements AdapterView.OnItemClickListener {
    final Remind remind;

    Remind$21(final Remind remind) {
        this.remind = remind;
    }

    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(1, Remind.iSelectedYear);
        calendar.set(2, Remind.iSelectedMonth);
        calendar.set(5, Remind.iSelectedDay);
        final long timeInMillis = calendar.getTimeInMillis();
        final Calendar now = Calendar.getInstance();
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        now.setTimeInMillis(System.currentTimeMillis());
        final long timeInMillis2 = now.getTimeInMillis();
        // Keeps only the first 10 characters of the formatted current time, the yyyy-MM-dd part,
        // so the retime test below matches any item whose retime text contains today's date.
        final String substring = simpleDateFormat.format(new Date(timeInMillis2)).substring(0, 10);
        final List<RecorderBean> list = new ArrayList<RecorderBean>();
        final long n = timeInMillis + 86400000L;
        for (int i = 0; i < this.remind.reList.size(); ++i) {
            this.remind.recorderBean = this.remind.reList.get(i);
            if (timeInMillis <= this.remind.recorderBean.getrecorderTimeString() && this.remind.recorderBean.getrecorderTimeString() <= n) {
                list.add(this.remind.reList.get(i));
            }
        }
        int n2 = 0;
        while (n2 < this.remind.reList.size()) {
            // Each step overwrites the shared remind.recorderBean, so after the break it holds the
            // matched record that the extras below read.
            this.remind.recorderBean = this.remind.reList.get(n2);
            // Stops at the first record whose time equals the tapped item's curdate; if none
            // match, the editor is not opened.
            if (this.remind.calitemList.get(position).curdate != this.remind.recorderBean.getrecorderTimeString()) {
                ++n2;
            }
            else {
                // A tapped item dated today clears remind.curdatedis before the editor opens;
                // items on other days leave it as it was.
                if (this.remind.calitemList.get(position).retime.contains(substring)) {
                    this.remind.curdatedis = false;
                }
                break;
            }
        }
        // n2 reaches reList.size() only when no record matched, including when reList is empty,
        // and then the tap does nothing.
        if (n2 >= this.remind.reList.size()) {
            return;
        }
        // editmode true tells EditRemind it is editing an existing record, whereas Remind$6 sends
        // false when it creates a new one.
        this.remind.editmode = true;
        final Intent intent = new Intent(this.remind, EditRemind.class);
        intent.putExtra("remindstring", this.remind.recorderBean.getrecorderString());
        intent.putExtra("id", this.remind.recorderBean.getId());
        intent.putExtra("time", this.remind.recorderBean.getrecorderTimeString());
        intent.putExtra("contact", this.remind.recorderBean.getrecorderContact());
        intent.putExtra("musicstring", this.remind.recorderBean.getrecorderMusicString());
        intent.putExtra("editmode", this.remind.editmode);
        intent.putExtra("repeat", this.remind.recorderBean.getrecorderReCount());
        intent.putExtra("path", this.remind.recorderBean.getrecorderMusicPath());
        this.remind.startActivityForResult(intent, 4);
    }
}
