/*
 * Reminder screen with three tabs chosen by select: 0 lists today's reminders above all others, 1
 * lists them per contact with a search box, and 2 shows a six-row month grid with the chosen day's
 * reminders beneath it. Every tab is rebuilt by coninit, which swaps the content view and reloads
 * RecorderDbHelper into reList, the shared snapshot that all handlers filter. The repeat code from
 * getrecorderReCount decides which days a reminder lands on: 0 only its own day, 1 every day from
 * its start, 2 weekly, 3 monthly, 4 yearly. Deleting a row removes it from the database and
 * cancels its AlarmManager alarm.
 */
package com.renlafen.officeassistant.activity.remind;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dropbox.client2.SystemUtil;
import com.renlafen.officeassistant.activity.MainActivity;
import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.DisplayMode;
import com.renlafen.officeassistant.activity.notes.NoteSetParam;
import com.renlafen.officeassistant.database.RecorderDbHelper;
import com.renlafen.officeassistant.bean.RecorderBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the click listener for the add button and the three tab buttons. All other listeners are
 * inner or anonymous objects that read and write the shared fields below, so the order in which
 * handlers run matters more than their parameters.
 */
public class Remind extends Activity implements View.OnClickListener {
    CalAdapter calAdapter;
    /**
     * Two entries for the add dialog, filled in onCreate from string resources. Index 0 opens
     * AddRemind and index 1 opens Remindmode.
     */
    String[] addremind;
    ListView callist;
    TextView cal_content;
    TextView ct_content;
    Button con_cancel;
    EditText edit;
    ListView mListView;
    /**
     * Reminders listed under the month grid for the chosen day. Every day tap, month change and
     * activity result clears and refills it, and it is then sorted by regetTime.
     */
    List<Evparam> calitemList = new ArrayList<Evparam>();
    ConAdapter coAdapter;
    MonthAdapter monthAdapter;
    /**
     * Start of today in milliseconds, set once in onCreate from curcal. Hour, minute and second
     * are zeroed, but the milliseconds keep whatever value they had at creation.
     */
    public long curtime;
    /**
     * curtime plus 86,400,000 ms (one day). A reminder counts as today when curtime <= time <=
     * curtime1, so both ends of the window are included.
     */
    public long curtime1;
    /**
     * Reminders outside today's window, shown in the lower list of the event tab. It is created in
     * the event branch of coninit, and that branch runs first from onCreate, so later tabs can
     * clear it.
     */
    List<ArrayDate> dateList = null;
    RelativeLayout bottom;
    EvAdapter evAdapter;
    /**
     * Today's reminders for the event tab. When there are none it holds a single null entry as a
     * placeholder, which is why its click and long-click listeners are attached only when
     * curdatedis is true.
     */
    List<Evparam> evitemList = new ArrayList<Evparam>();
    GridView recalView;
    GridView rewenView;
    public RecorderBean recorderBean;
    /**
     * Snapshot of every stored reminder. Most handlers read it without reloading, so after any
     * database change it must be refreshed from recorderdb.getAllRecorders() before other code
     * filters it.
     */
    List<RecorderBean> reList;
    RecorderDbHelper recorderdb;
    public long retime;
    /**
     * getNewData appends the matching entries themselves here and returns this same list object.
     */
    ArrayList<Content> newlist = new ArrayList<Content>();
    boolean nextmonth = false;
    boolean formonth = false;
    boolean fiverow = false;
    /**
     * Turns true once any reminder is found inside today's window and stays true for the life of
     * the activity. While it is false, the event tab keeps evitemList reset to the single
     * placeholder.
     */
    boolean curdatedis = false;
    /**
     * next1 and pro record whether a month change found a reminder on the first of the new month.
     * They decide whether the list or the empty text is shown.
     */
    boolean next1 = false;
    boolean pro = false;
    public boolean wenstart = false;
    boolean editmode = false;
    /**
     * Marks that a day was picked in the grid. While it is set, updateCalendar takes the selected
     * day from selectedyear, selectedmonth and selectedday instead of calSelected, and onResume
     * skips its preference reload once and clears the flag.
     */
    boolean selecteddate = false;
    /**
     * Scratch values written while matching monthly and yearly reminders. They are overwritten for
     * each reminder and carry no meaning between calls.
     */
    private int reyear, remonth, reday;
    /**
     * Current tab: 0 for events, 1 for contacts, 2 for the calendar. coninit, the three theme
     * methods and onActivityResult branch on it, and only these three values are handled.
     */
    private int select = 0;
    private int hour = 0;
    private int minute = 0;
    private int second = 0;
    ArrayList<Content> list = new ArrayList<Content>();
    public List<NoteSetParam> itmeList = new ArrayList<NoteSetParam>();
    /**
     * Whether the last day lookup found any reminder. It is static, so every instance of this
     * activity shares it.
     */
    public static boolean hasremind = false;
    /**
     * First day shown in the grid, which is the top-left cell and not the first of the month.
     * UpdateStartDateForMonth moves it back from day 1 to the start of that week. It is static and
     * shared.
     */
    public static Calendar calStartDate = Calendar.getInstance();
    /**
     * Day the user picked. A time of 0 ms means no selection: updateCalendar then hides the list,
     * and getCalendarStartDate falls back to the current time.
     */
    public static Calendar calSelected = Calendar.getInstance();
    /**
     * Colour values read from resources at the end of the calendar tab setup. They stay 0 until
     * that setup has run once in the process.
     */
    public static int Calendar_WeekBgColor = 0;
    public static int Calendar_DayBgColor = 0;
    public static int isHoliday_BgColor = 0;
    public static int unPresentMonth_FontColor = 0;
    public static int isPresentMonth_FontColor = 0;
    public static int isToday_BgColor = 0;
    public static int special_Reminder = 0;
    public static int common_Reminder = 0;
    public static int Calendar_WeekFontColor = 0;
    private LinearLayout layContent = null;
    /**
     * The 42 day cells in grid order, row by row, so index i shows the date i days after
     * calStartDate. generateCalendarMain clears the list before creating new cells.
     */
    private ArrayList<DateWidgetDayCell> days = new ArrayList<DateWidgetDayCell>();
    private Calendar calToday = Calendar.getInstance();
    private Calendar calCalendar = Calendar.getInstance();
    /**
     * Either Calendar.SUNDAY or Calendar.MONDAY, chosen in onResume from the stored preference.
     * UpdateStartDateForMonth and the header row both depend on it.
     */
    private int iFirstDayOfWeek = Calendar.SUNDAY;
    /**
     * Pixel sizes for the grid, computed from the display width in the calendar branch of coninit
     * before any cell view is created.
     */
    private int Calendar_Width = 0;
    private int Cell_Width = 0;
    private int Cell_Height = 0;
    TextView Top_Date = null;
    ImageView btn_pre_month = null;
    ImageView btn_next_month = null;
    TextView arrange_text = null;
    LinearLayout mainLayout = null;
    LinearLayout arrange_layout = null;
    LinearLayout bottom_layout = null;
    RelativeLayout caLayout = null;
    RelativeLayout recontent = null;
    Boolean[] flag = null;
    Calendar startDate = null;
    Calendar endDate = null;
    Calendar tempSelected2;
    int dayvalue = -1;
    boolean PortRait = true;
    private TextView remindtitle;
    private Button addButton, event, contact, calendar, curdate;// 添加、事件、联系人、日历按钮
    RelativeLayout title;
    private TextView ev_content;
    int screenWidth, screenHeight;
    public static double screenSize;
    /**
     * Screen density in dpi, passed to every adapter. It is 160 until onCreate reads the display
     * metrics.
     */
    int den = 160;
    private GestureDetector gestureDetector;
    /**
     * Time of the last back press in ms. finishBack uses it to require a second press within two
     * seconds.
     */
    long closetime;
    ScrollView scrollview;
    CornerListView curdaylist = null;
    CornerListView monthlist = null;
    /**
     * Handler for the today button on the calendar tab. It selects the current day and lists every
     * reminder that falls on it under the rule for its repeat code. It then sorts the list by time
     * and redraws the grid with the new selection.
     */
    View.OnClickListener curdateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // calSelected is set to the current time before the redraw, so updateCalendar
            // highlights today's cell when selecteddate is false. getCalendarStartDate then
            // recomputes the grid start from the month of calSelected.
            calSelected.setTimeInMillis(System.currentTimeMillis());
            getCalendarStartDate();
            updateCalendar();
            calitemList.clear();
            callist.setVisibility(View.VISIBLE);
            cal_content.setVisibility(View.GONE);

            // Copied from calSelected. These statics feed the day window below, and updateCalendar
            // also reads them whenever selecteddate is true.
            selectedyear = calSelected.get(Calendar.YEAR);
            selectedmonth = calSelected.get(Calendar.MONTH);
            selectedday = calSelected.get(Calendar.DAY_OF_MONTH);

            // MILLISECOND is not cleared, so startseltime is midnight of the selected day plus the
            // current millisecond remainder. curseltime1 is exactly one day later.
            Calendar c4 = Calendar.getInstance();
            c4.set(Calendar.HOUR_OF_DAY, 0);
            c4.set(Calendar.MINUTE, 0);
            c4.set(Calendar.SECOND, 0);
            c4.set(Calendar.YEAR, selectedyear);
            c4.set(Calendar.MONTH, selectedmonth);
            c4.set(Calendar.DAY_OF_MONTH, selectedday);
            long startseltime = c4.getTimeInMillis();
            long curseltime1 = startseltime + 86400000;
            hasremind = false;
            // c3 puts today's clock time on the selected date. calSelected therefore keeps a
            // non-zero value and counts as a selection in updateCalendar.
            Calendar c3 = Calendar.getInstance();
            c3.set(Calendar.YEAR, selectedyear);
            c3.set(Calendar.MONTH, selectedmonth);
            c3.set(Calendar.DAY_OF_MONTH, selectedday);
            calSelected.setTimeInMillis(c3.getTimeInMillis());

            if (reList.size() > 0) {
                for (int i = 0; i < reList.size(); i++) {
                    recorderBean = reList.get(i);
                    // Repeat code 0 appears only on the day that contains its stored time, with
                    // startseltime <= time <= curseltime1.
                    if (recorderBean.getrecorderReCount() == 0) {
                        if (startseltime <= recorderBean.getrecorderTimeString() && curseltime1 >= recorderBean.getrecorderTimeString()) {
                            cal_content.setVisibility(View.GONE);
                            callist.setVisibility(View.VISIBLE);
                            hasremind = true;

                            // Each listed row carries its stored time formatted as yyyy-MM-dd
                            // HH:mm:ss in the default locale and time zone.
                            SimpleDateFormat sd1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date d = new Date();
                            d.setTime(recorderBean.getrecorderTimeString());
                            String time = sd1.format(d);

                            Calendar calendar = Calendar.getInstance();
                            // 读取到time
                            calendar.setTimeInMillis(recorderBean.getrecorderTimeString());
                            // For a one-time entry the date and weekday come from the reminder's
                            // own time. For the other repeat codes below they come from
                            // calSelected, the day being viewed.
                            calitemList.add(new Evparam(recorderBean.getrecorderString(),
                                    time, recorderBean.getrecorderContact(), calendar
                                    .get(Calendar.DATE), calendar
                                    .get(Calendar.DAY_OF_WEEK), recorderBean
                                    .getrecorderTimeString(), recorderBean
                                    .getrecorderReCount(), recorderBean));
                            // The adapter is recreated and reattached after every match, so the
                            // list view is rebuilt from the full list each time.
                            calAdapter = new CalAdapter(Remind.this, calitemList, PortRait, den);
                            callist.setAdapter(calAdapter);
                        }
                    } else if (recorderBean.getrecorderReCount() == 1) {
                        if ((startseltime <= recorderBean.getrecorderTimeString() && curseltime1 >= recorderBean.getrecorderTimeString()) || startseltime > recorderBean.getrecorderTimeString()) {
                            hasremind = true;

                            SimpleDateFormat sd1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date d = new Date();
                            d.setTime(recorderBean.getrecorderTimeString());
                            String time = sd1.format(d);

                            Calendar calendar = Calendar.getInstance();
                            // 读取到time
                            calendar.setTimeInMillis(recorderBean.getrecorderTimeString());
                            calitemList.add(new Evparam(recorderBean.getrecorderString(), time, recorderBean.getrecorderContact(), calSelected.get(Calendar.DATE), calSelected.get(Calendar.DAY_OF_WEEK), recorderBean.getrecorderTimeString(), recorderBean.getrecorderReCount(), recorderBean));
                            calAdapter = new CalAdapter(Remind.this, calitemList, PortRait, den);
                            callist.setAdapter(calAdapter);
                        }
                    } else if (recorderBean.getrecorderReCount() == 2) {
                        // 星期
                        Calendar calendar = Calendar.getInstance();
                        // Weekly match. Both the selected day (from iSelectedYear, iSelectedMonth
                        // and iSelectedDay, set by updateCalendar) and the stored time are cut to
                        // midnight, and the reminder shows on or after the stored day when their
                        // difference, rounded to whole days of 86,400,000 ms so that a
                        // daylight-saving hour does not matter, is a multiple of seven. Example:
                        // viewed 14 days after the stored day, the difference is 14 days.
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        calendar.set(Calendar.YEAR, iSelectedYear);
                        calendar.set(Calendar.MONTH, iSelectedMonth);
                        calendar.set(Calendar.DAY_OF_MONTH, iSelectedDay);
                        long cellTime = calendar.getTimeInMillis();
                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(recorderBean.getrecorderTimeString());
                        c.set(Calendar.HOUR_OF_DAY, 0);
                        c.set(Calendar.MINUTE, 0);
                        c.set(Calendar.SECOND, 0);
                        c.set(Calendar.MILLISECOND, 0);
                        long keyTime = c.getTimeInMillis();

                        if (cellTime >= keyTime && Math.round((cellTime - keyTime) / 86400000.0) % 7 == 0) {
                            hasremind = true;

                            SimpleDateFormat sd1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date d = new Date();
                            d.setTime(recorderBean.getrecorderTimeString());
                            String time = sd1.format(d);

                            Calendar calendar1 = Calendar.getInstance();
                            // 读取到time
                            calendar1.setTimeInMillis(recorderBean
                                    .getrecorderTimeString());
                            calitemList.add(new Evparam(recorderBean
                                    .getrecorderString(), time, recorderBean
                                    .getrecorderContact(), calSelected
                                    .get(Calendar.DATE), calSelected
                                    .get(Calendar.DAY_OF_WEEK), recorderBean
                                    .getrecorderTimeString(), recorderBean
                                    .getrecorderReCount(), recorderBean));
                            calAdapter = new CalAdapter(Remind.this, calitemList, PortRait, den);
                            callist.setAdapter(calAdapter);
                        }
                    } else if (recorderBean.getrecorderReCount() == 3) {
                        // 月
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(recorderBean.getrecorderTimeString());
                        reday = cal.get(Calendar.DAY_OF_MONTH);
                        cal.set(Calendar.MONTH, iMonthViewCurrentMonth);
                        cal.set(Calendar.YEAR, iMonthViewCurrentYear);
                        remonth = calCalendar.get(Calendar.MONTH);
                        reyear = calCalendar.get(Calendar.YEAR);
                        if (remonth == 13) {
                            remonth = 1;
                        }
                        if (remonth == 1 || remonth == 3 || remonth == 5 || remonth == 7 || remonth == 8 || remonth == 10 || remonth == 12) {
                            retime = 2678400000L;
                        } else if (remonth == 2) {
                            if (reyear / 4 == 0 && reyear / 100 != 0) {
                                retime = 2505600000L;
                            } else {
                                retime = 2419200000L;
                            }
                        } else {
                            retime = 2592000000L;
                        }

                        if (reday * 24 * 3600 * 1000 > retime) {
                            if (remonth == 1 || remonth == 3 || remonth == 5 || remonth == 7 || remonth == 8 || remonth == 10 || remonth == 12) {
                                retime = 2678400000L;
                            } else if (remonth == 2) {
                                if (reyear / 4 == 0 && reyear / 100 != 0) {
                                    retime = 2505600000L;
                                } else {
                                    retime = 2419200000L;
                                }
                            } else {
                                retime = 2592000000L;
                            }

                            if (startseltime >= recorderBean.getrecorderTimeString() && selectedday * 24 * 3600 * 1000 == retime) {
                                hasremind = true;

                                SimpleDateFormat sd1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date d = new Date();
                                d.setTime(recorderBean.getrecorderTimeString());
                                String time = sd1.format(d);

                                Calendar calendar1 = Calendar.getInstance();
                                // 读取到time
                                calendar1.setTimeInMillis(recorderBean
                                        .getrecorderTimeString());
                                calitemList.add(new Evparam(recorderBean.getrecorderString(), time, recorderBean
                                        .getrecorderContact(), calSelected.get(Calendar.DATE), calSelected
                                        .get(Calendar.DAY_OF_WEEK), recorderBean.getrecorderTimeString(), recorderBean
                                        .getrecorderReCount(), recorderBean));
                                calAdapter = new CalAdapter(Remind.this, calitemList, PortRait, den);
                                callist.setAdapter(calAdapter);
                            }
                        } else {
                            if (remonth == 1 || remonth == 3 || remonth == 5 || remonth == 7 || remonth == 8 || remonth == 10 || remonth == 12) {
                                retime = 2678400000L;
                            } else if (remonth == 2) {
                                if (reyear / 4 == 0 && reyear / 100 != 0) {
                                    retime = 2505600000L;
                                } else {
                                    retime = 2419200000L;
                                }
                            } else {
                                retime = 2592000000L;
                            }

                            if (startseltime >= recorderBean.getrecorderTimeString() && (selectedday == reday || (selectedday == calSelected.getActualMaximum(Calendar.DAY_OF_MONTH) && reday > selectedday))) {
                                hasremind = true;

                                SimpleDateFormat sd1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date d = new Date();
                                d.setTime(recorderBean.getrecorderTimeString());
                                String time = sd1.format(d);

                                Calendar calendar1 = Calendar.getInstance();
                                // 读取到time
                                calendar1.setTimeInMillis(recorderBean.getrecorderTimeString());
                                calitemList.add(new Evparam(recorderBean.getrecorderString(), time, recorderBean.getrecorderContact(), calSelected.get(Calendar.DATE), calSelected.get(Calendar.DAY_OF_WEEK), recorderBean.getrecorderTimeString(), recorderBean.getrecorderReCount(), recorderBean));
                                calAdapter = new CalAdapter(Remind.this, calitemList, PortRait, den);
                                callist.setAdapter(calAdapter);
                            }
                        }
                        // 年
                    } else if (recorderBean.getrecorderReCount() == 4) {
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(recorderBean.getrecorderTimeString());

                        if (reyear / 4 == 0 && reyear / 100 != 0) {
                            retime = 31622400000L;
                        } else {
                            retime = 31536000000L;
                        }

                        if (startseltime >= recorderBean.getrecorderTimeString() && calSelected.get(Calendar.MONTH) == cal.get(Calendar.MONTH) && calSelected.get(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH)) {
                            hasremind = true;

                            SimpleDateFormat sd1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date d = new Date();
                            d.setTime(recorderBean.getrecorderTimeString());
                            String time = sd1.format(d);

                            Calendar calendar1 = Calendar.getInstance();
                            // 读取到time
                            calendar1.setTimeInMillis(recorderBean.getrecorderTimeString());
                            calitemList.add(new Evparam(recorderBean.getrecorderString(), time, recorderBean.getrecorderContact(), calSelected.get(Calendar.DATE), calSelected.get(Calendar.DAY_OF_WEEK), recorderBean.getrecorderTimeString(), recorderBean.getrecorderReCount(), recorderBean));
                            calAdapter = new CalAdapter(Remind.this, calitemList, PortRait, den);
                            callist.setAdapter(calAdapter);
                        }
                    }
                }
            }
            // Sorts ascending by regetTime. Comparing the longs with explicit branches avoids the
            // overflow that subtracting millisecond values and casting to int could cause.
            Collections.sort(calitemList, new Comparator<Evparam>() {
                @Override
                public int compare(Evparam s1, Evparam s2) {
                    long time1 = 0, time2 = 0;
                    time1 = s1.regetTime();
                    time2 = s2.regetTime();

                    if (time1 > time2) {
                        return 1;
                    } else if (time1 < time2) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });

            // Empty state: with no match, the placeholder text replaces the list.
            if (!hasremind) {
                cal_content.setVisibility(View.VISIBLE);
                callist.setVisibility(View.GONE);
            }
            // A final redraw moves the selection highlight and the reminder marks to match the
            // chosen day.
            updateCalendar();
        }
    };
    int starty = 0;
    int dy = 0;
    int startx = 0;
    int dx = 0;
    /**
     * Swipe detector for the calendar area. It records where the finger went down and, on release,
     * treats a move of more than 50 px along one axis with less than 50 px on the other as a
     * gesture. Left or up shows the next month, and right or down shows the previous one. Example:
     * dx = -120 and dy = 10 gives the next month, while dx = 30 and dy = 30 does nothing.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    starty = (int) event.getY();// 记录触屏的位置
                    startx = (int) event.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    // Distances are measured only between the down and up points, so the path in
                    // between does not matter.
                    dx = (int) event.getX() - startx;
                    dy = (int) event.getY() - starty;
                    if ((Math.abs(dx) < 50 && Math.abs(dy) > 50 && dy < 0) || (Math.abs(dx) > 50 && Math.abs(dy) < 50 && dx < 0)) {
                        next1 = true;
                        NextClick();
                    } else if ((Math.abs(dx) < 50 && Math.abs(dy) > 50 && dy > 0) || (Math.abs(dx) > 50 && Math.abs(dy) < 50 && dx > 0)) {
                        pro = true;
                        PreClick();
                    }
                    break;

            }
            // Returning true for ACTION_DOWN lets the view receive the matching ACTION_UP.
            // Returning false would drop the rest of the gesture.
            return true;
        }

    };
    /**
     * Handles a tap on a grid cell. The first tap on a cell selects it and makes its month the
     * viewed month, and a tap on the already selected cell clears all highlights. Either way the
     * tapped day becomes the selected day and its reminders are listed under the repeat rules.
     */
    private DateWidgetDayCell.OnItemClick mOnDayCellClick = new DateWidgetDayCell.OnItemClick() {
        @Override
        public void OnClick(DateWidgetDayCell item) {
            // 点击不同cell刷新calview 而同一cell只刷新cell
            calSelected.setTimeInMillis(item.getDate().getTimeInMillis());
            // Second tap on the same cell: every cell is unselected and redrawn with the holiday
            // background colour.
            if (item.isSelected()) {
                for (int i = 0; i < days.size(); i++) {
                    DateWidgetDayCell temp_item = days.get(i);
                    temp_item.setSelected(false);
                    temp_item.drawBg(isHoliday_BgColor, iMonthViewCurrentMonth);
                }
            } else // 刷新日历
            {
                for (int i = 0; i < days.size(); i++) {
                    DateWidgetDayCell temp_item = days.get(i);
                    temp_item.setSelected(false);
                    temp_item.drawBg(isHoliday_BgColor, iMonthViewCurrentMonth);
                }
                // Cells from neighbouring months can be tapped, so the viewed month and year
                // follow the tapped date. The grid itself is not shifted here.
                iMonthViewCurrentMonth = item.getDate().get(Calendar.MONTH);
                iMonthViewCurrentYear = item.getDate().get(Calendar.YEAR);
                item.setSelected(true);
                item.drawBg(Calendar_DayBgColor, iMonthViewCurrentMonth);
            }

            hasremind = false;
            selectedyear = item.getDate().get(Calendar.YEAR);
            selectedmonth = item.getDate().get(Calendar.MONTH);
            selectedday = item.getDate().get(Calendar.DAY_OF_MONTH);
            // selecteddate makes updateCalendar and onResume use these values instead of deriving
            // the day from calSelected again.
            selecteddate = true;
            iSelectedYear = selectedyear;
            iSelectedMonth = selectedmonth;
            iSelectedDay = selectedday;

            // Day window for one-time and daily matches: midnight of the tapped day, with the
            // current milliseconds, up to one day later.
            final Calendar c2 = Calendar.getInstance();
            c2.set(Calendar.HOUR_OF_DAY, 0);
            c2.set(Calendar.MINUTE, 0);
            c2.set(Calendar.SECOND, 0);
            c2.set(Calendar.YEAR, iSelectedYear);
            c2.set(Calendar.MONTH, iSelectedMonth);
            c2.set(Calendar.DAY_OF_MONTH, iSelectedDay);
            long startSelTime = c2.getTimeInMillis();
            long curSelTime1 = startSelTime + 86400000;

            cal_content.setVisibility(View.GONE);
            callist.setVisibility(View.VISIBLE);
            calitemList.clear();
            // 从本地读出时间
            if (reList.size() > 0) {
                for (int i = 0; i < reList.size(); i++) {
                    Calendar cal;
                    cal = Calendar.getInstance();
                    recorderBean = reList.get(i);
                    cal.setTimeInMillis(recorderBean.getrecorderTimeString());
                    if (recorderBean.getrecorderReCount() == 0) {
                        if (startSelTime <= recorderBean.getrecorderTimeString() && curSelTime1 >= recorderBean.getrecorderTimeString()) {
                            hasremind = true;

                            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date d = new Date();
                            d.setTime(recorderBean.getrecorderTimeString());
                            String time = sd.format(d);

                            Calendar calendar = Calendar.getInstance();
                            // 读取到time
                            calendar.setTimeInMillis(recorderBean.getrecorderTimeString());
                            calitemList.add(new Evparam(recorderBean.getrecorderString(), time, recorderBean.getrecorderContact(), calSelected.get(Calendar.DATE), calSelected.get(Calendar.DAY_OF_WEEK), recorderBean.getrecorderTimeString(), recorderBean.getrecorderReCount(), recorderBean));

                            calAdapter = new CalAdapter(Remind.this, calitemList, PortRait, den);
                            callist.setAdapter(calAdapter);
                        }
                    } else if (recorderBean.getrecorderReCount() == 1) {
                        // Daily rule as in the today handler: the tapped day or any later day
                        // relative to the stored time.
                        if ((startSelTime <= recorderBean.getrecorderTimeString() && curSelTime1 >= recorderBean.getrecorderTimeString()) || startSelTime > recorderBean.getrecorderTimeString()) {
                            SimpleDateFormat sd1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date d = new Date();
                            d.setTime(recorderBean.getrecorderTimeString());
                            String time = sd1.format(d);

                            Calendar calendar = Calendar.getInstance();
                            // 读取到time
                            calendar.setTimeInMillis(recorderBean.getrecorderTimeString());
                            calitemList.add(new Evparam(recorderBean.getrecorderString(), time, recorderBean.getrecorderContact(), calSelected.get(Calendar.DATE), calSelected.get(Calendar.DAY_OF_WEEK), recorderBean.getrecorderTimeString(), recorderBean.getrecorderReCount(), recorderBean));
                            calAdapter = new CalAdapter(Remind.this, calitemList, PortRait, den);
                            callist.setAdapter(calAdapter);
                            hasremind = true;
                        }
                    } else if (recorderBean.getrecorderReCount() == 2) {
                        // 星期
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        calendar.set(Calendar.YEAR, iSelectedYear);
                        calendar.set(Calendar.MONTH, iSelectedMonth);
                        calendar.set(Calendar.DAY_OF_MONTH, iSelectedDay);
                        long cellTime = calendar.getTimeInMillis();
                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(recorderBean.getrecorderTimeString());
                        c.set(Calendar.HOUR_OF_DAY, 0);
                        c.set(Calendar.MINUTE, 0);
                        c.set(Calendar.SECOND, 0);
                        c.set(Calendar.MILLISECOND, 0);
                        long keyTime = c.getTimeInMillis();

                        if (cellTime >= keyTime && Math.round((cellTime - keyTime) / 86400000.0) % 7 == 0) {

                            SimpleDateFormat sd1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date d = new Date();
                            d.setTime(recorderBean.getrecorderTimeString());
                            String time = sd1.format(d);

                            Calendar calendar1 = Calendar.getInstance();
                            // 读取到time
                            calendar1.setTimeInMillis(recorderBean.getrecorderTimeString());
                            calitemList.add(new Evparam(recorderBean.getrecorderString(), time, recorderBean.getrecorderContact(), calSelected.get(Calendar.DATE), calSelected.get(Calendar.DAY_OF_WEEK), recorderBean.getrecorderTimeString(), recorderBean.getrecorderReCount(), recorderBean));
                            calAdapter = new CalAdapter(Remind.this, calitemList, PortRait, den);
                            callist.setAdapter(calAdapter);
                            hasremind = true;
                        }
                    } else if (recorderBean.getrecorderReCount() == 3) {
                        // 月
                        Calendar cal1 = Calendar.getInstance();
                        // The monthly rule here compares the day of month from the stored day on.
                        // A reminder stored on the 15th appears on the 15th of every later month,
                        // and one stored on the 31st on the last day of shorter months.
                        cal1.setTimeInMillis(recorderBean.getrecorderTimeString());
                        if ((iSelectedDay == cal1.get(Calendar.DAY_OF_MONTH) || (iSelectedDay == calSelected.getActualMaximum(Calendar.DAY_OF_MONTH) && cal1.get(Calendar.DAY_OF_MONTH) > iSelectedDay)) && curSelTime1 >= recorderBean.getrecorderTimeString()) {

                            SimpleDateFormat sd1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date d = new Date();
                            d.setTime(recorderBean.getrecorderTimeString());
                            String time = sd1.format(d);

                            Calendar calendar1 = Calendar.getInstance();
                            // 读取到time
                            calendar1.setTimeInMillis(recorderBean.getrecorderTimeString());
                            calitemList.add(new Evparam(recorderBean.getrecorderString(), time, recorderBean.getrecorderContact(), calSelected.get(Calendar.DATE), calSelected.get(Calendar.DAY_OF_WEEK), recorderBean.getrecorderTimeString(), recorderBean.getrecorderReCount(), recorderBean));
                            calAdapter = new CalAdapter(Remind.this, calitemList, PortRait, den);
                            callist.setAdapter(calAdapter);
                            hasremind = true;
                        }
                        // 年
                    } else if (recorderBean.getrecorderReCount() == 4) {
                        Calendar cal1 = Calendar.getInstance();
                        cal1.setTimeInMillis(recorderBean.getrecorderTimeString());
                        if (iSelectedMonth == cal1.get(Calendar.MONTH) && iSelectedDay == cal1.get(Calendar.DAY_OF_MONTH)) {

                            SimpleDateFormat sd1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date d = new Date();
                            d.setTime(recorderBean.getrecorderTimeString());
                            String time = sd1.format(d);

                            Calendar calendar1 = Calendar.getInstance();
                            // 读取到time
                            calendar1.setTimeInMillis(recorderBean.getrecorderTimeString());
                            calitemList.add(new Evparam(recorderBean.getrecorderString(), time, recorderBean.getrecorderContact(), calSelected.get(Calendar.DATE), calSelected.get(Calendar.DAY_OF_WEEK), recorderBean.getrecorderTimeString(), recorderBean.getrecorderReCount(), recorderBean));
                            calAdapter = new CalAdapter(Remind.this, calitemList, PortRait, den);
                            callist.setAdapter(calAdapter);
                            hasremind = true;
                        }
                    }
                }

            }
            Collections.sort(calitemList, new Comparator<Evparam>() {
                @Override
                public int compare(Evparam s1, Evparam s2) {
                    long time1 = 0, time2 = 0;
                    time1 = s1.regetTime();
                    time2 = s2.regetTime();

                    if (time1 > time2) {
                        return 1;
                    } else if (time1 < time2) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });

            if (!hasremind) {
                cal_content.setVisibility(View.VISIBLE);
                callist.setVisibility(View.GONE);
            }
            Remind.this.updateCalendar();

        }
    };
    /**
     * Receiver registered in onResume for MainActivity.ACTIONREMIND. It reloads every reminder,
     * and if one lies in today's window while today's list was never built, it rebuilds evitemList
     * from all of today's reminders and rebinds both event-tab lists. It then rebinds the calendar
     * list so its rows redraw.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            reList = recorderdb.getAllRecorders();
            for (int i = 0; i < reList.size(); i++) {
                recorderBean = reList.get(i);
                if (curtime <= recorderBean.getrecorderTimeString() && recorderBean.getrecorderTimeString() <= curtime1) {
                    // The inner pass runs at most once per activity. curdatedis turns true on the
                    // first match and stays true, so later broadcasts only refresh the calendar
                    // list.
                    if (!curdatedis) {
                        evitemList.clear();
                        for (int j = 0; j < reList.size(); j++) {
                            recorderBean = reList.get(j);
                            if (curtime <= recorderBean.getrecorderTimeString() && curtime1 >= recorderBean.getrecorderTimeString()) {
                                curdatedis = true;
                                SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date d = new Date();
                                d.setTime(recorderBean.getrecorderTimeString());
                                String time = sd.format(d);

                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(recorderBean.getrecorderTimeString());
                                evitemList.add(new Evparam(recorderBean.getrecorderString(), time, recorderBean.getrecorderContact(), calendar.get(Calendar.DATE), calendar.get(Calendar.DAY_OF_WEEK), recorderBean.getrecorderTimeString(), recorderBean.getrecorderReCount(), recorderBean));
                                evAdapter = new EvAdapter(Remind.this, evitemList, PortRait, den);
                                curdaylist.setAdapter(evAdapter);
                                // monthlist is rebound with dateList as it stands, so the lower
                                // list is not recomputed from the reloaded reminders here.
                                monthAdapter = new MonthAdapter(Remind.this, dateList, PortRait, den);
                                monthlist.setAdapter(monthAdapter);
                            }
                        }
                    }
                    curdatedis = true;
                }
            }
            // callist exists only after the calendar tab has been built, hence the null check.
            if (callist != null) {
                calAdapter = new CalAdapter(Remind.this, calitemList, PortRait, den);
                callist.setAdapter(calAdapter);
                calAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Handler created without a looper, so it binds to the thread that created the activity. On
     * message 0 it repeats the today-list refresh done by mReceiver, without touching the calendar
     * list.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    reList = recorderdb.getAllRecorders();
                    for (int i = 0; i < reList.size(); i++) {
                        recorderBean = reList.get(i);
                        if (curtime <= recorderBean.getrecorderTimeString() && recorderBean.getrecorderTimeString() <= curtime1) {
                            if (!curdatedis) {
                                evitemList.clear();
                                for (int j = 0; j < reList.size(); j++) {
                                    recorderBean = reList.get(j);
                                    if (curtime <= recorderBean.getrecorderTimeString() && curtime1 >= recorderBean.getrecorderTimeString()) {
                                        curdatedis = true;
                                        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        Date d = new Date();
                                        d.setTime(recorderBean.getrecorderTimeString());
                                        String time = sd.format(d);

                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTimeInMillis(recorderBean.getrecorderTimeString());
                                        evitemList.add(new Evparam(recorderBean.getrecorderString(), time, recorderBean.getrecorderContact(), calendar.get(Calendar.DATE), calendar.get(Calendar.DAY_OF_WEEK), recorderBean.getrecorderTimeString(), recorderBean.getrecorderReCount(), recorderBean));
                                        evAdapter = new EvAdapter(Remind.this, evitemList, PortRait, den);
                                        curdaylist.setAdapter(evAdapter);
                                        monthAdapter = new MonthAdapter(Remind.this, dateList, PortRait, den);
                                        monthlist.setAdapter(monthAdapter);
                                    }
                                }
                            }
                            curdatedis = true;
                        }
                    }
                    break;
            }
        }
    };

    //停止定时器
    final void Cancelremind(RecorderBean reBean) {
        // Cancels the alarm for one reminder. AlarmManager.cancel removes alarms whose
        // PendingIntent matches this one, that is a broadcast to AlarmReceiver with the reminder's
        // id as request code. reBean must therefore carry the id the alarm was created with.
        // FLAG_CANCEL_CURRENT also voids any existing PendingIntent under that id.
        Intent intent = new Intent(this, AlarmReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(this, reBean.getId(),
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarm.cancel(sender);
    }

    String UserName = "";

    /**
     * Computes today's window, opens the database helper, measures the screen and orientation, and
     * then builds the event tab. onResume runs coninit again right afterwards, so this first build
     * is replaced at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN keeps the layout size fixed and pans the window when the keyboard opens, for
        // example over the contact search box.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // reList starts empty so that code reading its size before the first database load sees
        // zero rather than null.
        reList = new ArrayList<RecorderBean>();
        curcal = Calendar.getInstance();
        curcal.setTimeInMillis(System.currentTimeMillis());
        curcal.set(Calendar.HOUR_OF_DAY, 0);
        curcal.set(Calendar.MINUTE, 0);
        curcal.set(Calendar.SECOND, 0);
        curtime = curcal.getTimeInMillis();
        curtime1 = curtime + 86400000;

        recorderdb = new RecorderDbHelper(this);
        getScreenSize(this);
        addremind = new String[]{getString(R.string.create_remind),
                getString(R.string.remind_demo)};

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // densityDpi, for example 320 on an xhdpi screen, replaces the default 160 that is passed
        // to the adapters.
        den = dm.densityDpi;

        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                PortRait = false;
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                PortRait = true;
                break;
        }
        coninit();
    }

    /**
     * Whole days between two dates, positive when cal_SRC is later. Both are cloned before being
     * cut to midnight, so the callers' calendars are untouched. Rounding absorbs 23- or 25-hour
     * days around daylight saving: 25 h gives 90,000,000 / 86,400,000 ≈ 1.04, which rounds to 1.
     */
    final int GetNumFromDate(Calendar cal_SRC, Calendar cal_Dest) {
        Calendar cal1 = (Calendar) cal_SRC.clone();
        Calendar cal2 = (Calendar) cal_Dest.clone();
        setTimeToMidnight(cal1);
        setTimeToMidnight(cal2);
        return (millisecondsToDays(cal1.getTimeInMillis()
                - cal2.getTimeInMillis()));
    }

    private void setTimeToMidnight(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private int millisecondsToDays(long intervalMs) {
        return (int) Math.round(intervalMs / 86400000.0);
    }

    // update month information
    private void UpdateCurrentMonthDisplay() {
        // Title text for the month at calStartDate. For CN and TW locales it is the year, the
        // 1-based month number and a localised suffix. Elsewhere it is the year and an English
        // name from strMonth, indexed by the 0-based month, so index 0 gives January.
        int month = calStartDate.get(Calendar.MONTH);
        String[] strMonth = new String[]{"January", "February", "March",
                "April", "May", "June", "July", "August", "September", "October",
                "November", "December"};
        String week = "";
        if (Locale.getDefault().getCountry().equals("CN")
                || Locale.getDefault().getCountry().equals("TW")) {
            week = String.valueOf(calStartDate.get(Calendar.YEAR)) + " "
                    + String.valueOf(calStartDate.get(Calendar.MONTH) + 1)
                    + getResources().getString(R.string.month);
            Top_Date.setText(week);
        } else {
            week = String.valueOf(calStartDate.get(Calendar.YEAR)) + " "
                    + strMonth[month];
            Top_Date.setText(week);
            // On screens 540 px wide or less the title is made smaller so the English month names
            // fit.
            if (screenWidth <= 540)
                Top_Date.setTextSize(17.5f);
        }
    }

    /**
     * Turns calStartDate into the first grid cell. It records calStartDate's month and year as the
     * viewed month, moves to day 1 at 00:00:00, updates the title, then steps back to the first
     * day of that week. Example with a Sunday start: the 1st is a Wednesday (DAY_OF_WEEK 4), so it
     * goes back 4 − 1 = 3 days. With a Monday start, a Sunday 1st gives 1 − 2 = −1, which is
     * replaced by 6.
     */
    private void UpdateStartDateForMonth() {
        iMonthViewCurrentMonth = calStartDate.get(Calendar.MONTH);
        iMonthViewCurrentYear = calStartDate.get(Calendar.YEAR);

        calStartDate.set(Calendar.DATE, 1);
        calStartDate.set(Calendar.HOUR_OF_DAY, 0);
        calStartDate.set(Calendar.MINUTE, 0);
        calStartDate.set(Calendar.SECOND, 0);
        // Called while calStartDate is still the 1st, so the title names the month itself and not
        // the month of the first grid cell.
        UpdateCurrentMonthDisplay();

        int iDay = 0;
        int iDayOfFirst = 0;
        int iDiffDay = 0;
        int iMonthDay = 0;
        iDayOfFirst = calStartDate.get(Calendar.DAY_OF_WEEK);
        iMonthDay = iFirstDayOfWeek;

        if (iMonthDay == Calendar.MONDAY) {
            iDiffDay = iDayOfFirst - Calendar.MONDAY;
            if (iDiffDay < 0) {
                iDiffDay = 6;
            }
        }
        if (iMonthDay == Calendar.SUNDAY) {
            iDiffDay = iDayOfFirst - Calendar.SUNDAY;
        }
        iDay = iDiffDay;

        // Adding a negative DAY_OF_WEEK amount moves back that many days, crossing into the
        // previous month when needed.
        calStartDate.add(Calendar.DAY_OF_WEEK, -iDay);
    }

    /**
     * LinearLayout that fills the parent's width and wraps its height, with the given orientation.
     * It is used for the grid body and for each of its rows.
     */
    private LinearLayout createLayout(int iType) {
        LinearLayout lay = new LinearLayout(this);
        lay.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        lay.setOrientation(iType);
        return (lay);
    }

    // create header
    private View generateCalendarHeader() {
        // Seven weekday labels, each Cell_Width wide and 35 px high. DayStyle.getWeekDay orders
        // them from iFirstDayOfWeek so they line up with the cells below.
        LinearLayout layRow = createLayout(LinearLayout.HORIZONTAL);
        for (int c = 0; c <= 6; c++) {
            DateWidgetDayHeader day = new DateWidgetDayHeader(this, Cell_Width,
                    35);
            day.setData(DayStyle.getWeekDay(c, iFirstDayOfWeek));
            layRow.addView(day);
        }
        return (layRow);
    }

    /**
     * Builds the whole grid: a header row plus six rows of seven cells, enough for any month
     * because a month spans at most six week rows. days is cleared first, so afterwards it holds
     * exactly the 42 new cells in display order.
     */
    private View generateCalendarMain() {
        layContent = createLayout(LinearLayout.VERTICAL);
        layContent.setId(10);
        layContent.setBackgroundColor(Color.argb(255, 105, 105, 103));

        layContent.addView(generateCalendarHeader());

        days.clear();
        for (int iRow = 0; iRow < 6; iRow++) {
            layContent.addView(generateCalendarRow());
        }

        return (layContent);
    }

    // create row
    private View generateCalendarRow() {
        // Each cell gets the shared click handler and is appended to days as it is created, which
        // keeps the list order equal to the on-screen order.
        LinearLayout layRow = createLayout(LinearLayout.HORIZONTAL);

        for (int c = 0; c < 7; c++) {
            DateWidgetDayCell day = new DateWidgetDayCell(this, Cell_Width,
                    Cell_Height);
            day.setItemClick(mOnDayCellClick);
            days.add(day);
            layRow.addView(day);
        }
        return (layRow);
    }

    /**
     * Chooses the month to show: the selected day if there is one, otherwise now, and then turns
     * it into the first grid cell. calToday is refreshed too, so the today marker follows the
     * clock.
     */
    final Calendar getCalendarStartDate() {
        calToday.setTimeInMillis(System.currentTimeMillis());
        calToday.setFirstDayOfWeek(iFirstDayOfWeek);

        if (calSelected.getTimeInMillis() == 0) {
            calStartDate.setTimeInMillis(System.currentTimeMillis());
            calStartDate.setFirstDayOfWeek(iFirstDayOfWeek);
        } else {
            calStartDate.setTimeInMillis(calSelected.getTimeInMillis());
            calStartDate.setFirstDayOfWeek(iFirstDayOfWeek);
        }

        UpdateStartDateForMonth();

        return calStartDate;
    }

    /**
     * Redraws all 42 cells by walking calCalendar forward one day per cell from calStartDate. For
     * each cell it works out whether it is today, a holiday (weekend or 1 January), the selected
     * day, and whether any reminder falls on it, then hands this to the cell. It returns the
     * selected cell, or null when the selected day is not visible.
     */
    final DateWidgetDayCell updateCalendar() {
        DateWidgetDayCell daySelected = null;
        boolean bSelected = false;
        final boolean bIsSelection = (calSelected.getTimeInMillis() != 0);
        // A day picked in the grid overrides calSelected; otherwise the selected date is read from
        // calSelected.
        if (selecteddate) {
            iSelectedYear = selectedyear;
            iSelectedMonth = selectedmonth;
            iSelectedDay = selectedday;
        } else {
            iSelectedYear = calSelected.get(Calendar.YEAR);
            iSelectedMonth = calSelected.get(Calendar.MONTH);
            iSelectedDay = calSelected.get(Calendar.DAY_OF_MONTH);
        }
        calCalendar.setTimeInMillis(calStartDate.getTimeInMillis());

        for (int i = 0; i < days.size(); i++) {
            final int iYear = calCalendar.get(Calendar.YEAR);
            final int iMonth = calCalendar.get(Calendar.MONTH);
            final int iDay = calCalendar.get(Calendar.DAY_OF_MONTH);
            final int iDayOfWeek = calCalendar.get(Calendar.DAY_OF_WEEK);
            boolean bToday = false;
            bToday = (calToday.get(Calendar.YEAR) == iYear)
                    && (calToday.get(Calendar.MONTH) == iMonth)
                    && (calToday.get(Calendar.DAY_OF_MONTH) == iDay);

            boolean bHoliday = false;
            if ((iDayOfWeek == Calendar.SATURDAY)
                    || (iDayOfWeek == Calendar.SUNDAY)) {
                bHoliday = true;
            }
            if ((iMonth == Calendar.JANUARY) && (iDay == 1)) {
                bHoliday = true;
            }

            DateWidgetDayCell dayCell = days.get(i);
            // With no selection (calSelected at 0), nothing is highlighted; the list is left as
            // the caller set it.
            if (bIsSelection) {
                if ((iSelectedDay == iDay) && (iSelectedMonth == iMonth) && (iSelectedYear == iYear)) {
                    bSelected = true;
                } else {
                    bSelected = false;
                }
            }
            dayCell.setSelected(bSelected);

            boolean bRemind = false;
            // Every reminder is checked against this cell. bRemind only ever turns true, so one
            // match is enough to mark the cell.
            for (int j = 0; j < reList.size(); j++) {
                recorderBean = reList.get(j);
                Calendar c1 = Calendar.getInstance();
                c1.setTimeInMillis(recorderBean.getrecorderTimeString());
                c1.set(Calendar.HOUR_OF_DAY, 0); //时、分、秒、毫秒都设成0
                c1.set(Calendar.MINUTE, 0);
                c1.set(Calendar.SECOND, 0);
                c1.set(Calendar.MILLISECOND, 0);
                long keyTime = c1.getTimeInMillis();
                // calCalendar is cut to midnight before the cell window is built. Because the same
                // object then advances one day per cell, every later cell also starts at midnight
                // once any reminder exists.
                calCalendar.set(Calendar.MINUTE, 0);
                calCalendar.set(Calendar.HOUR_OF_DAY, 0);
                calCalendar.set(Calendar.SECOND, 0);
                calCalendar.set(Calendar.MILLISECOND, 0);
                long cellTime = calCalendar.getTimeInMillis();
                long cellTime1 = cellTime + 86400000;// cellTime增加一天
                // Last second of the cell's day. A daily reminder marks the cell when it started
                // before that second. Example: a reminder at 10:00 marks its own day and every
                // later day, but not the day before.
                long cellEndMinusSecond = cellTime1 - 1000;
                // A one-time reminder marks only the cell whose day contains it, with both ends of
                // the window included.
                if (recorderBean.getrecorderReCount() == 0) {
                    if (cellTime <= recorderBean.getrecorderTimeString() && cellTime1 >= recorderBean.getrecorderTimeString()) {
                        bRemind = true;
                    }

                } else if (recorderBean.getrecorderReCount() == 1) {
                    if (cellEndMinusSecond > recorderBean.getrecorderTimeString()) {
                        bRemind = true;
                    }

                } else if (recorderBean.getrecorderReCount() == 2) {
                    // 每周
                    if (cellTime >= keyTime && Math.round((cellTime - keyTime) / 86400000.0) % 7 == 0) {
                        // Reached for a weekly reminder when the cell is on or after its stored
                        // day and a whole number of weeks later, counted in days rounded so that a
                        // daylight-saving hour does not matter, for example 7 or 14 days on.
                        bRemind = true;
                    }

                } else if (recorderBean.getrecorderReCount() == 3) {
                    // 每月
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(recorderBean.getrecorderTimeString());
                    reday = cal.get(Calendar.DAY_OF_MONTH);
                    cal.set(Calendar.MONTH, iMonthViewCurrentMonth);
                    cal.set(Calendar.YEAR, iMonthViewCurrentYear);
                    remonth = calCalendar.get(Calendar.MONTH);
                    reyear = calCalendar.get(Calendar.YEAR);
                    if (remonth == 13) {
                        remonth = 1;
                    }
                    if (remonth == 1 || remonth == 3 || remonth == 5 || remonth == 7 || remonth == 8 || remonth == 10 || remonth == 12) {
                        retime = 2678400000L;
                    } else if (remonth == 2) {
                        if (reyear / 4 == 0 && reyear / 100 != 0) {
                            retime = 2505600000L;
                        } else {
                            retime = 2419200000L;
                        }
                    } else {
                        retime = 2592000000L;
                    }

                    if (reday * 24 * 3600 * 1000 > retime) {
                        if (remonth == 1 || remonth == 3 || remonth == 5 || remonth == 7 || remonth == 8 || remonth == 10 || remonth == 12) {
                            retime = 2678400000L;
                        } else if (remonth == 2) {
                            if (reyear / 4 == 0 && reyear / 100 != 0) {
                                retime = 2505600000L;
                            } else {
                                retime = 2419200000L;
                            }
                        } else {
                            retime = 2592000000L;
                        }

                        if (cellTime >= keyTime && iDay * 24 * 3600 * 1000 == retime) {
                            bRemind = true;
                        }
                    } else {

                        if (remonth == 1 || remonth == 3 || remonth == 5 || remonth == 7 || remonth == 8 || remonth == 10 || remonth == 12) {
                            retime = 2678400000L;
                        } else if (remonth == 2) {
                            if (reyear / 4 == 0 && reyear / 100 != 0) {
                                retime = 2505600000L;
                            } else {
                                retime = 2419200000L;
                            }
                        } else {
                            retime = 2592000000L;
                        }

                        if (cellTime >= keyTime && (calCalendar.get(Calendar.DATE) == reday || (iDay == calCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) && reday > iDay))) {
                            bRemind = true;
                        }
                    }
                } else if (recorderBean.getrecorderReCount() == 4) {
                    // 每年
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(recorderBean.getrecorderTimeString());

                    if (reyear / 4 == 0 && reyear / 100 != 0) {
                        retime = 31622400000L;
                    } else {
                        retime = 31536000000L;
                    }

                    // Yearly: the cell is marked when it is on or after the stored day and has the
                    // same month and day of month as the stored time.
                    if (cellTime >= keyTime && iMonth == cal.get(Calendar.MONTH) && iDay == cal.get(Calendar.DAY_OF_MONTH)) {
                        bRemind = true;
                    }
                }
            }

            if (bSelected) {
                daySelected = dayCell;
            }
            dayCell.setData(iYear, iMonth, iDay, bToday, bHoliday,
                    iMonthViewCurrentMonth, bRemind);
            calCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Forces the grid container to redraw after the cell data changed.
        layContent.invalidate();

        return daySelected;
    }

    /**
     * Estimates the diagonal in inches as the pixel diagonal divided by 160 × density, scaled up
     * by 1/0.95 for low-density wide screens. It stores the result in the static screenSize and
     * returns true above 6 inches. Example: 1280 × 800 at density 1.0 gives 1509 / 160 ≈ 9.43,
     * then about 9.93, so it returns true.
     */
    public static final boolean getScreenSize(Activity context) {
        boolean phone_status = false;
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenSize = Math.sqrt(Math.pow(dm.widthPixels, 2)
                + Math.pow(dm.heightPixels, 2))
                / (160.0 * dm.density);
        if (dm.density <= 1.5 && dm.widthPixels >= 800) {
            screenSize = screenSize / 0.95;
        }
        if (screenSize > 6.0) {
            Log.d("", "getScreenSize() screenSize > 6  平板 ");
            phone_status = true;
        } else {
            Log.d("", "getScreenSize() screenSize < 6 手机 ");
            phone_status = false;
        }
        return phone_status;
    }

    // collect the contacts whose name contains the search text
    final ArrayList<Content> getNewData(String str) {
        // An entry is taken when its letter text contains str as typed, in upper case or in lower
        // case (English rules). For example, "ab" matches "cab" and "CAB". The entries themselves,
        // not copies, are added to newlist, so a delete finds them in list too.
        for (int i = 0; i < list.size(); i++) {
            Content content = list.get(i);
            if (!content.getLetter().contains(str)
                    && !content.getLetter().contains(str.toUpperCase(Locale.ENGLISH))
                    && !content.getLetter().contains(str.toLowerCase(Locale.ENGLISH))) {
                if (content.getLetter().equals(str)) {
                    newlist.add(content);
                }
            } else {
                newlist.add(content);
            }
        }
        return newlist;
    }

    /**
     * Today at 00:00:00, computed in onCreate; curtime is taken from it.
     */
    Calendar curcal;

    /**
     * Rebuilds the screen for the current tab. Each branch calls setContentView and re-finds its
     * views, so references held from a previous tab become stale. The block after the branches
     * binds the shared title, bottom bar and tab buttons, which every tab layout must contain, and
     * applies the display-mode colours. It runs from onCreate, onResume, the tab buttons and
     * activity results.
     */
    void coninit() {
        getScreenSize(Remind.this);
        if (select == 0) {
            setContentView(R.layout.remind_main);
            ev_content = (TextView) findViewById(R.id.ev_content);
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String date = sDateFormat.format(new java.util.Date());
            // The header shows today's date as yyyy-MM-dd followed by a localised label.
            ev_content.setText(" " + date + " " + getResources().getString(R.string.curday));
            curdate = (Button) findViewById(R.id.curdate);
            if (AppState.displayMode == DisplayMode.System) {
                curdate.setTextAppearance(this, R.style.remindsys_add);
            } else {
                curdate.setTextAppearance(this, R.style.remind_add);
            }
            event = (Button) findViewById(R.id.event);
            contact = (Button) findViewById(R.id.contact);
            calendar = (Button) findViewById(R.id.calendar);
            scrollview = (ScrollView) findViewById(R.id.scrollview);

            curdaylist = (CornerListView) findViewById(R.id.curdaylist);
            monthlist = (CornerListView) findViewById(R.id.monthlist);
            evitemList.clear();
            recorderBean = new RecorderBean();
            reList.size();
            // This fresh load is where the event tab picks up reminders added or deleted on other
            // screens.
            reList = recorderdb.getAllRecorders();
            dateList = new ArrayList<ArrayDate>();
            dateList.clear();
            if (reList.size() > 0) {
                for (int i = 0; i < reList.size(); i++) {
                    recorderBean = reList.get(i);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(recorderBean.getrecorderTimeString());
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    minute = calendar.get(Calendar.MINUTE);
                    second = calendar.get(Calendar.SECOND);

                    // Reminders are split by today's window: today's go to the upper list, and all
                    // others, past or future, go to dateList.
                    if (curtime <= recorderBean.getrecorderTimeString() && recorderBean.getrecorderTimeString() <= curtime1) {
                        // Only the first of today's reminders clears the placeholder. Once
                        // curdatedis is true, later ones are appended.
                        if (!curdatedis) {
                            evitemList.clear();
                        }

                        SimpleDateFormat sd1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date d = new Date();
                        d.setTime(recorderBean.getrecorderTimeString());
                        String time = sd1.format(d);

                        Calendar calendar1 = Calendar.getInstance();
                        // 读取到time
                        calendar1.setTimeInMillis(recorderBean.getrecorderTimeString());
                        // The row keeps the reminder's text, formatted time, contact, day of
                        // month, weekday, raw time and repeat code. The raw time is what the sort
                        // below reads.
                        evitemList.add(new Evparam(recorderBean.getrecorderString(), time, recorderBean.getrecorderContact(), calendar1.get(Calendar.DATE), calendar1.get(Calendar.DAY_OF_WEEK), recorderBean.getrecorderTimeString(), recorderBean.getrecorderReCount(), recorderBean));
                        monthlist.setVisibility(View.VISIBLE);
                        curdatedis = true;
                    } else {
                        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date d = new Date();
                        d.setTime(recorderBean.getrecorderTimeString());
                        String time = sd.format(d);

                        Calendar calendar1 = Calendar.getInstance();
                        // 读取到time
                        calendar1.setTimeInMillis(recorderBean.getrecorderTimeString());
                        // ArrayDate rows take the same values in a different argument order, with
                        // the formatted time first.
                        dateList.add(new ArrayDate(time, recorderBean.getrecorderString(), recorderBean.getrecorderContact(), calendar1.get(Calendar.DATE), calendar1.get(Calendar.DAY_OF_WEEK), recorderBean.getrecorderTimeString(), recorderBean.getrecorderReCount(), recorderBean));
                        monthlist.setVisibility(View.VISIBLE);
                    }

                    // While no reminder for today has been seen, the upper list is reset to one
                    // null placeholder row. Collections.sort never calls the comparator on a
                    // one-element list, so the null is not dereferenced there.
                    if (!curdatedis) {
                        evitemList.clear();
                        evitemList.add(null);
                    }
                }
            } else {
                // 都没有默认显示当前
                Calendar c1 = Calendar.getInstance();
                c1.setTimeInMillis(System.currentTimeMillis());
                monthlist.setVisibility(View.GONE);
                // With no reminders at all, the lower list is hidden and the upper list gets the
                // null placeholder.
                evitemList.add(null);
            }
            Collections.sort(evitemList, new Comparator<Evparam>() {
                @Override
                public int compare(Evparam s1, Evparam s2) {
                    long time1 = 0, time2 = 0;
                    time1 = s1.regetTime();
                    time2 = s2.regetTime();

                    if (time1 > time2) {
                        return 1;
                    } else if (time1 < time2) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
            // The lower list is ordered by stored time, oldest first, the same way as the upper
            // one.
            Collections.sort(dateList, new Comparator<ArrayDate>() {
                @Override
                public int compare(ArrayDate s1, ArrayDate s2) {
                    long time1 = 0, time2 = 0;
                    time1 = s1.getArrayDateTimeString();
                    time2 = s2.getArrayDateTimeString();

                    if (time1 > time2) {
                        return 1;
                    } else if (time1 < time2) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
            evAdapter = new EvAdapter(Remind.this, evitemList, PortRait, den);
            curdaylist.setAdapter(evAdapter);
            monthAdapter = new MonthAdapter(Remind.this, dateList, PortRait, den);
            monthlist.setAdapter(monthAdapter);
            // Delete and open actions are attached only when today's list holds real entries,
            // never for the placeholder row.
            if (curdatedis) {
                curdaylist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(final AdapterView<?> parent,
                                                   View view, final int position, final long id) {
                        // The confirmation dialog uses the deletenotes layout. Its ok and cancel
                        // buttons switch to the translucent background in System mode.
                        final AlertDialog dlg = new AlertDialog.Builder(Remind.this)
                                .create();
                        dlg.show();
                        Window window = dlg.getWindow();
                        window.setContentView(R.layout.deletenotes);
                        // 为确认按钮添加事件
                        Button ok = (Button) window.findViewById(R.id.ok);
                        if (AppState.displayMode == DisplayMode.System) {
                            ok.setBackgroundResource(R.drawable.translucentsys_btn);
                        }
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View s) {
                                // 删除
                                ContentValues values = new ContentValues();
                                // The row is first updated with open = 0 and then deleted, both
                                // keyed by the reminder's start string. After that its alarm is
                                // cancelled and the row is removed from the list.
                                values.put("open", 0);
                                recorderdb.Update(evitemList.get(position).getStartString(), values);
                                recorderdb.deleteRecorder(evitemList.get(position).getStartString());
                                reList = recorderdb.getAllRecorders();
                                recorderBean = new RecorderBean();
                                if (reList.size() > 0) {
                                    for (int i = 0; i < reList.size(); i++) {
                                        recorderBean = reList.get(i);
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTimeInMillis(recorderBean.getrecorderTimeString());
                                        hour = calendar.get(Calendar.HOUR_OF_DAY);
                                        minute = calendar.get(Calendar.MINUTE);
                                        second = calendar.get(Calendar.SECOND);
                                    }
                                }
                                Cancelremind(evitemList.get(position).GetRecorder());
                                evitemList.remove(position);
                                evAdapter = new EvAdapter(Remind.this, evitemList, PortRait, den);
                                curdaylist.setAdapter(evAdapter);
                                dlg.cancel();
                                // Calling onResume directly rebuilds the tab through coninit, so
                                // both lists reflect the deletion.
                                Remind.this.onResume();
                            }
                        });
                        Button cancel = (Button) window.findViewById(R.id.cancel);
                        if (AppState.displayMode == DisplayMode.System) {
                            cancel.setBackgroundResource(R.drawable.translucentsys_btn);
                        }
                        // 关闭alert对话框架
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {

                                dlg.cancel();
                            }
                        });
                        return true;
                    }
                });
            }

            SystemUtil.setListViewHeightBasedOnChildren(curdaylist);
            if (curdatedis) {
                curdaylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        recorderBean = evitemList.get(position).GetRecorder();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ReBean", recorderBean);
                        // Opens the reminder in AddRemind with SET = "Read". With request code 0,
                        // onActivityResult reloads only if that screen returns result code 4.
                        Intent intent = new Intent(Remind.this, AddRemind.class);
                        intent.putExtras(bundle);
                        intent.putExtra("SET", "Read");
                        startActivityForResult(intent, 0);
                    }
                });
            }
            monthlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(final AdapterView<?> parent,
                                               View view, final int position, final long id) {
                    final AlertDialog dlg = new AlertDialog.Builder(Remind.this)
                            .create();
                    dlg.show();

                    Window window = dlg.getWindow();
                    window.setContentView(R.layout.deletenotes);
                    // 为确认按钮添加事件
                    Button ok = (Button) window.findViewById(R.id.ok);
                    if (AppState.displayMode == DisplayMode.System) {
                        ok.setBackgroundResource(R.drawable.translucentsys_btn);
                    }
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View s) {
                            // 删除
                            ContentValues values = new ContentValues();
                            values.put("open", 0);
                            recorderdb.Update(dateList.get(position).getArrayDateString(), values);
                            recorderdb.deleteRecorder(dateList.get(position).getArrayDateString());

                            Cancelremind(dateList.get(position).GetRecorder());

                            dateList.remove(position);
                            monthAdapter = new MonthAdapter(Remind.this, dateList, PortRait, den);
                            monthlist.setAdapter(monthAdapter);
                            dlg.cancel();
                            Remind.this.onResume();
                        }
                    });
                    Button cancel = (Button) window.findViewById(R.id.cancel);
                    if (AppState.displayMode == DisplayMode.System) {
                        cancel.setBackgroundResource(R.drawable.translucentsys_btn);
                    }
                    // 关闭alert对话框架
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            dlg.cancel();
                        }
                    });
                    return true;
                }
            });

            monthlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Rows without a recorder are ignored.
                    if (dateList.get(position).GetRecorder() != null) {
                        recorderBean = dateList.get(position).GetRecorder();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ReBean", recorderBean);
                        Intent intent = new Intent(Remind.this, AddRemind.class);
                        intent.putExtras(bundle);
                        intent.putExtra("SET", "Read");
                        startActivityForResult(intent, 0);
                    }
                }
            });
            // The today button of this tab collects reminders from the next midnight onward into
            // calitemList, sorts them, and switches to the calendar tab.
            curdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    calSelected.setTimeInMillis(System.currentTimeMillis());
                    calitemList.clear();
                    // 从本地读出时间
                    if (reList.size() > 0) {
                        for (int i = 0; i < reList.size(); i++) {
                            Calendar cal;
                            cal = Calendar.getInstance();
                            recorderBean = reList.get(i);
                            if (curtime1 <= recorderBean.getrecorderTimeString()) {
                                cal.setTimeInMillis(recorderBean.getrecorderTimeString());

                                SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date d = new Date();
                                d.setTime(recorderBean.getrecorderTimeString());
                                String time = sd.format(d);

                                Calendar calendar = Calendar.getInstance();
                                // 读取到time
                                calendar.setTimeInMillis(recorderBean.getrecorderTimeString());

                                calitemList.add(new Evparam(recorderBean.getrecorderString(), time, recorderBean.getrecorderContact(), calendar.get(Calendar.DATE), calendar.get(Calendar.DAY_OF_WEEK), recorderBean.getrecorderTimeString(), recorderBean.getrecorderReCount(), recorderBean));
                            }
                        }
                    }
                    Collections.sort(calitemList, new Comparator<Evparam>() {
                        @Override
                        public int compare(Evparam s1, Evparam s2) {
                            long time1 = 0, time2 = 0;
                            time1 = s1.regetTime();
                            time2 = s2.regetTime();

                            if (time1 > time2) {
                                return 1;
                            } else if (time1 < time2) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    select = 2;
                    coninit();
                }
            });
            // The contact and calendar lists are emptied because only the event tab is on screen
            // now.
            list.clear();

            calitemList.clear();
            SystemUtil.setListViewHeightBasedOnChildren(monthlist);
        }
        // Contact tab: every reminder with a non-empty contact becomes one row per named contact,
        // sorted by time. A search box feeds TextWatcher_Enum.
        if (select == 1) {
            evitemList.clear();
            calitemList.clear();
            list.clear();
            setContentView(R.layout.contact_remind);
            event = (Button) findViewById(R.id.event);
            contact = (Button) findViewById(R.id.contact);
            calendar = (Button) findViewById(R.id.calendar);
            ct_content = (TextView) findViewById(R.id.ct_content);
            ct_content.setText(R.string.non_record);
            curdate = (Button) findViewById(R.id.curdate);
            curdate.setTextColor(Color.GRAY);
            edit = (EditText) findViewById(R.id.edit);
            edit.addTextChangedListener(new Remind$TextWatcher_Enum(this));
            mListView = (ListView) findViewById(R.id.list);
            con_cancel = (Button) findViewById(R.id.con_cancel);
            if (reList.size() > 0) {
                for (int i = 0; i < reList.size(); i++) {
                    recorderBean = reList.get(i);
                    if (!recorderBean.getrecorderContact().equals("")) {
                        ct_content.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);

                        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date d = new Date();
                        d.setTime(recorderBean.getrecorderTimeString());
                        String time = sd.format(d);

                        Calendar calendar = Calendar.getInstance();
                        // 读取到time
                        calendar.setTimeInMillis(recorderBean.getrecorderTimeString());
                        // Contacts are stored comma-separated. Each name gets its own row
                        // referring to the same reminder. Example: "A,B" yields two rows, A and B,
                        // with identical text and time.
                        if (recorderBean.getrecorderContact().contains(",")) {
                            String rebean = recorderBean.getrecorderContact().toString();
                            String[] add = rebean.split(",");
                            for (int j = 0; j < add.length; j++) {
                                list.add(new Content(add[j], recorderBean.getrecorderString(), recorderBean.getrecorderContact(), time, calendar.get(Calendar.DATE), calendar.get(Calendar.DAY_OF_WEEK), recorderBean.getrecorderTimeString(), recorderBean.getrecorderReCount(), recorderBean));
                            }
                        } else {
                            list.add(new Content(recorderBean.getrecorderContact(), recorderBean.getrecorderString(), recorderBean.getrecorderContact(), time, calendar.get(Calendar.DATE), calendar.get(Calendar.DAY_OF_WEEK), recorderBean.getrecorderTimeString(), recorderBean.getrecorderReCount(), recorderBean));
                        }
                    }
                    // The empty message shows while no contact row exists yet. A later reminder
                    // that has a contact hides it again at the top of the loop.
                    if (list.size() <= 0) {
                        ct_content.setVisibility(View.VISIBLE);
                    }
                }

            }

            // Contact rows are ordered by getenTime, oldest first.
            Comparator<Content> cmp = new Comparator<Content>() {
                @Override
                public int compare(Content s1, Content s2) {
                    long time1 = 0, time2 = 0;
                    time1 = s1.getenTime();
                    time2 = s2.getenTime();

                    if (time1 > time2) {
                        return 1;
                    } else if (time1 < time2) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            };
            coAdapter = new ConAdapter(Remind.this, list, PortRait, den);
            coAdapter.sort(cmp);
            mListView.setAdapter(coAdapter);
            mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view,
                                               final int position, long id) {
                    final Content content = (Content) coAdapter.getItem(position);
                    for (int i = 0; i < reList.size(); i++) {
                        recorderBean = reList.get(i);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(recorderBean.getrecorderTimeString());
                        hour = calendar.get(Calendar.HOUR_OF_DAY);
                        minute = calendar.get(Calendar.MINUTE);
                        second = calendar.get(Calendar.SECOND);

                    }
                    final AlertDialog dlg = new AlertDialog.Builder(Remind.this)
                            .create();
                    dlg.show();
                    Window window = dlg.getWindow();
                    window.setContentView(R.layout.deletenotes);
                    // 为确认按钮添加事件
                    Button ok = (Button) window.findViewById(R.id.ok);
                    if (AppState.displayMode == DisplayMode.System) {
                        ok.setBackgroundResource(R.drawable.translucentsys_btn);
                    }
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View s) {
                            // 删除
                            for (int i = 0; i < reList.size(); i++) {
                                // The tapped row is matched to its reminder by id and deleted by
                                // start string. reList is reloaded after each step, so the loop
                                // bound shrinks once the row is gone.
                                recorderBean = reList.get(i);
                                if (recorderBean.getId() == content.getReId()) {
                                    ContentValues values = new ContentValues();
                                    String notedate = content.getArStartString();
                                    values.put("open", 0);
                                    recorderdb.Update(notedate, values);
                                    recorderdb.deleteRecorder(notedate);
                                }
                                reList = recorderdb.getAllRecorders();
                                for (int j = 0; j < reList.size(); j++) {
                                    recorderBean = reList.get(j);
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTimeInMillis(recorderBean.getrecorderTimeString());
                                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                                    minute = calendar.get(Calendar.MINUTE);
                                    second = calendar.get(Calendar.SECOND);
                                }
                            }
                            Cancelremind(content.GetRecorder());
                            // Only the tapped row is removed, from the full and the searched
                            // list. Rows made for the same reminder's other contacts remain until
                            // the tab is rebuilt.
                            list.remove(content);
                            newlist.remove(content);
                            coAdapter.notifyDataSetChanged();
                            dlg.cancel();
                        }
                    });
                    Button cancel = (Button) window.findViewById(R.id.cancel);
                    if (AppState.displayMode == DisplayMode.System) {
                        cancel.setBackgroundResource(R.drawable.translucentsys_btn);
                    }
                    // 关闭alert对话框架
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            dlg.cancel();
                        }
                    });
                    return true;
                }
            });
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    recorderBean = ((Content) coAdapter.getItem(position)).GetRecorder();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ReBean", recorderBean);
                    Intent intent = new Intent(Remind.this, AddRemind.class);
                    intent.putExtras(bundle);
                    intent.putExtra("SET", "Read");
                    startActivityForResult(intent, 0);
                }
            });
            edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // On API level 8 or later, the keyboard is shown when the search box gains
                    // focus and forced hidden when it loses focus.
                    if ((Build.VERSION.SDK_INT >= 8)) {
                        InputMethodManager imm = (InputMethodManager) Remind.this.getSystemService("input_method");
                        if (hasFocus) {
                            imm.showSoftInput(edit, 0);
                        } else {
                            getWindow()
                                    .setSoftInputMode(
                                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        }
                    }
                }
            });
            // Clears the search text and hides the keyboard.
            con_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edit.setText("");
                    // 关闭软键盘
                    InputMethodManager imm = (InputMethodManager) Remind.this.getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            });
        }
        // Calendar tab: sizes the cells from the display width, builds the grid for the current
        // month, lists today's reminders below it and loads the grid colours.
        if (select == 2) {
            Calendar_Width = getWindowManager().getDefaultDisplay().getWidth();
            if (PortRait) {
                // Portrait cells are a seventh of the width plus one pixel, and narrower screens
                // get flatter cells. Example: width 720 gives 103 × 91 px, and width 320 gives 46
                // × 27 px.
                if (Calendar_Width < 480) {
                    Cell_Width = Calendar_Width / 7 + 1;
                    Cell_Height = Calendar_Width / 12 + 1;
                } else {
                    Cell_Width = Calendar_Width / 7 + 1;
                    Cell_Height = Calendar_Width / 8 + 1;
                }
            } else {
                // Landscape cells are much flatter, at width / 24. Models whose name starts with
                // "KF" get 70 px less width. Example: width 1280 on another model gives 183 × 54
                // px.
                if (Build.MODEL.substring(0, 2).equals("KF")) {
                    Cell_Width = (Calendar_Width - 70) / 7 + 1;
                    Cell_Height = Calendar_Width / 24 + 1;
                } else {
                    Cell_Width = Calendar_Width / 7 + 1;
                    Cell_Height = Calendar_Width / 24 + 1;
                }
            }
            // set layout
            setContentView(R.layout.calendar_main);
            event = (Button) findViewById(R.id.event);
            contact = (Button) findViewById(R.id.contact);
            calendar = (Button) findViewById(R.id.calendar);
            caLayout = (RelativeLayout) findViewById(R.id.cal);
            cal_content = (TextView) findViewById(R.id.cal_content);
            recontent = (RelativeLayout) findViewById(R.id.recontent);
            callist = (ListView) findViewById(R.id.callist);
            callist.setVisibility(View.GONE);
            curdate = (Button) findViewById(R.id.curdate);
            if (AppState.displayMode == DisplayMode.System) {
                curdate.setTextAppearance(this, R.style.remindsys_add);
            } else {
                curdate.setTextAppearance(this, R.style.remind_add);
            }

            curdate.setOnClickListener(curdateClickListener);
            // The calendar container is emptied before the new grid is added, and it receives the
            // swipe listener.
            caLayout.removeAllViews();
            caLayout.setOnTouchListener(touchListener);
            Top_Date = (TextView) findViewById(R.id.Top_Date);

            btn_pre_month = (ImageView) findViewById(R.id.btn_pre_month);
            btn_next_month = (ImageView) findViewById(R.id.btn_next_month);

            btn_pre_month.setOnClickListener(new Pre_MonthOnClickListener());
            btn_next_month.setOnClickListener(new Next_MonthOnClickListener());

            hasremind = false;
            evitemList.clear();
            dateList.clear();
            list.clear();
            calitemList.clear();
            // Today becomes the selection, so getCalendarStartDate below opens the current month.
            calSelected.setTimeInMillis(System.currentTimeMillis());
            // 从本地读出时间
            if (reList.size() > 0) {
                callist.setVisibility(View.VISIBLE);
                cal_content.setVisibility(View.GONE);
                boolean bRemind = false;
                for (int i = 0; i < reList.size(); i++) {
                    recorderBean = reList.get(i);
                    // Only today's window is checked here, whatever the repeat code. The repeat
                    // rules are applied when a day is tapped.
                    if (curtime <= recorderBean.getrecorderTimeString() && recorderBean.getrecorderTimeString() <= curtime1) {
                        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date d = new Date();
                        d.setTime(recorderBean.getrecorderTimeString());
                        String time = sd.format(d);

                        Calendar calendar = Calendar.getInstance();
                        // 读取到time
                        calendar.setTimeInMillis(recorderBean.getrecorderTimeString());
                        calitemList.add(new Evparam(recorderBean.getrecorderString(), time, recorderBean.getrecorderContact(), calendar.get(Calendar.DATE), calendar.get(Calendar.DAY_OF_WEEK), recorderBean.getrecorderTimeString(), recorderBean.getrecorderReCount(), recorderBean));
                        calAdapter = new CalAdapter(Remind.this, calitemList, PortRait, den);
                        callist.setAdapter(calAdapter);
                        bRemind = true;
                    }
                }
                // With no reminder today, the empty text is shown instead of the list.
                if (!bRemind) {
                    callist.setVisibility(View.GONE);
                    cal_content.setVisibility(View.VISIBLE);
                }
            }

            Collections.sort(calitemList, new Comparator<Evparam>() {
                @Override
                public int compare(Evparam s1, Evparam s2) {
                    long time1 = 0, time2 = 0;
                    time1 = s1.regetTime();
                    time2 = s2.regetTime();

                    if (time1 > time2) {
                        return 1;
                    } else if (time1 < time2) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
            callist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view,
                                               final int position, long id) {
                    for (int i = 0; i < reList.size(); i++) {
                        recorderBean = reList.get(i);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(recorderBean.getrecorderTimeString());
                        hour = calendar.get(Calendar.HOUR_OF_DAY);
                        minute = calendar.get(Calendar.MINUTE);
                        second = calendar.get(Calendar.SECOND);

                    }
                    final AlertDialog dlg = new AlertDialog.Builder(Remind.this)
                            .create();
                    dlg.show();

                    Window window = dlg.getWindow();
                    window.setContentView(R.layout.deletenotes);
                    // 为确认按钮添加事件
                    Button ok = (Button) window.findViewById(R.id.ok);
                    if (AppState.displayMode == DisplayMode.System) {
                        ok.setBackgroundResource(R.drawable.translucentsys_btn);
                    }
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View s) {
                            // 删除
                            ContentValues values = new ContentValues();
                            values.put("open", 0);
                            // Deletion follows the same steps as on the event tab: set open = 0,
                            // delete by start string, reload, cancel the alarm and drop the row.
                            recorderdb.Update(calitemList.get(position).getStartString(), values);
                            recorderdb.deleteRecorder(calitemList.get(position).getStartString());
                            reList = recorderdb.getAllRecorders();
                            recorderBean = new RecorderBean();
                            if (reList.size() > 0) {
                                for (int i = 0; i < reList.size(); i++) {
                                    recorderBean = reList.get(i);
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTimeInMillis(recorderBean.getrecorderTimeString());
                                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                                    minute = calendar.get(Calendar.MINUTE);
                                    second = calendar.get(Calendar.SECOND);
                                }
                            }
                            Cancelremind(calitemList.get(position).GetRecorder());
                            calitemList.remove(position);
                            calAdapter = new CalAdapter(Remind.this, calitemList, PortRait, den);
                            callist.setAdapter(calAdapter);
                            dlg.cancel();
                            // With rows left, only the grid is redrawn so the day's mark updates.
                            // When the list is empty, the whole tab is rebuilt through onResume.
                            if (calitemList.size() > 0) {
                                updateCalendar();
                            } else {
                                Remind.this.onResume();
                            }
                        }
                    });
                    Button cancel = (Button) window.findViewById(R.id.cancel);
                    if (AppState.displayMode == DisplayMode.System) {
                        cancel.setBackgroundResource(R.drawable.translucentsys_btn);
                    }
                    // 关闭alert对话框架
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            dlg.cancel();
                        }
                    });
                    return true;
                }
            });
            callist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The day-pick flag is cleared before the reminder screen opens.
                    selecteddate = false;
                    recorderBean = calitemList.get(position).GetRecorder();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ReBean", recorderBean);
                    Intent intent = new Intent(Remind.this, AddRemind.class);
                    intent.putExtras(bundle);
                    intent.putExtra("SET", "Read");
                    startActivityForResult(intent, 0);
                }
            });

            // The start cell must be known before generateCalendarMain creates the cells and
            // updateCalendar fills them.
            calStartDate = getCalendarStartDate();

            caLayout.addView(generateCalendarMain());

            updateCalendar();
            // 层刷新
            DateWidgetDayCell daySelected = updateCalendar();
            if (daySelected != null) {
                daySelected.requestFocus();
            }
            // startDate and endDate span the 42 cells of a Monday-based grid for the current
            // month, independent of iFirstDayOfWeek.
            startDate = GetStartDate();
            calToday = GetTodayDate();
            endDate = GetEndDate(startDate);
            // The colours are read after the grid has been filled. The day click handler later
            // passes isHoliday_BgColor and Calendar_DayBgColor to drawBg.
            Calendar_WeekBgColor = getResources().getColor(
                    R.color.Calendar_WeekBgColor);
            Calendar_DayBgColor = getResources().getColor(
                    R.color.Calendar_DayBgColor);
            isHoliday_BgColor = getResources()
                    .getColor(R.color.isHoliday_BgColor);
            unPresentMonth_FontColor = getResources().getColor(
                    R.color.unPresentMonth_FontColor);
            isPresentMonth_FontColor = getResources().getColor(
                    R.color.isPresentMonth_FontColor);
            isToday_BgColor = getResources().getColor(R.color.isToday_BgColor);
            special_Reminder = getResources().getColor(R.color.specialReminder);
            common_Reminder = getResources().getColor(R.color.commonReminder);
            Calendar_WeekFontColor = getResources().getColor(
                    R.color.Calendar_WeekFontColor);
        }

        // These views are shared by all three layouts and are re-found after setContentView. Each
        // layout must define these ids, or the listener calls below throw a NullPointerException.
        title = (RelativeLayout) findViewById(R.id.title);
        bottom = (RelativeLayout) findViewById(R.id.bottom);
        remindtitle = (TextView) findViewById(R.id.remindtitle);
        addButton = (Button) findViewById(R.id.remind_add);
        addButton.setOnClickListener(this);
        contact = (Button) findViewById(R.id.contact);
        contact.setOnClickListener(this);
        event = (Button) findViewById(R.id.event);
        event.setOnClickListener(this);
        calendar = (Button) findViewById(R.id.calendar);
        calendar.setOnClickListener(this);

        // Outside CN and TW locales, the tab buttons and the today button get smaller text, with
        // 540 px as the narrow-screen limit.
        Locale locale = Locale.getDefault();
        if (!locale.getCountry().equals("CN")
                && !locale.getCountry().equals("TW")) {
            if (screenWidth <= 540) {
                event.setTextSize(11);
                contact.setTextSize(11);
                calendar.setTextSize(11);
                curdate.setTextSize(14);
            } else {
                curdate.setTextSize(14.8f);
            }
        }

        // Applies the colour scheme for the current display mode. Those methods read select to
        // highlight the active tab.
        if (AppState.displayMode == DisplayMode.Standard) {
            this.stand();// 初始化
        } else if (AppState.displayMode == DisplayMode.System) {
            this.thesystem();
        } else if (AppState.displayMode == DisplayMode.Simple) {
            this.simple();
        }
    }

    // 下一月
    void NextClick() {
        // Shows the next month after a swipe. It clears the selection, advances
        // iMonthViewCurrentMonth with a year carry, moves calStartDate to the 1st of that month
        // and lists reminders falling on that 1st. It then rebuilds the grid start and redraws.
        // Example: viewed month 11 becomes 0 and the year goes up by one.
        calitemList.clear();
        calSelected.setTimeInMillis(0);
        iMonthViewCurrentMonth++;
        if (iMonthViewCurrentMonth == 12) {
            iMonthViewCurrentMonth = 0;
            iMonthViewCurrentYear++;
        }
        calStartDate.set(Calendar.DATE, 1);
        calStartDate.set(Calendar.MONTH, iMonthViewCurrentMonth);
        calStartDate.set(Calendar.YEAR, iMonthViewCurrentYear);
        Calendar cal = calStartDate;
        // cal is the same object as calStartDate, so cellTime must be read here, before
        // UpdateStartDateForMonth moves calStartDate back to the week start. Its time of day is
        // 00:00:00, left by the earlier UpdateStartDateForMonth call.
        long cellTime = cal.getTimeInMillis();
        long cellTime1 = cellTime + 86400000;
        next1 = false;

        UpdateStartDateForMonth();
        startDate = (Calendar) calStartDate.clone();
        endDate = GetEndDate(startDate);

        // 从本地读出时间
        if (reList.size() > 0) {
            for (int i = 0; i < reList.size(); i++) {
                recorderBean = reList.get(i);
                // Only reminders stored within the first day of the month are listed here; repeat
                // codes are not considered.
                if (cellTime <= recorderBean.getrecorderTimeString() && cellTime1 >= recorderBean.getrecorderTimeString()) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(recorderBean.getrecorderTimeString());
                    SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date d = new Date();
                    d.setTime(recorderBean.getrecorderTimeString());
                    String time = sd.format(d);
                    cal_content.setVisibility(View.GONE);
                    callist.setVisibility(View.VISIBLE);
                    calitemList.add(new Evparam(recorderBean.getrecorderString(), time, recorderBean.getrecorderContact(), calendar.get(Calendar.DATE), calendar.get(Calendar.DAY_OF_WEEK), recorderBean.getrecorderTimeString(), recorderBean.getrecorderReCount(), recorderBean));
                    calAdapter = new CalAdapter(Remind.this, calitemList, PortRait, den);
                    callist.setAdapter(calAdapter);
                    next1 = true;
                }
            }
        }

        if (!next1) {
            cal_content.setVisibility(View.VISIBLE);
            callist.setVisibility(View.GONE);
        }

        updateCalendar();
    }

    // 上一月
    void PreClick() {
        // Counterpart of NextClick for the previous month: month 0 wraps to 11 of the year before.
        calitemList.clear();
        iMonthViewCurrentMonth--;
        if (iMonthViewCurrentMonth == -1) {
            iMonthViewCurrentMonth = 11;
            iMonthViewCurrentYear--;
        }
        calSelected.setTimeInMillis(0);
        calStartDate.set(Calendar.DATE, 1);
        calStartDate.set(Calendar.MONTH, iMonthViewCurrentMonth);
        calStartDate.set(Calendar.YEAR, iMonthViewCurrentYear);

        Calendar cal = calStartDate;
        long cellTime = cal.getTimeInMillis();
        long cellTime1 = cellTime + 86400000;
        pro = false;

        UpdateStartDateForMonth();
        startDate = (Calendar) calStartDate.clone();
        endDate = GetEndDate(startDate);

        // 从本地读出时间
        if (reList.size() > 0) {
            for (int i = 0; i < reList.size(); i++) {
                recorderBean = reList.get(i);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(recorderBean.getrecorderTimeString());
                if (cellTime <= recorderBean.getrecorderTimeString() && cellTime1 >= recorderBean.getrecorderTimeString()) {
                    SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date d = new Date();
                    d.setTime(recorderBean.getrecorderTimeString());
                    String time = sd.format(d);
                    cal_content.setVisibility(View.GONE);
                    callist.setVisibility(View.VISIBLE);
                    calitemList.add(new Evparam(recorderBean.getrecorderString(), time, recorderBean.getrecorderContact(), calendar.get(Calendar.DATE), calendar.get(Calendar.DAY_OF_WEEK), recorderBean.getrecorderTimeString(), recorderBean.getrecorderReCount(), recorderBean));
                    calAdapter = new CalAdapter(Remind.this, calitemList, PortRait, den);
                    callist.setAdapter(calAdapter);
                    pro = true;
                }
            }
        }
        if (!pro) {
            cal_content.setVisibility(View.VISIBLE);
            callist.setVisibility(View.GONE);
        }
        updateCalendar();
    }

    /**
     * Date of the last of the 42 cells: the start plus 6 × 7 − 1 = 41 days, computed on a clone so
     * the argument is unchanged.
     */
    public Calendar GetEndDate(Calendar cal_Src) {
        Calendar calOK;
        calOK = Calendar.getInstance();
        calOK = (Calendar) cal_Src.clone();

        calOK.add(Calendar.DAY_OF_MONTH, 6 * 7 - 1);
        return (calOK);
    }

    /**
     * First cell of a Monday-based grid for the current month: go to the 1st, then back to Monday.
     * Example: a 1st on Sunday gives 1 − 2 = −1, replaced by 6, so six days back.
     */
    public Calendar GetStartDate() {
        Calendar calOK;
        calOK = Calendar.getInstance();
        calOK.set(Calendar.DATE, 1);
        calOK.set(Calendar.HOUR_OF_DAY, 0);
        calOK.set(Calendar.MINUTE, 0);
        calOK.set(Calendar.SECOND, 0);
        calOK.setFirstDayOfWeek(Calendar.MONDAY);

        int iDiffDay = calOK.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
        if (iDiffDay < 0) {
            iDiffDay = 6;
        }
        calOK.add(Calendar.DAY_OF_WEEK, -iDiffDay);
        return (calOK);
    }

    /**
     * Today at 00:00:00 with Monday as the first day of the week. The milliseconds keep their
     * current value.
     */
    public Calendar GetTodayDate() {
        Calendar calToday;
        calToday = Calendar.getInstance();
        calToday.set(Calendar.HOUR_OF_DAY, 0);
        calToday.set(Calendar.MINUTE, 0);
        calToday.set(Calendar.SECOND, 0);
        calToday.setFirstDayOfWeek(Calendar.MONDAY);
        return (calToday);
    }

    /**
     * Year/month/day with no zero padding, and the month shifted up from its 0-based value.
     * Example: month index 2 and day 5 give year/3/5.
     */
    public String GetDateShortString(Calendar c) {
        String shortString = "";
        shortString += c.get(Calendar.YEAR) + "/";
        shortString += (c.get(Calendar.MONTH) + 1) + "/";
        shortString += c.get(Calendar.DAY_OF_MONTH);
        return shortString;
    }

    // 初始时的值
    private int iMonthViewCurrentMonth = 0;
    /**
     * Month (0-based) and year the grid currently shows. Both start at 0 and are set by
     * UpdateStartDateForMonth before any month step uses them.
     */
    private int iMonthViewCurrentYear = 0;
    /**
     * Public and static. iSelected* hold the day that updateCalendar treats as selected. selected*
     * hold the values set by a grid tap or an activity result, which are copied into iSelected*
     * while selecteddate is true.
     */
    public static int iSelectedYear, iSelectedMonth, iSelectedDay;
    public static int selectedyear, selectedmonth, selectedday;

    // 下一月 日期按钮事件
    class Next_MonthOnClickListener implements View.OnClickListener {
        /**
         * Arrow-button form of NextClick. It takes the same steps, with UpdateStartDateForMonth
         * called right after cellTime is read.
         */
        @Override
        public void onClick(View v) {
            calitemList.clear();
            calSelected.setTimeInMillis(0);
            iMonthViewCurrentMonth++;
            if (iMonthViewCurrentMonth == 12) {
                iMonthViewCurrentMonth = 0;
                iMonthViewCurrentYear++;
            }

            calStartDate.set(Calendar.DATE, 1);
            calStartDate.set(Calendar.MONTH, iMonthViewCurrentMonth);
            calStartDate.set(Calendar.YEAR, iMonthViewCurrentYear);
            Calendar cal = calStartDate;
            long cellTime = cal.getTimeInMillis();
            long cellTime1 = cellTime + 86400000;
            UpdateStartDateForMonth();
            next1 = false;
            startDate = (Calendar) calStartDate.clone();
            endDate = GetEndDate(startDate);

            // 从本地读出时间
            if (reList.size() > 0) {
                for (int i = 0; i < reList.size(); i++) {
                    recorderBean = reList.get(i);
                    if (cellTime <= recorderBean.getrecorderTimeString() && cellTime1 >= recorderBean.getrecorderTimeString()) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(recorderBean.getrecorderTimeString());
                        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date d = new Date();
                        d.setTime(recorderBean.getrecorderTimeString());
                        String time = sd.format(d);

                        cal_content.setVisibility(View.GONE);
                        callist.setVisibility(View.VISIBLE);
                        calitemList.add(new Evparam(recorderBean.getrecorderString(), time, recorderBean.getrecorderContact(), calendar.get(Calendar.DATE), calendar.get(Calendar.DAY_OF_WEEK), recorderBean.getrecorderTimeString(), recorderBean.getrecorderReCount(), recorderBean));
                        calAdapter = new CalAdapter(Remind.this, calitemList, PortRait, den);
                        callist.setAdapter(calAdapter);
                        next1 = true;
                    }
                }
            }

            if (!next1) {
                cal_content.setVisibility(View.VISIBLE);
                callist.setVisibility(View.GONE);
            }
            updateCalendar();
        }

    }

    // 上一月 日期按钮事件
    class Pre_MonthOnClickListener implements View.OnClickListener {
        /**
         * Arrow-button form of PreClick, with the same wrap from month 0 to 11 of the previous
         * year.
         */
        @Override
        public void onClick(View v) {
            calitemList.clear();
            iMonthViewCurrentMonth--;

            if (iMonthViewCurrentMonth == -1) {
                iMonthViewCurrentMonth = 11;
                iMonthViewCurrentYear--;
            }
            calSelected.setTimeInMillis(0);
            calStartDate.set(Calendar.DATE, 1);
            calStartDate.set(Calendar.MONTH, iMonthViewCurrentMonth);
            calStartDate.set(Calendar.YEAR, iMonthViewCurrentYear);

            Calendar cal = calStartDate;
            long cellTime = cal.getTimeInMillis();
            long cellTime1 = cellTime + 86400000;
            pro = false;

            UpdateStartDateForMonth();
            startDate = (Calendar) calStartDate.clone();
            endDate = GetEndDate(startDate);

            // 从本地读出时间
            if (reList.size() > 0) {
                for (int i = 0; i < reList.size(); i++) {
                    recorderBean = reList.get(i);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(recorderBean.getrecorderTimeString());
                    if (cellTime <= recorderBean.getrecorderTimeString() && cellTime1 >= recorderBean.getrecorderTimeString()) {
                        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date d = new Date();
                        d.setTime(recorderBean.getrecorderTimeString());
                        String time = sd.format(d);
                        cal_content.setVisibility(View.GONE);
                        callist.setVisibility(View.VISIBLE);
                        calitemList.add(new Evparam(recorderBean.getrecorderString(), time, recorderBean.getrecorderContact(), calendar.get(Calendar.DATE), calendar.get(Calendar.DAY_OF_WEEK), recorderBean.getrecorderTimeString(), recorderBean.getrecorderReCount(), recorderBean));
                        calAdapter = new CalAdapter(Remind.this, calitemList, PortRait, den);
                        callist.setAdapter(calAdapter);
                        pro = true;
                    }
                }
            }
            if (!pro) {
                cal_content.setVisibility(View.VISIBLE);
                callist.setVisibility(View.GONE);
            }
            updateCalendar();
        }
    }

    /**
     * @Title: simple
     * @Description:简单模式
     */
    void simple() {
        // Simple display mode uses fixed title and bottom colours. The button for the active tab
        // gets the "sel" drawable and black text, while the others get "dis" drawables and white
        // text. The today button is greyed on the contact tab, where it has no listener.
        title.setBackgroundColor(Color.rgb(166, 112, 115));
        remindtitle.setTextColor(Color.rgb(255, 255, 255));
        bottom.setBackgroundColor(Color.rgb(30, 30, 35));
        if (select == 1) {
            curdate.setTextColor(Color.GRAY);
            contact.setBackgroundDrawable(getResources().getDrawable(R.drawable.simremind_sel));
            contact.setTextColor(Color.BLACK);
            event.setBackgroundDrawable(getResources().getDrawable(R.drawable.notesimleftdis));
            event.setTextColor(Color.WHITE);
            calendar.setBackgroundDrawable(getResources().getDrawable(R.drawable.notesimrightdis));
            calendar.setTextColor(Color.WHITE);
        } else if (select == 0) {
            curdate.setTextAppearance(this, R.style.remind_add);
            contact.setBackgroundDrawable(getResources().getDrawable(R.drawable.simremind_dis));
            contact.setTextColor(Color.WHITE);
            event.setBackgroundDrawable(getResources().getDrawable(R.drawable.notesimleftsel));
            event.setTextColor(Color.BLACK);
            calendar.setBackgroundDrawable(getResources().getDrawable(R.drawable.notesimrightdis));
            calendar.setTextColor(Color.WHITE);
        } else if (select == 2) {
            curdate.setTextAppearance(this, R.style.remind_add);
            contact.setBackgroundDrawable(getResources().getDrawable(R.drawable.simremind_dis));
            contact.setTextColor(Color.WHITE);
            event.setBackgroundDrawable(getResources().getDrawable(R.drawable.notesimleftdis));
            event.setTextColor(Color.WHITE);
            calendar.setBackgroundDrawable(getResources().getDrawable(R.drawable.notesimrightsel));
            calendar.setTextColor(Color.BLACK);
        }
    }

    /**
     * @Title: stand
     * @Description: 标准模式
     */
    void stand() {
        // Standard mode highlights the active tab with the highlight drawables and uses the title
        // colour as its text colour. The inactive tabs keep white text.
        title.setBackgroundColor(Color.rgb(166, 112, 115));
        remindtitle.setTextColor(Color.rgb(255, 255, 255));
        bottom.setBackgroundColor(Color.rgb(166, 112, 115));
        // contact
        if (select == 1) {
            curdate.setTextColor(Color.rgb(184, 153, 155));
            contact.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_center_heightlight));
            contact.setTextColor(Color.rgb(166, 112, 115));
            event.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_left));
            event.setTextColor(Color.WHITE);
            calendar.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_right));
            calendar.setTextColor(Color.WHITE);
        } else if (select == 0) {
            curdate.setTextAppearance(this, R.style.remind_add);
            contact.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_center));
            contact.setTextColor(Color.WHITE);
            event.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_left_hightlight));
            event.setTextColor(Color.rgb(166, 112, 115));
            calendar.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_right));
            calendar.setTextColor(Color.WHITE);
        } else if (select == 2) {
            curdate.setTextAppearance(this, R.style.remind_add);
            contact.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_center));
            contact.setTextColor(Color.WHITE);
            event.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_left));
            event.setTextColor(Color.WHITE);
            calendar.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_right_heightlight));
            calendar.setTextColor(Color.rgb(166, 112, 115));
        }
    }

    void thesystem() {
        // System mode uses a light title and bottom bar. The active tab gets the selected drawable
        // and white text, and the others get the blue text colour.
        title.setBackgroundColor(Color.rgb(241, 241, 242));
        remindtitle.setTextColor(Color.rgb(0, 0, 0));
        bottom.setBackgroundColor(Color.rgb(235, 236, 237));
        if (select == 1) {
            curdate.setTextColor(Color.GRAY);
            contact.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_center_light));
            contact.setTextColor(Color.WHITE);
            event.setBackgroundDrawable(getResources().getDrawable(R.drawable.notesysdisstic));
            event.setTextColor(Color.rgb(45, 96, 217));
            calendar.setBackgroundDrawable(getResources().getDrawable(R.drawable.notesysdiswri));
            calendar.setTextColor(Color.rgb(45, 96, 217));
        } else if (select == 0) {
            curdate.setTextAppearance(this, R.style.remindsys_add);
            contact.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_sys_center));
            contact.setTextColor(Color.rgb(45, 96, 217));
            event.setBackgroundDrawable(getResources().getDrawable(R.drawable.notesysselstic));
            event.setTextColor(Color.WHITE);
            calendar.setBackgroundDrawable(getResources().getDrawable(R.drawable.notesysdiswri));
            calendar.setTextColor(Color.rgb(45, 96, 217));
        } else if (select == 2) {
            curdate.setTextAppearance(this, R.style.remindsys_add);
            contact.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_sys_center));
            contact.setTextColor(Color.rgb(45, 96, 217));
            event.setBackgroundDrawable(getResources().getDrawable(R.drawable.notesysdisstic));
            event.setTextColor(Color.rgb(45, 96, 217));
            calendar.setBackgroundDrawable(getResources().getDrawable(R.drawable.notesysselwri));
            calendar.setTextColor(Color.WHITE);
        }
    }

    /**
     * Registers mReceiver, which onPause unregisters, and rebuilds the current tab. Unless a grid
     * day was just picked, it first reads the week-start preference: 0 sets AppState.weekStartsMonday
     * to false and 1 to true, and true then selects Monday while false selects Sunday. The layout
     * is built again at the end after the orientation is read, so coninit runs twice on that path.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(MainActivity.ACTIONREMIND);
        registerReceiver(mReceiver, filter);
        getScreenSize(Remind.this);
        // A grid tap leaves selecteddate set. It is consumed here, so the preference reload is
        // skipped once.
        if (selecteddate) {
            selecteddate = false;
        } else {
            SharedPreferences share = getSharedPreferences("cal_first", 0);
            int flag = share.getInt("calfirst", 0);
            if (flag == 0) {
                AppState.weekStartsMonday = false;
            } else if (flag == 1) {
                AppState.weekStartsMonday = true;
            }
            if (AppState.weekStartsMonday) {
                iFirstDayOfWeek = Calendar.MONDAY;
                coninit();
            } else {
                iFirstDayOfWeek = Calendar.SUNDAY;
                coninit();
            }
        }

        if (AppState.displayMode == DisplayMode.Standard) {
            this.stand();
        } else if (AppState.displayMode == DisplayMode.System) {
            this.thesystem();
        } else if (AppState.displayMode == DisplayMode.Simple) {
            this.simple();
        }
        // PortRait is refreshed before the final coninit so the adapters get the current
        // orientation.
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                PortRait = false;
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                PortRait = true;
                break;
        }
        coninit();
    }

    /**
     * Unregistering here keeps registration balanced with onResume, which registers the receiver
     * again on every resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(mReceiver);
    }

    // press back twice within 2 seconds to leave
    void finishBack() {
        // The first press, or a press more than 2000 ms after the previous one, only shows a hint
        // and records the time. A second press within 2000 ms leaves. Example: presses at 0 ms and
        // 1500 ms finish the activity, while presses at 0 ms and 2500 ms just show the hint again.
        if ((System.currentTimeMillis() - closetime) > 2000) {
            Toast.makeText(Remind.this, R.string.click_back,
                    Toast.LENGTH_SHORT).show();
            closetime = System.currentTimeMillis();
        } else {
            SystemUtil.cancelNotification(Remind.this, 2039);
            // On leaving, recordingState 1 is reset to 0 and the user is shown the stoprecorder message.
            if (AppState.recordingState == 1) {
                AppState.recordingState = 0;
                Toast.makeText(Remind.this, getString(R.string.stoprecorder),
                        Toast.LENGTH_LONG).show();
            }
            Remind.this.finish();
        }
    }

    /**
     * Runs when a started screen returns result code 4, or on any return from request code 14 (the
     * add dialog). It reloads the reminders, updates the today flag and rebuilds the event or
     * contact tab. On the calendar tab it lists the selected day's reminders again under the same
     * repeat rules as a grid tap, then redraws the grid.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == 4 || requestCode == 14) {
            reList = recorderdb.getAllRecorders();
            for (int i = 0; i < reList.size(); i++) {
                recorderBean = reList.get(i);
                // Only marks that today has reminders. evitemList is cleared so coninit refills
                // it.
                if (curtime <= recorderBean.getrecorderTimeString() && recorderBean.getrecorderTimeString() <= curtime1) {
                    if (!curdatedis) {
                        evitemList.clear();
                    }
                    curdatedis = true;
                }
            }
            if (select == 0) {
                coninit();
            }
            if (select == 1) {
                coninit();
            }
            if (select == 2) {
                // Keeps the day that was selected before the other screen opened and marks it as
                // picked.
                selectedyear = calSelected.get(Calendar.YEAR);
                selectedmonth = calSelected.get(Calendar.MONTH);
                selectedday = calSelected.get(Calendar.DAY_OF_MONTH);
                selecteddate = true;
                calitemList.clear();

                cal_content.setVisibility(View.GONE);
                callist.setVisibility(View.VISIBLE);
                // Day window from 00:00:00 to 23:59:59 of the selected day, both with the current
                // milliseconds. Unlike in the tap handler, the next midnight is excluded.
                Calendar c5 = Calendar.getInstance();
                c5.set(Calendar.HOUR_OF_DAY, 0);
                c5.set(Calendar.MINUTE, 0);
                c5.set(Calendar.SECOND, 0);
                c5.set(Calendar.YEAR, selectedyear);
                c5.set(Calendar.MONTH, selectedmonth);
                c5.set(Calendar.DAY_OF_MONTH, selectedday);
                long cellTimeM = c5.getTimeInMillis();
                Calendar c6 = Calendar.getInstance();
                c6.set(Calendar.HOUR_OF_DAY, 23);
                c6.set(Calendar.MINUTE, 59);
                c6.set(Calendar.SECOND, 59);
                c6.set(Calendar.YEAR, selectedyear);
                c6.set(Calendar.MONTH, selectedmonth);
                c6.set(Calendar.DAY_OF_MONTH, selectedday);
                long cellTime1M = c6.getTimeInMillis();
                hasremind = false;
                Calendar c3 = Calendar.getInstance();
                c3.set(Calendar.YEAR, selectedyear);
                c3.set(Calendar.MONTH, selectedmonth);
                c3.set(Calendar.DAY_OF_MONTH, selectedday);
                calSelected.setTimeInMillis(c3.getTimeInMillis());

                if (reList.size() > 0) {
                    for (int i = 0; i < reList.size(); i++) {
                        recorderBean = reList.get(i);
                        if (recorderBean.getrecorderReCount() == 0) {
                            if (cellTimeM <= recorderBean.getrecorderTimeString() && cellTime1M >= recorderBean.getrecorderTimeString()) {
                                cal_content.setVisibility(View.GONE);
                                callist.setVisibility(View.VISIBLE);
                                SimpleDateFormat sd1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date d = new Date();
                                d.setTime(recorderBean.getrecorderTimeString());
                                String time = sd1.format(d);

                                Calendar calendar = Calendar.getInstance();
                                // 读取到time
                                calendar.setTimeInMillis(recorderBean.getrecorderTimeString());
                                calitemList.add(new Evparam(recorderBean.getrecorderString(), time, recorderBean.getrecorderContact(), calendar.get(Calendar.DATE), calendar.get(Calendar.DAY_OF_WEEK), recorderBean.getrecorderTimeString(), recorderBean.getrecorderReCount(), recorderBean));
                                calAdapter = new CalAdapter(Remind.this, calitemList, PortRait, den);
                                callist.setAdapter(calAdapter);
                                calAdapter.notifyDataSetChanged();
                                hasremind = true;
                            }
                        } else if (recorderBean.getrecorderReCount() == 1) {
                            if ((cellTimeM <= recorderBean.getrecorderTimeString() && cellTime1M >= recorderBean.getrecorderTimeString()) || cellTimeM > recorderBean.getrecorderTimeString()) {
                                SimpleDateFormat sd1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date d = new Date();
                                d.setTime(recorderBean.getrecorderTimeString());
                                String time = sd1.format(d);

                                Calendar calendar = Calendar.getInstance();
                                // 读取到time
                                calendar.setTimeInMillis(recorderBean.getrecorderTimeString());
                                calitemList.add(new Evparam(recorderBean.getrecorderString(), time, recorderBean.getrecorderContact(), calSelected.get(Calendar.DATE), calSelected.get(Calendar.DAY_OF_WEEK), recorderBean.getrecorderTimeString(), recorderBean.getrecorderReCount(), recorderBean));
                                calAdapter = new CalAdapter(Remind.this, calitemList, PortRait, den);
                                callist.setAdapter(calAdapter);
                                hasremind = true;
                            }
                        } else if (recorderBean.getrecorderReCount() == 2) {
                            // 星期
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                            calendar.set(Calendar.YEAR, iSelectedYear);
                            calendar.set(Calendar.MONTH, iSelectedMonth);
                            calendar.set(Calendar.DAY_OF_MONTH, iSelectedDay);
                            long cellTime = calendar.getTimeInMillis();

                            Calendar c = Calendar.getInstance();
                            c.setTimeInMillis(recorderBean.getrecorderTimeString());
                            c.set(Calendar.HOUR_OF_DAY, 0);
                            c.set(Calendar.MINUTE, 0);
                            c.set(Calendar.SECOND, 0);
                            c.set(Calendar.MILLISECOND, 0);
                            long keyTime = c.getTimeInMillis();
                            // Weekly rule as in the tap handler: on or after the stored day, a whole
                            // number of weeks between the two midnights.
                            if (cellTime >= keyTime && Math.round((cellTime - keyTime) / 86400000.0) % 7 == 0) {
                                SimpleDateFormat sd1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date d = new Date();
                                d.setTime(recorderBean.getrecorderTimeString());
                                String time = sd1.format(d);

                                Calendar calendar1 = Calendar.getInstance();
                                // 读取到time
                                calendar1.setTimeInMillis(recorderBean.getrecorderTimeString());
                                calitemList.add(new Evparam(recorderBean.getrecorderString(), time, recorderBean.getrecorderContact(), calSelected.get(Calendar.DATE), calSelected.get(Calendar.DAY_OF_WEEK), recorderBean.getrecorderTimeString(), recorderBean.getrecorderReCount(), recorderBean));
                                calAdapter = new CalAdapter(Remind.this, calitemList, PortRait, den);
                                callist.setAdapter(calAdapter);
                                hasremind = true;
                            }
                        } else if (recorderBean.getrecorderReCount() == 3) {
                            // 月
                            Calendar cal1 = Calendar.getInstance();
                            cal1.setTimeInMillis(recorderBean.getrecorderTimeString());
                            // Monthly rule: from the stored day on, the same day of month as the
                            // stored time, or the last day of a month too short for it.
                            if ((iSelectedDay == cal1.get(Calendar.DAY_OF_MONTH) || (iSelectedDay == calSelected.getActualMaximum(Calendar.DAY_OF_MONTH) && cal1.get(Calendar.DAY_OF_MONTH) > iSelectedDay)) && cellTime1M >= recorderBean.getrecorderTimeString()) {
                                SimpleDateFormat sd1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date d = new Date();
                                d.setTime(recorderBean.getrecorderTimeString());
                                String time = sd1.format(d);

                                Calendar calendar1 = Calendar.getInstance();
                                // 读取到time
                                calendar1.setTimeInMillis(recorderBean.getrecorderTimeString());
                                calitemList.add(new Evparam(recorderBean.getrecorderString(), time, recorderBean.getrecorderContact(), calSelected.get(Calendar.DATE), calSelected.get(Calendar.DAY_OF_WEEK), recorderBean.getrecorderTimeString(), recorderBean.getrecorderReCount(), recorderBean));
                                calAdapter = new CalAdapter(Remind.this, calitemList, PortRait, den);
                                callist.setAdapter(calAdapter);
                                hasremind = true;
                            }
                        } else if (recorderBean.getrecorderReCount() == 4) {
                            // 年
                            Calendar cal1 = Calendar.getInstance();
                            cal1.setTimeInMillis(recorderBean.getrecorderTimeString());
                            if (iSelectedMonth == cal1.get(Calendar.MONTH) && iSelectedDay == cal1.get(Calendar.DAY_OF_MONTH)) {
                                SimpleDateFormat sd1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date d = new Date();
                                d.setTime(recorderBean.getrecorderTimeString());
                                String time = sd1.format(d);

                                Calendar calendar1 = Calendar.getInstance();
                                // 读取到time
                                calendar1.setTimeInMillis(recorderBean.getrecorderTimeString());
                                calitemList.add(new Evparam(recorderBean.getrecorderString(), time, recorderBean.getrecorderContact(), calSelected.get(Calendar.DATE), calSelected.get(Calendar.DAY_OF_WEEK), recorderBean.getrecorderTimeString(), recorderBean.getrecorderReCount(), recorderBean));
                                calAdapter = new CalAdapter(Remind.this, calitemList, PortRait, den);
                                callist.setAdapter(calAdapter);
                                hasremind = true;
                            }
                        }
                    }
                }
                Collections.sort(calitemList, new Comparator<Evparam>() {
                    @Override
                    public int compare(Evparam s1, Evparam s2) {
                        long time1 = 0, time2 = 0;
                        time1 = s1.regetTime();
                        time2 = s2.regetTime();

                        if (time1 > time2) {
                            return 1;
                        } else if (time1 < time2) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
                if (!hasremind) {
                    cal_content.setVisibility(View.VISIBLE);
                    callist.setVisibility(View.GONE);
                }
                updateCalendar();
            }
        }
    }

    /**
     * Back goes through finishBack. Returning true for every key marks all key presses as handled,
     * so no key reaches the default Activity handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishBack();
        }
        return true;
    }

    /**
     * The tab buttons set select and rebuild the screen. The add button opens a single-choice
     * dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.remind_add:
                // create notes
                new AlertDialog.Builder(Remind.this)
                        .setTitle(R.string.remind)
                        .setSingleChoiceItems(addremind, -1, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Both choices use request code 14, so onActivityResult reloads
                                // the reminders whenever either screen returns.
                                if (which == 0) {
                                    Intent intent = new Intent(Remind.this, AddRemind.class);
                                    intent.putExtra("SET", "remind_set");
                                    intent.putExtra("UserName", UserName);
                                    startActivityForResult(intent, 14);
                                } else {
                                    final Intent intent = new Intent(Remind.this, Remindmode.class);
                                    intent.putExtra("SET", "remind_demo");
                                    intent.putExtra("UserName", UserName);
                                    startActivityForResult(intent, 14);
                                }
                                dialog.dismiss();
                            }
                        })
                        .show();// 设置单选按钮
                break;
            case R.id.event:
                select = 0;
                coninit();
                break;
            case R.id.contact:
                select = 1;
                coninit();
                break;
            case R.id.calendar:
                select = 2;
                coninit();
                break;
            default:
                break;
        }
    }
}
