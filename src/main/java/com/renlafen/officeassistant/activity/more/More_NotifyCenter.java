/*
 * Shows the notification center list, with the screen orientation set from AppState in the same
 * way as More_MemorySetting. Tapping row 0 opens More_MemorySetting for a result. When that screen
 * returns code 3, the adapter redraws so the row reflects the edited reminder in
 * AppState.memoryTip. Taps on other rows do nothing. The title bar and back button follow the
 * display mode on each resume, and the back button finishes with RESULT_OK.
 */
package com.renlafen.officeassistant.activity.more;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dropbox.client2.SystemUtil;
import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.BaseActivity;
import com.renlafen.officeassistant.adapter.more_memory_tip;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.DisplayMode;
import com.renlafen.officeassistant.config.ScreenOrientation;

public class More_NotifyCenter extends BaseActivity {
    Button btnBack;
    private CornerListViewTip listnotify;
    more_memory_tip meoadapter;
    RelativeLayout rltTitle;
    TextView txtTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.more_notifiycenter);
        // When followsOrientationSetting is false the screen stays portrait; otherwise the stored
        // ScreenOrientation picks portrait, landscape or a system-chosen orientation.
        if (!AppState.followsOrientationSetting) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (AppState.screenOrientation == ScreenOrientation.Portrait) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (AppState.screenOrientation == ScreenOrientation.LandSpace) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (AppState.screenOrientation == ScreenOrientation.Auto){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
        rltTitle = (RelativeLayout)findViewById(R.id.more_notifycentertitle);
        txtTitle= (TextView) findViewById(R.id.more_title_text);
        btnBack = (Button) findViewById(R.id.mem_back);
        listnotify = (CornerListViewTip) findViewById(R.id.list_notifycenter);
        meoadapter = new more_memory_tip(this, 0L);
        listnotify.setAdapter(meoadapter);
        // Only position 0 reacts; a tap on any other row is ignored.
        listnotify.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    Intent memoryintent = new Intent(More_NotifyCenter.this,
                            More_MemorySetting.class);
                    // Request code 3 is the same value that More_MemorySetting passes to
                    // setResult; onActivityResult redraws row 0 on it.
                    startActivityForResult(memoryintent, 3);
                }
            }
        });
        SystemUtil.setListViewHeightBasedOnChildren(listnotify);
        btnBack.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Tells the caller that this screen ended through its back button.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // row 0 reads the tip time and days from AppState.memoryTip
        if (requestCode == 3 && resultCode == 3) {
            // Redraws the rows from the adapter; any other request or result code leaves the list
            // as it was.
            meoadapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        // Sets the slide animation used when this screen goes away.
        super.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The title bar, title text and back button text are recoloured on every resume, so a
        // display mode changed elsewhere applies on return.
        if(AppState.displayMode == DisplayMode.System){
            rltTitle.setBackgroundColor(getResources().getColor(R.color.system_file_top));
            txtTitle.setTextColor(Color.BLACK);
            btnBack.setTextColor(Color.BLACK);
        }
        else{
            rltTitle.setBackgroundColor(getResources().getColor(R.color.moreline));
            txtTitle.setTextColor(Color.WHITE);
            btnBack.setTextColor(Color.WHITE);
        }
    }
}
