/*
 * Offers two ways to get help with a forgotten password, reusing the more_filesafe layout with its
 * title text changed to the Forget string. Row 0 opens the Sinaweibo activity. Row 1 builds a
 * mailto intent to a fixed support address and shows it through a chooser. The mail has the Forget
 * string as subject and, as body, the pwderror string plus StoragePaths.dataVersion. The title bar
 * follows the display mode on each resume.
 */
package com.renlafen.officeassistant.activity.more;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.adapter.more_discovery_apapter;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.DisplayMode;
import com.renlafen.officeassistant.config.StoragePaths;

public class More_PwdHelp extends Activity {
    TextView tvtitle;
    RelativeLayout rltTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.more_filesafe);
        tvtitle= (TextView) findViewById(R.id.more_title_text);
        tvtitle.setText(getString(R.string.Forget));
        Button btnback = (Button) findViewById(R.id.safe_back);
        rltTitle = (RelativeLayout)findViewById(R.id.more_startsaft_title);
        CornerListView list1 = (CornerListView) findViewById(R.id.list_safeset);
        // The order of these labels fixes the click positions: 0 for the weibo row and 1 for the
        // email row.
        String[] stringsId = new String[] {
                getString(R.string.weibo),getString(R.string.email)
        };
        final more_discovery_apapter listlastAdapter = new more_discovery_apapter(this,
                stringsId);
        list1.setAdapter(listlastAdapter);
        More.Utility.setListViewHeightBasedOnChildren(list1);
        list1.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    Intent helpIntent = new Intent();
                    helpIntent.setClass(More_PwdHelp.this, Sinaweibo.class);
                    startActivity(helpIntent);
                }else if(position==1){
                    // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle that
                    // scheme.
                    Uri uri = Uri.parse("mailto:support@mail.example");
                    // The same address is also put in CC.
                    String[] email = {"support@mail.example"};
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    intent.putExtra(Intent.EXTRA_CC, email); // 抄送人
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.Forget)); // 主题
                    // The body is the pwderror text, a colon, a run of spaces and then the data
                    // version.
                    intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.pwderror)+":                                              "+StoragePaths.dataVersion);
                    // The chooser asks the user to pick a mail app on every send instead of using
                    // a default.
                    startActivity(Intent.createChooser(intent, getString(R.string.sendmail)));
                }
                // Redraws the rows after either row's action.
                listlastAdapter.notifyDataSetChanged();
            }
        });
        btnback.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
    @Override
     public void onResume() {
         super.onResume();
         // Colours are set on each resume, so a display mode changed elsewhere applies on return:
         // black title text on system_file_top for System, white on moreline otherwise.
         if(AppState.displayMode == DisplayMode.System){
             rltTitle.setBackgroundColor(getResources().getColor(R.color.system_file_top));
             tvtitle.setTextColor(Color.BLACK);
         }
         else{
             rltTitle.setBackgroundColor(getResources().getColor(R.color.moreline));
             tvtitle.setTextColor(Color.WHITE);
         }
     }
}
