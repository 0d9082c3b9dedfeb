/*
 * Reacts to a tap on a calendar day cell, either turning it into month navigation or listing the
 * reminders that fall on that day. For a selection it stores the day in Remind's static
 * calSelected and iSelected fields and clears calitemList. It then walks every record from
 * recorderdb.getAllRecorders() and adds an Evparam for each record whose repeat count places it on
 * that day: 0 once, 1 daily, 2 weekly, 3 monthly, 4 yearly, as the tests below decide. Each match
 * rebuilds CalAdapter over calitemList and sets Remind.hasremind. The list is then sorted by date
 * with Remind$3$1, and if nothing matched, cal_content replaces callist.
 */
package com.renlafen.officeassistant.activity.remind;

import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.bean.RecorderBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class Remind$3 implements DateWidgetDayCell.OnItemClick {
    final Remind remind;

    Remind$3(final Remind remind) {
        this.remind = remind;
    }

    public void OnClick(final DateWidgetDayCell dateWidgetDayCell) {
        // While the shared AppState.isEditing flag is set, the tap becomes month navigation
        // instead of a selection: isPrinting picks NextClick, otherwise PreClick. The flag is
        // cleared so that the next tap selects a day.
        if (AppState.isEditing) {
            if (AppState.isPrinting) {
                this.remind.NextClick();
            }
            else {
                this.remind.PreClick();
            }
            AppState.isEditing = false;
        }
        else {
            // The cell's date becomes the shared selection. Remind$21 later rebuilds the same day
            // from iSelectedYear, iSelectedMonth and iSelectedDay when a row of callist is tapped.
            Remind.calSelected.setTimeInMillis(dateWidgetDayCell.getDate().getTimeInMillis());
            this.remind.GetNumFromDate(Remind.calSelected, this.remind.startDate);
            this.remind.selecteddate = false;
            Remind.iSelectedYear = Remind.calSelected.get(1);
            Remind.iSelectedMonth = Remind.calSelected.get(2);
            Remind.iSelectedDay = Remind.calSelected.get(5);
            // Cleared on every selection so callist shows only this day's matches; visibility 8 is
            // View.GONE and 0 is View.VISIBLE.
            this.remind.calitemList.clear();
            this.remind.cal_content.setVisibility(8);
            this.remind.callist.setVisibility(0);
            final Calendar instance = Calendar.getInstance();
            // Calendar fields 11, 12 and 13 are hour of day, minute and second, and 1, 2 and 5 are
            // year, month and day of month. This gives 00:00:00 of the selected day, with the
            // millisecond field left at the current clock value.
            instance.set(11, 0);
            instance.set(12, 0);
            instance.set(13, 0);
            instance.set(1, Remind.iSelectedYear);
            instance.set(2, Remind.iSelectedMonth);
            instance.set(5, Remind.iSelectedDay);
            final long timeInMillis = instance.getTimeInMillis();
            final Calendar instance2 = Calendar.getInstance();
            // The inclusive end of the window is 23:59:59 of the same day, again with the current
            // millisecond left in place.
            instance2.set(11, 23);
            instance2.set(12, 59);
            instance2.set(13, 59);
            instance2.set(1, Remind.iSelectedYear);
            instance2.set(2, Remind.iSelectedMonth);
            instance2.set(5, Remind.iSelectedDay);
            final long timeInMillis2 = instance2.getTimeInMillis();
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            final Date date = new Date();
            date.setTime(timeInMillis2);
            instance2.setTimeInMillis(timeInMillis2);
            final ArrayList<Evparam> list = new ArrayList<Evparam>();
            final List<RecorderBean> records = this.remind.recorderdb.getAllRecorders();
            // hasremind is static and is reset before the scan; every branch that adds an item
            // sets it, and the check after the sort reads it.
            Remind.hasremind = false;
            if (records.size() > 0) {
                for (int i = 0; i < records.size(); ++i) {
                    this.remind.recorderBean = records.get(i);
                    // Repeat count 0 is shown only when the record's time lies inside the selected
                    // day, with both bounds inclusive.
                    if (this.remind.recorderBean.getrecorderReCount() == 0) {
                        if (timeInMillis <= this.remind.recorderBean.getrecorderTimeString() && timeInMillis2 >= this.remind.recorderBean.getrecorderTimeString()) {
                            this.remind.cal_content.setVisibility(8);
                            this.remind.callist.setVisibility(0);
                            final SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            final Date date2 = new Date();
                            date2.setTime(this.remind.recorderBean.getrecorderTimeString());
                            final String format = simpleDateFormat2.format(date2);
                            final Calendar instance3 = Calendar.getInstance();
                            instance3.setTimeInMillis(this.remind.recorderBean.getrecorderTimeString());
                            // Only this branch takes the day and weekday arguments (fields 5 and
                            // 7) from the record's own time; the repeating branches take them from
                            // calSelected, the day being shown.
                            this.remind.calitemList.add(new Evparam(this.remind.recorderBean.getrecorderString(), format, this.remind.recorderBean.getrecorderContact(), instance3.get(5), instance3.get(7), this.remind.recorderBean.getrecorderTimeString(), this.remind.recorderBean.getrecorderReCount(), this.remind.recorderBean));
                            // The adapter is rebuilt and reattached after every match rather than
                            // once after the loop; each branch below does the same.
                            this.remind.calAdapter = new CalAdapter(this.remind, this.remind.calitemList, this.remind.PortRait, this.remind.den);
                            this.remind.callist.setAdapter(this.remind.calAdapter);
                            Remind.hasremind = true;
                        }
                    }
                    else if (this.remind.recorderBean.getrecorderReCount() == 1) {
                        // Together the two tests reduce to the record time being no later than
                        // 23:59:59 of the selected day. A count-1 record therefore shows on its
                        // own day and on every later day, never before.
                        if ((timeInMillis <= this.remind.recorderBean.getrecorderTimeString() && timeInMillis2 >= this.remind.recorderBean.getrecorderTimeString()) || timeInMillis > this.remind.recorderBean.getrecorderTimeString()) {
                            final SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            final Date date3 = new Date();
                            date3.setTime(this.remind.recorderBean.getrecorderTimeString());
                            final String format2 = simpleDateFormat3.format(date3);
                            final Calendar instance4 = Calendar.getInstance();
                            instance4.setTimeInMillis(this.remind.recorderBean.getrecorderTimeString());
                            this.remind.calitemList.add(new Evparam(this.remind.recorderBean.getrecorderString(), format2, this.remind.recorderBean.getrecorderContact(), Remind.calSelected.get(5), Remind.calSelected.get(7), this.remind.recorderBean.getrecorderTimeString(), this.remind.recorderBean.getrecorderReCount(), this.remind.recorderBean));
                            this.remind.calAdapter = new CalAdapter(this.remind, this.remind.calitemList, this.remind.PortRait, this.remind.den);
                            this.remind.callist.setAdapter(this.remind.calAdapter);
                            Remind.hasremind = true;
                        }
                    }
                    else if (this.remind.recorderBean.getrecorderReCount() == 2) {
                        // Both instants are cut to midnight with milliseconds cleared, so their
                        // difference is a whole number of days apart from a daylight-saving hour.
                        final Calendar instance5 = Calendar.getInstance();
                        instance5.set(11, 0);
                        instance5.set(12, 0);
                        instance5.set(13, 0);
                        instance5.set(14, 0);
                        instance5.set(1, Remind.iSelectedYear);
                        instance5.set(2, Remind.iSelectedMonth);
                        instance5.set(5, Remind.iSelectedDay);
                        final long timeInMillis3 = instance5.getTimeInMillis();
                        final Calendar instance6 = Calendar.getInstance();
                        instance6.setTimeInMillis(this.remind.recorderBean.getrecorderTimeString());
                        instance6.set(11, 0);
                        instance6.set(12, 0);
                        instance6.set(13, 0);
                        instance6.set(14, 0);
                        // The gap is rounded to whole days (86400000 ms), so a daylight-saving
                        // shift of an hour still matches; only days on or after the start, a
                        // multiple of seven days later, match.
                        final long daysFromStart = Math.round((timeInMillis3 - instance6.getTimeInMillis()) / 86400000.0);
                        // For a record whose start is two weeks before the selected day, the gap
                        // is 1209600000 ms, which gives 14 days, and 14 % 7 == 0, so it shows. A
                        // gap of 15 days, or any negative gap, does not.
                        if (daysFromStart >= 0L && daysFromStart % 7L == 0L) {
                            final SimpleDateFormat simpleDateFormat4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            final Date date4 = new Date();
                            date4.setTime(this.remind.recorderBean.getrecorderTimeString());
                            final String format3 = simpleDateFormat4.format(date4);
                            final Calendar instance7 = Calendar.getInstance();
                            instance7.setTimeInMillis(this.remind.recorderBean.getrecorderTimeString());
                            this.remind.calitemList.add(new Evparam(this.remind.recorderBean.getrecorderString(), format3, this.remind.recorderBean.getrecorderContact(), Remind.calSelected.get(5), Remind.calSelected.get(7), this.remind.recorderBean.getrecorderTimeString(), this.remind.recorderBean.getrecorderReCount(), this.remind.recorderBean));
                            this.remind.calAdapter = new CalAdapter(this.remind, this.remind.calitemList, this.remind.PortRait, this.remind.den);
                            this.remind.callist.setAdapter(this.remind.calAdapter);
                            Remind.hasremind = true;
                        }
                    }
                    else if (this.remind.recorderBean.getrecorderReCount() == 3) {
                        // For a record starting on day 31, the record shows on day 31 of long
                        // months and, through the getActualMaximum test, on day 30 of a 30-day
                        // month. The timeInMillis2 test keeps it off the days before it starts.
                        final Calendar instance8 = Calendar.getInstance();
                        instance8.setTimeInMillis(this.remind.recorderBean.getrecorderTimeString());
                        // Repeat count 3 matches by day of month from the start day on; in months
                        // shorter than that day it falls on the last day of the month.
                        if ((Remind.iSelectedDay == instance8.get(5) || (Remind.iSelectedDay == Remind.calSelected.getActualMaximum(5) && instance8.get(5) > Remind.iSelectedDay)) && timeInMillis2 >= instance8.getTimeInMillis()) {
                            final SimpleDateFormat simpleDateFormat5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            final Date date5 = new Date();
                            date5.setTime(this.remind.recorderBean.getrecorderTimeString());
                            final String format4 = simpleDateFormat5.format(date5);
                            final Calendar instance9 = Calendar.getInstance();
                            instance9.setTimeInMillis(this.remind.recorderBean.getrecorderTimeString());
                            this.remind.calitemList.add(new Evparam(this.remind.recorderBean.getrecorderString(), format4, this.remind.recorderBean.getrecorderContact(), Remind.calSelected.get(5), Remind.calSelected.get(7), this.remind.recorderBean.getrecorderTimeString(), this.remind.recorderBean.getrecorderReCount(), this.remind.recorderBean));
                            this.remind.calAdapter = new CalAdapter(this.remind, this.remind.calitemList, this.remind.PortRait, this.remind.den);
                            this.remind.callist.setAdapter(this.remind.calAdapter);
                            Remind.hasremind = true;
                        }
                    }
                    else if (this.remind.recorderBean.getrecorderReCount() == 4) {
                        // Only month (field 2) and day of month are compared, with no bound on the
                        // start time, so a matching date in any year lists the record. A record on
                        // February 29 matches only in years that have that day.
                        final Calendar instance10 = Calendar.getInstance();
                        instance10.setTimeInMillis(this.remind.recorderBean.getrecorderTimeString());
                        // Repeat count 4 matches by month and day of month, so leap years do not
                        // shift the calendar date.
                        if (Remind.iSelectedMonth == instance10.get(2) && Remind.iSelectedDay == instance10.get(5)) {
                            final SimpleDateFormat simpleDateFormat6 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            final Date date6 = new Date();
                            date6.setTime(this.remind.recorderBean.getrecorderTimeString());
                            final String format5 = simpleDateFormat6.format(date6);
                            final Calendar instance11 = Calendar.getInstance();
                            instance11.setTimeInMillis(this.remind.recorderBean.getrecorderTimeString());
                            this.remind.calitemList.add(new Evparam(this.remind.recorderBean.getrecorderString(), format5, this.remind.recorderBean.getrecorderContact(), Remind.calSelected.get(5), Remind.calSelected.get(7), this.remind.recorderBean.getrecorderTimeString(), this.remind.recorderBean.getrecorderReCount(), this.remind.recorderBean));
                            this.remind.calAdapter = new CalAdapter(this.remind, this.remind.calitemList, this.remind.PortRait, this.remind.den);
                            this.remind.callist.setAdapter(this.remind.calAdapter);
                            Remind.hasremind = true;
                        }
                    }
                }
            }
            // Once the scan is done, the items are put in ascending order of each Evparam's parsed
            // date via Remind$3$1.
            Collections.sort(this.remind.calitemList, new Remind$3$1(this));
            // With no match, cal_content is shown and callist hidden, undoing the visibility set
            // at the start of the selection.
            if (!Remind.hasremind) {
                this.remind.cal_content.setVisibility(0);
                this.remind.callist.setVisibility(8);
            }
            // The tapped cell is marked selected before updateCalendar redraws the calendar.
            dateWidgetDayCell.setSelected(true);
            this.remind.updateCalendar();
        }
    }
}
