/*
 * Plays the audio file of the recording held in AppState.currentMusic and lets the user jump
 * between the time labels stored with it. The labels sit in a ListView through
 * RecorderLableAdapter. Clicking a label, or the backward and forward buttons, picks an index,
 * starts the file through startPlay when nothing is playing, and seeks the single MediaPlayer
 * field mp to that label's "mm:ss" time in milliseconds. A Handler re-posts a Runnable every 500
 * ms while mp plays, moving the seek bar, and the seek bar listener copies each position into
 * currtime for pause, resume and new labels. Stop, an incoming call and the back key release mp
 * and set it to null, and startPlay later builds a new one, while pauseflag and stopflag tell the
 * start button which state it resumes from.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/********************************************************************************
 * *类 名    称 ：RecorderLable
 * 
 * @description ：标签播放
 * 
 ********************************************************************************/
public class RecorderLable extends Activity implements OnClickListener {
    Context ctx = this;
    String recorderNewLableName;
    TextView currentTime;
    TextView totalTime;
    TextView recordLabelName;
    RecorderLableAdapter recorderLableAdapter;
    ListView listviewlable;
    /**
     * Replaced in onCreate by the recording's own label list when it has one, and handed to the
     * adapter, so index lookups here and adapter edits work on the same positions.
     */
    List<LableBean> recorderLabelList = new ArrayList<LableBean>();
    Button back;
    Button recorderLabelCancel;
    ImageView backward;
    ImageView forward;
    ImageView recorderLabelstart;
    ImageView suspend;
    ImageView lable;
    ImageView recorderLabelstop;
    ImageView recorderLabelpause;
    MusicBean mbCruuent;
    SeekBar seekbar;
    /**
     * Last seek bar progress in milliseconds, written by ProcessBarListener on every change;
     * pause, resume and the label button read it.
     */
    public int currtime;
    public boolean currplay = false;
    private int lastItem = -1;
    /**
     * Index of the selected label; nextPlay and upPlay move it with wrap-around, and a list click
     * sets it directly.
     */
    int recorderLabelCurrentItem;
    int recorderLabelCurrentItem1;
    String startLabelPlayFile;
    EditText rename;
    PopupWindow popwindow;
    String newName;
    Button edit;
    Button ok;
    int longCurrent;
    /**
     * True between a pause and the next resume or stop; while true the start button resumes at
     * currtime instead of reloading the file.
     */
    boolean pauseflag = false;
    /**
     * Set after stop or an incoming call has released the player, so the next start press reloads
     * the file and resets the bar to zero.
     */
    boolean stopflag = false;
    /**
     * Chooses what the rename popup shows first: the label's stored name when true, the last typed
     * newName when false.
     */
    boolean first1 = false;
    /**
     * Created once here; later code may release it and set it to null, so every use checks for
     * null or goes through startPlay.
     */
    MediaPlayer mp = new MediaPlayer();
    private OnCompletionListener completionListener;

    /**
     * On an incoming ring, a playing file is rewound, stopped and released, and the screen is
     * switched to its stopped look with stopflag set. Idle and off-hook states only print.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                System.out.println("电话来电");

                if (mp != null && mp.isPlaying()) {
                    int allTime = mp.getDuration();
                    stopflag = false;
                    mp.seekTo(0);
                    mp.stop();
                    mp.release();
                    mp = null;
                    seekbar.setProgress(0);
                    recorderLabelpause.setVisibility(View.GONE);
                    recorderLabelstart.setVisibility(View.VISIBLE);
                    stopflag = true;
                }

                break;
            case TelephonyManager.CALL_STATE_IDLE:
                System.out.println("结束来电");
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                System.out.println("接听");
                break;

            }
        }
    };

    /** 时间格式转化 */
    public String ShowTime(int time) {
        // Converts milliseconds to "mm:ss". Minutes are not wrapped at 60, so 125000 gives
        // "02:05" and 3725000 gives "62:05".
        time /= 1000;
        int minute = time / 60;
        int second = time % 60;
        return String.format("%02d:%02d", minute, second);
    }

    // 更新播放条
    Handler handler1 = new Handler();
    /**
     * Runs on the main thread through handler1 and posts itself again only while mp is non-null
     * and playing. Pause, stop and completion therefore end the chain, and StrartbarUpdate must
     * start it again. Setting the bar maximum to the duration each tick keeps progress in
     * milliseconds, which onProgressChanged passes straight to seekTo.
     */
    Runnable r = new Runnable() {
        public void run() {
            if (mp != null && mp.isPlaying()) {
                Log.e("Alltime111----------------", "Alltime111 ====");
                int currentTimes = mp.getCurrentPosition();
                currentTime.setText(ShowTime(currentTimes));
                int Alltime = mp.getDuration();
                seekbar.setMax(Alltime);
                seekbar.setProgress(currentTimes);

                handler1.postDelayed(r, 500);
            }

        }

    };

    // 更新播放条方法
    public void StrartbarUpdate() {
        // Posts with no delay so the bar updates at once; each call starts its own self-repeating
        // chain.
        handler1.post(r);
    }

    boolean flag1 = true;
    boolean xia = false;
    boolean shang = false;

    /**
     * Moves the selection one label back, wrapping from the first label to the last, then restarts
     * the file from zero through startPlay. With 4 labels, index 0 becomes 3 and index 2 becomes
     * 1. flag1 decides whether the pause button is shown first.
     */
    private void nextPlay() {
        if (flag1)

        {
            recorderLabelpause.setVisibility(View.VISIBLE);
        } else

            recorderLabelpause.setVisibility(View.GONE);

        if (postionclick) {
            if (xia == true)

            if (xia)
                xia = false;
        }
        xia = false;

        // Records that the last step went backwards: shang true, xia false.
        postionclick = false;
        shang = true;
        Log.e("upup", "currentListItem1初始化＝＝＝＝＝＝" + recorderLabelCurrentItem);
        // Callers return early on an empty list, so size() - 1 is at least 0 here; a single label
        // stays at index 0.
        if (recorderLabelCurrentItem <= 0) {
            recorderLabelCurrentItem = recorderLabelList.size() - 1;
            recorderLableAdapter.updateLastItem(recorderLabelCurrentItem);
        } else {
            recorderLabelCurrentItem--;
            Log.e("getFileName(path).size()----------", "getFileName(path).size()============" + recorderLableAdapter.getCount());

            recorderLableAdapter.updateLastItem(recorderLabelCurrentItem);
        }

        Log.e("downdown", "11111＝＝＝＝＝＝" + recorderLabelCurrentItem);
        startPlay();

    }

    /** 播放下一个标签，ListView项下移 */
    private void upPlay() {

        if (flag1)

        {
            recorderLabelpause.setVisibility(View.VISIBLE);
        } else

            recorderLabelpause.setVisibility(View.GONE);

        // When postionclick is set, the index advances one extra step before the normal move
        // below.
        if (postionclick) {

            recorderLabelCurrentItem++;
        }
        postionclick = false;
        shang = false;
        xia = true;
        // Uses >= so an index already past the end, from the extra step above, also wraps to 0;
        // with one label the index stays 0.
        if (recorderLabelCurrentItem >= recorderLabelList.size() - 1) {

            recorderLabelCurrentItem = 0;
            recorderLableAdapter.updateLastItem(recorderLabelCurrentItem);
        }

        else {

            recorderLabelCurrentItem++;

            recorderLableAdapter.updateLastItem(recorderLabelCurrentItem);
        }

        startPlay();

    }

    boolean postionclick = false;

    /** 重置初始化界面 */
    public void init() {

        // 得到显示屏宽度
        int width = getWindowManager().getDefaultDisplay().getWidth();

        // Wires every control to this activity's onClick, which dispatches by view id; width above
        // is the screen width in pixels used to space the button row.
        back = (Button) findViewById(R.id.record3_back);
        back.setOnClickListener(this);

        recordLabelName = (TextView) findViewById(R.id.lable_name);
        currentTime = (TextView) findViewById(R.id.curtime);
        totalTime = (TextView) findViewById(R.id.totaltime);
        seekbar = (SeekBar) findViewById(R.id.play_bar);
        seekbar.setOnSeekBarChangeListener(new ProcessBarListener());
        // 5分按钮
        int idx = (int) ((width - 300) / 5);
        // Splits the width left after reserving 300 pixels into five equal gaps, using integer
        // division. A 1080-pixel screen gives idx 156, so the outer buttons sit 78 pixels from the
        // edges and the others 156 pixels from their neighbours.
        Log.e("idx~~~~~", "idx=======" + idx);
        System.out.print(idx);

        backward = (ImageView) findViewById(R.id.backward);

        backward.setOnClickListener(RecorderLable.this);
        recorderLabelstart = (ImageView) findViewById(R.id.recorder_start);
        recorderLabelstart.setOnClickListener(this);
        recorderLabelpause = (ImageView) findViewById(R.id.recorder_new_pause);
        recorderLabelpause.setOnClickListener(this);
        forward = (ImageView) findViewById(R.id.recorder_new_forward);
        forward.setOnClickListener(RecorderLable.this);
        lable = (ImageView) findViewById(R.id.recorder_label3);
        lable.setOnClickListener(this);
        recorderLabelstop = (ImageView) findViewById(R.id.recorder_play_stop);
        recorderLabelstop.setOnClickListener(this);
        // 相对布局参数
        android.widget.RelativeLayout.LayoutParams viewLP = new android.widget.RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        viewLP.leftMargin = idx / 2;
        backward.setLayoutParams(viewLP);

        android.widget.RelativeLayout.LayoutParams viewLP1 = new android.widget.RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Start and pause get the same position right of backward; only one of them is visible at
        // a time, through the setVisibility calls elsewhere.
        viewLP1.addRule(RelativeLayout.RIGHT_OF, R.id.backward);
        viewLP1.leftMargin = idx;
        recorderLabelstart.setLayoutParams(viewLP1);

        android.widget.RelativeLayout.LayoutParams viewLP2 = new android.widget.RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        viewLP2.addRule(RelativeLayout.RIGHT_OF, R.id.backward);
        viewLP2.leftMargin = idx;
        recorderLabelpause.setLayoutParams(viewLP2);

        android.widget.RelativeLayout.LayoutParams viewLP3 = new android.widget.RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The label button is centred regardless of idx, while the other buttons are placed from
        // both edges inward.
        viewLP3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lable.setLayoutParams(viewLP3);

        android.widget.RelativeLayout.LayoutParams viewLP4 = new android.widget.RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        viewLP4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        viewLP4.rightMargin = idx / 2;
        forward.setLayoutParams(viewLP4);

        android.widget.RelativeLayout.LayoutParams viewLP5 = new android.widget.RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Stop is anchored left of forward, mirroring how start is anchored right of backward.
        viewLP5.addRule(RelativeLayout.LEFT_OF, R.id.recorder_new_forward);
        viewLP5.rightMargin = idx;
        recorderLabelstop.setLayoutParams(viewLP5);

    }

    public void onClick(View v) {
        switch (v.getId()) {
        // Writes the adapter's list back into the current recording and returns result code 3 with
        // extra save=true. The player is released only when it is playing.
        case R.id.record3_back:
            Intent intent = new Intent();
            intent.putExtra("save", true);
            AppState.currentMusic.setLableBean(recorderLableAdapter.list);
            setResult(3, intent);
            if (mp != null && mp.isPlaying()) {
                mp.stop();
                mp.release();
                mp = null;
            }
            finish();
            break;
        // Steps to the previous label, which restarts the file, and then seeks to that label's
        // time. "01:30" becomes 1 * 60 * 1000 + 30 * 1000 = 90000 ms. A time with no ':' throws
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        case R.id.backward:
            if (recorderLabelList.isEmpty()) {
                break;
            }
            nextPlay();
            String tt = recorderLabelList.get(recorderLabelCurrentItem).getAddTime();
            Log.e("sf~~~~~~~~~~~", "sf========" + tt);
            String[] strTime = tt.split(":");
            String strQian = strTime[0];
            String strHou = strTime[1];
            int a = Integer.parseInt(strQian);
            int b = Integer.parseInt(strHou);
            int ab = a * 60 * 1000;
            int totalTimes1 = ab + b * 1000;
            // 判断是不是第一个
            if (recorderLabelCurrentItem == 0) {
                // The first label always maps to the start of the file rather than to its stored
                // time.
                if (mp != null && mp.isPlaying()) {
                    mp.seekTo(0);
                }

                Log.e("totalTimes1~~~~~~~~~~~", "totalTimes1========" + "0");

                if (mp != null && mp.isPlaying()) {

                    mp.seekTo(0);
                    totalTimes1 = 0;
                } else
                {
                    startPlay();

                    // startPlay leaves mp non-null, but if prepare failed the player is not
                    // playing, so the seek is skipped.
                    if (mp.isPlaying()) {
                        mp.seekTo(0);
                    }
                    totalTimes1 = 0;
                }
            } else

            {
                if (mp != null && mp.isPlaying()) {
                    mp.seekTo(totalTimes1);

                    Log.e("totalTimes2~~~~~~~~~~~", "totalTimes2========" + totalTimes1);

                } else
                {
                    startPlay();

                    if (mp.isPlaying()) {
                        mp.seekTo(totalTimes1);
                    }

                    Log.e("totalTimes3~~~~~~~~~~~", "totalTimes3========" + totalTimes1);

                }
            }
            Log.e("totalTimes4~~~~~~~~~~~", "totalTimes4========" + totalTimes1);
            break;
        // Switches the buttons to the playing look first. Any playing player is released so the
        // branches below work from a fresh one. A paused session resumes at currtime; otherwise
        // the file is loaded and started from zero.
        case R.id.recorder_start:

            recorderLabelstart.setVisibility(v.GONE);
            recorderLabelpause.setVisibility(v.VISIBLE);

            if (mp != null && mp.isPlaying()) {
                mp.stop();
                mp.release();
                mp = null;
            }

            if (pauseflag) {
                if (mp == null) {

                    mp = new MediaPlayer();
                }

                mp.start();
                mp.seekTo(currtime);

                pauseflag = false;

                StrartbarUpdate();
            } else
            {

                startPlay();
            }

            // After a stop or an incoming call, playback is started again from the beginning, the
            // bar is reset and the flag cleared.
            if (stopflag) {
                startPlay();

                if (mp.isPlaying()) {
                    mp.seekTo(0);
                }
                seekbar.setProgress(0);
                stopflag = false;

            }

            break;
        case R.id.recorder_new_pause:
            recorderLabelstart.setVisibility(v.VISIBLE);
            recorderLabelpause.setVisibility(v.GONE);
            if (mp != null && mp.isPlaying()) {
                // Toggles between pause and resume while the player reports playing, seeking to
                // currtime each way so the position matches the bar.
                if (!pauseflag) {
                    mp.pause();
                    mp.seekTo(currtime);
                    Log.e("mp.currtime~~~~~~~~~", "mp.currtime========" + currtime);
                    pauseflag = true;
                } else if (pauseflag) {

                    mp.start();
                    mp.seekTo(currtime);
                    pauseflag = false;
                }

                // If the remembered position has reached the full duration, the file is reloaded
                // from the start.
                int Alltime = mp.getDuration();
                if (currtime == Alltime) {

                    startPlay();
                }

            }

            break;
        // Adds a label at the current position as "mm:ss", named with the label string plus size()
        // - 1; with 3 labels already present the suffix is 2.
        case R.id.recorder_label3:

            currplay = true;
            String duration = ShowTime(currtime).toString();
            LableBean lableBean = new LableBean();

            lableBean.setAddLableName(getString(R.string.lable) + (recorderLabelList.size() - 1));
            lableBean.setAddTime(duration);
            recorderLableAdapter.addItem(lableBean);
            Log.e("labletime~~~~~~~~", "labletime=======" + duration);
            break;

        // Same steps as backward, but moving forward with wrap-around through upPlay before
        // parsing the label time and seeking.
        case R.id.recorder_new_forward:

            if (recorderLabelList.isEmpty()) {
                break;
            }
            upPlay();

            String tt1 = recorderLabelList.get(recorderLabelCurrentItem).getAddTime();
            Log.e("sf~~~~~~~~~~~", "sf========" + tt1);
            String[] strTime1 = tt1.split(":");
            String strQian1 = strTime1[0];
            String strHou1 = strTime1[1];
            int a1 = Integer.parseInt(strQian1);
            int b1 = Integer.parseInt(strHou1);
            int ab1 = a1 * 60 * 1000;
            int totalTimes11 = ab1 + b1 * 1000;
            // 判断是不是第一个
            if (recorderLabelCurrentItem == 0) {
                if (mp != null && mp.isPlaying()) {
                    mp.seekTo(0);
                }

                Log.e("totalTimes1~~~~~~~~~~~", "totalTimes1========" + "0");

                if (mp != null && mp.isPlaying()) {

                    mp.seekTo(0);
                } else
                {
                    startPlay();

                    if (mp.isPlaying()) {
                        mp.seekTo(0);
                    }
                }
            } else

            {
                if (mp != null && mp.isPlaying()) {
                    mp.seekTo(totalTimes11);

                    Log.e("totalTimes2~~~~~~~~~~~", "totalTimes2========" + totalTimes11);

                } else
                {
                    startPlay();

                    if (mp.isPlaying()) {
                        mp.seekTo(totalTimes11);
                    }

                    Log.e("totalTimes3~~~~~~~~~~~", "totalTimes3========" + totalTimes11);

                }
            }
            break;
        case R.id.recorder_play_stop:

            // Acts on a playing or paused player: it rewinds, stops and releases it, zeroes the
            // bar and sets stopflag so the next start press reloads from zero.
            if (mp != null && (mp.isPlaying() || pauseflag)) {
                int allTime = mp.getDuration();
                stopflag = false;
                pauseflag = false;
                mp.seekTo(0);
                mp.stop();
                mp.release();
                mp = null;

                seekbar.setProgress(0);
                recorderLabelpause.setVisibility(View.GONE);
                recorderLabelstart.setVisibility(View.VISIBLE);
                stopflag = true;
            }

            break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.recorder3);
        // 获取当前播放
        mbCruuent = AppState.currentMusic;
        // A recording without a label list keeps the empty list created with the field.
        if (AppState.currentMusic.listBean != null) {
            recorderLabelList = AppState.currentMusic.listBean;
            recorderLabelList = mbCruuent.getLableBean();
        }

        // Makes the first rename popup show the label's stored name.
        first1 = true;

        listviewlable = (ListView) this.findViewById(R.id.record_list3);
        recorderLableAdapter = new RecorderLableAdapter(ctx, recorderLabelList);

        if (listviewlable.getCount() == 0) {
            AppState.currentMusic.getStartTime();
        } else if (listviewlable.getCount() == -1) {
            AppState.currentMusic.getEndTime();
        }

        listviewlable.setAdapter(recorderLableAdapter);
        // Selects and highlights the clicked label, then seeks to its time, with position 0
        // meaning the file start. If nothing is playing, the buttons switch to the playing look,
        // pause state is dropped and the file is started fresh before the seek.
        listviewlable.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                recorderLabelCurrentItem = position;
                recorderLableAdapter.updateLastItem(position);

                String tt = recorderLabelList.get(position).getAddTime();
                Log.e("sf~~~~~~~~~~~", "sf========" + tt);
                String[] strTime = tt.split(":");
                String strQian = strTime[0];
                String strHou = strTime[1];
                int a = Integer.parseInt(strQian);
                int b = Integer.parseInt(strHou);
                int ab = a * 60 * 1000;
                int totalTimes1 = ab + b * 1000;

                if (position == 0)

                {
                    Log.e("totalTimes1~~~~~~~~~~~", "totalTimes1========" + "0");

                    if (mp != null && mp.isPlaying()) {
                        mp.seekTo(0);
                    } else {

                        recorderLabelstart.setVisibility(View.GONE);
                        recorderLabelpause.setVisibility(View.VISIBLE);
                        pauseflag = false;
                        startPlay();

                        if (mp.isPlaying()) {
                            mp.seekTo(0);
                        }
                    }

                } else

                {
                    if (mp != null && mp.isPlaying()) {
                        mp.seekTo(totalTimes1);

                        Log.e("totalTimes2~~~~~~~~~~~", "totalTimes2========" + totalTimes1);

                    } else
                    {
                        recorderLabelstart.setVisibility(View.GONE);
                        recorderLabelpause.setVisibility(View.VISIBLE);
                        pauseflag = false;
                        startPlay();

                        if (mp.isPlaying()) {
                            mp.seekTo(totalTimes1);
                        }

                        Log.e("totalTimes3~~~~~~~~~~~", "totalTimes3========" + totalTimes1);

                    }
                }
            }
        });
        listviewlable.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Saved so the rename and delete handlers, which run later, know which label was
                // pressed.
                longCurrent = position;
                recorderLableAdapter.updateLastItem(position);
                if (position != 0 || position != -1) {
                    LableEdit edit = new LableEdit(RecorderLable.this, "");
                    edit.showAtLocation((View) RecorderLable.this.findViewById(R.id.record_list3),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                    // 重命名
                    edit.lable_rename.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Forces the rename field to start with the pressed label's current
                            // name.
                            first1 = true;
                            popView();
                            edit.dismiss();
                        }
                    });

                    // 删除
                    edit.delete.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // 将list中item删除
                            recorderLableAdapter.removeItem(longCurrent);
                            MusicBean mbBgtest = new MusicBean();
                            mbBgtest.setLableBean(recorderLabelList);
                            recorderLableAdapter.notifyDataSetChanged();
                            edit.dismiss();
                        }
                    });

                }

                // Returning true consumes the long press.
                return true;
            }
        });

        // Must run before startPlay, which writes into recordLabelName and totalTime and starts
        // the bar updates that find() assigns here.
        init();

        startLabelPlayFile = mbCruuent.getPath();
        // Entering with viewMode 1 plays at once, and the second check sets it back to 1. Entering
        // with 0 does not play and leaves 1. Other values are left as they are.
        if (AppState.viewMode == 1) {
            startPlay();
            AppState.viewMode = 0;
        }

        if (AppState.viewMode == 0) {
            AppState.viewMode = 1;
        }
        if (currentTime == totalTime) {
            recorderLabelstart.setVisibility(View.GONE);
            recorderLabelpause.setVisibility(View.GONE);

        }
        // 当前音频播放完成 时 回调此方法
        completionListener = new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                Log.i("mp complate:", "ok");

                // When the file ends, it is rewound and stopped, not released, and the start
                // button is shown again. Because the player is no longer playing, the bar Runnable
                // stops.
                if (m != null) {

                    m.seekTo(0);
                    m.stop();
                    seekbar.setProgress(0);
                    recorderLabelstart.setVisibility(View.VISIBLE);
                    recorderLabelpause.setVisibility(View.GONE);
                }
            }
        };
        // Attached here to the first player; startPlay attaches the same listener to any player it
        // creates later.
        mp.setOnCompletionListener(completionListener);

        // 监听来电状态
        TelephonyManager tManager = (TelephonyManager) this.getSystemService(Service.TELEPHONY_SERVICE);
        // Starts listening for call state changes; onDestroy stops it with LISTEN_NONE so the
        // listener does not outlive the activity.
        tManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    protected void onDestroy() {
        TelephonyManager tManager = (TelephonyManager) this.getSystemService(Service.TELEPHONY_SERVICE);
        tManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key releases the player and sets result code 1, then lets the default
        // handling run. Unlike the on-screen back button, it does not write the labels back to the
        // recording.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mp != null) {
                mp.stop();
                mp.release();
            }
            mp = null;
            this.setResult(1);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows a focusable rename popup 500 pixels wide, centred over the label list. Its OK button
     * writes the name into the label at longCurrent, and its cancel button only closes it.
     */
    public void popView() {

        LayoutInflater inflater = (LayoutInflater) RecorderLable.this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.recorder_lable_rename, null, false);
        rename = (EditText) popView.findViewById(R.id.edit_lable);
        popwindow = new PopupWindow(popView, 500, LayoutParams.WRAP_CONTENT, true);
        // 设置背景
        popwindow.setBackgroundDrawable(new BitmapDrawable());

        // This drawable replaces the plain BitmapDrawable set just above, so it is the background
        // in effect.
        popwindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
        popwindow.setAnimationStyle(R.style.PopupAnimation);
        // 显示pop
        popwindow.showAtLocation((View) RecorderLable.this.findViewById(R.id.record_list3), Gravity.CENTER, 0, 0);
        popwindow.update();
        // The long-press rename path sets first1 to true before calling, so from there the field
        // starts with the stored name.
        if (first1) {
            rename.setText(recorderLabelList.get(longCurrent).getAddLableName());

        } else {
            rename.setText(newName);
        }

        ok = (Button) popView.findViewById(R.id.lable1_ok);
        ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                newName = rename.getText().toString();
                // Empty input keeps the label's existing name instead of clearing it.
                if (!newName.equals("")) {

                    recorderNewLableName = newName;

                } else {
                    recorderNewLableName = recorderLabelList.get(longCurrent).getAddLableName();
                }
                recorderLabelList.get(longCurrent).setAddLableName(recorderNewLableName);
                recorderLableAdapter.notifyDataSetChanged();
                Log.e("newName*************", "newName=" + newName);

                popwindow.dismiss();
                // Makes a later popup opened without first1 set start with the text just entered.
                first1 = false;
            }
        });

        recorderLabelCancel = (Button) popView.findViewById(R.id.lable1_cancel);
        recorderLabelCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popwindow.dismiss();

            }
        });

    }

    /** 开始播放 */
    public void startPlay() {
        // Shows the recording's name, then loads startLabelPlayFile from the beginning and starts
        // it. A missing player is created with the completion listener, and reset returns a used
        // one to its idle state so a new data source can be set.
        recordLabelName.setText(AppState.currentMusic.getName());
        try {
            if (mp == null) {
                mp = new MediaPlayer();
                mp.setOnCompletionListener(completionListener);
            }
            mp.reset();// 把各项参数恢复到初始状态
            mp.setDataSource("file://" + startLabelPlayFile);
            // prepare() is synchronous, so getDuration below already has the real length of the
            // file. If the file cannot be opened, the exception is caught and reported, the player
            // stays unprepared (callers seek only a playing player) and the time labels are left
            // unchanged.
            mp.prepare();
            mp.start();
            // Starts the bar updates only after start(), because the Runnable re-posts itself only
            // while the player is playing.
            StrartbarUpdate();

            int Alltime = mp.getDuration();
            totalTime.setText(ShowTime(Alltime));
            Log.e("Alltime22222----------------", "Alltime222 ====" + Alltime);

        } catch (IllegalArgumentException e) {
            // Both load failures show the same short file-open error toast and leave the rest of
            // the screen as it was.
            Toast.makeText(this, getString(R.string.fileopenerror), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, getString(R.string.fileopenerror), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Progress values are milliseconds because the Runnable sets the bar maximum to the file
     * duration.
     */
    class ProcessBarListener implements OnSeekBarChangeListener {

        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {

            if (mp != null) {

                int MAX = mp.getDuration();
                // Updated on every change, including the Runnable's own setProgress calls, so
                // currtime follows playback at 500 ms steps and not only user drags.
                currtime = progress;
                if (fromUser) {
                    // Only user drags move the player; programmatic updates from the Runnable must
                    // not seek, or playback would stutter.
                    mp.seekTo(progress);

                    currentTime.setText(ShowTime(progress));

                }
                // Switches to the stopped look only when progress equals exactly 20 ms before the
                // end; for a 60000 ms file that is 59980, so ticks that skip that value leave the
                // buttons unchanged.
                int mx = MAX - 20;

                if (progress == mx) {
                    recorderLabelstart.setVisibility(View.VISIBLE);
                    recorderLabelpause.setVisibility(View.GONE);
                }

            }

        }

        /**
         * Left empty; the interface requires it and nothing needs to happen when a drag begins.
         */
        public void onStartTrackingTouch(SeekBar bar) {

        }

        /**
         * Left empty; seeking already happens during the drag in onProgressChanged.
         */
        public void onStopTrackingTouch(SeekBar bar) {

        }

    }

}
