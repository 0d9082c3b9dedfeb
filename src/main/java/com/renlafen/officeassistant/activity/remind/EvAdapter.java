/*
 * Feeds a list view of reminders, where each row shows a zero-padded day of month, a weekday
 * label, the reminder text, its content, and its time with a repeat label. The adapter keeps the
 * caller's own list, so changes on either side touch the same data. getView builds each row once,
 * choosing margins and text sizes from screen height, orientation, density and Remind.screenSize,
 * and caches the views in a ViewHolder tag. When the first list entry is null, it draws a
 * placeholder row with today's date and a no-reminder message instead.
 */
package com.renlafen.officeassistant.activity.remind;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlafen.officeassistant.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EvAdapter extends BaseAdapter {
	private Context context;
	private List<Evparam> itemlList;
	String[] titles;
	String[] repeat;
	/**
	 * Top margin for the date label, used only in the large, low-density layout.
	 */
	int topd;
	float tipd;
	/**
	 * True selects the portrait ratio for topd.
	 */
	boolean por;
	public EvAdapter(Context context,List<Evparam> itemList,boolean por,int denti) {
		itemlList = new ArrayList<Evparam>();
		this.context = context;
		// The caller's list is kept, so RemoveAll and delString change it as well. Neither calls
		// notifyDataSetChanged, so the view refreshes only when the caller calls it.
		this.itemlList = itemList;
		this.por = por;
		this.denti=denti;
		// Index 0 is Sunday through 6 for Saturday, so both Calendar.DAY_OF_WEEK minus one and
		// Evparam.wen minus one index it.
		titles=new String[]{
				context.getString(R.string.reSun), context.getString(R.string.reMon),
				context.getString(R.string.reTue),
				context.getString(R.string.reWed), context.getString(R.string.reThu),
				context.getString(R.string.reFri),
				context.getString(R.string.reSat)
				};
		// Indexed by Evparam.repeat: 0 gives an empty label for a one-off reminder, and 1 to 4
		// give every day, week, month and year; any other value throws.
		repeat=new String[]{"",context.getString(R.string.every_day),context.getString(R.string.every_week),context.getString(R.string.every_month),context.getString(R.string.every_year)};
	}
	public void RemoveAll() {
		itemlList.clear();
	}
	/**
	 * Ignores its argument and only asks the view to redraw, so the item has to be in the shared
	 * list already.
	 */
	public void addString(Evparam title) {
		notifyDataSetChanged();
	}
	public void delString(Evparam title) {
		// Evparam does not override equals, so only the same instance is removed.
		if (itemlList.contains(title)) {
			itemlList.remove(title);
			
		}
	}
		

	/**
	 * Screen density; at 240 or below, with Remind.screenSize above 6, getView uses the
	 * alternative row layout.
	 */
	int denti;
	@Override
	public int getCount() {
		return itemlList.size();
	}

	@Override
	public Object getItem(int i) {
		return itemlList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Layout is worked out only when a row is inflated; recycled rows keep the params and text
		// sizes set at that time.
		if (convertView == null) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			int width = dm.widthPixels;
			// Example: heightPixels 850 gives height 800, so portrait topd is
			// (int)(800*0.0121951215) = 9 and landscape topd is (int)14.31 = 14.
			int height = dm.heightPixels-50;
			if(por){
				tipd=0.0121951215F;
				topd=(int) (height*tipd);
			}else{
				tipd=0.017886179F;
				topd=(int) (height*tipd);
			}
			// With height 800, top is 3 and top2 is 9.
			int top=(int) (height*0.0040650405F);
			int top2=(int) (height*0.0121951215F);
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.re_evadapter, null);
			vh.text = (TextView) convertView.findViewById(R.id.title_text);
			vh.wen = (TextView) convertView.findViewById(R.id.wen);
			vh.date = (TextView) convertView.findViewById(R.id.date);
			vh.evcon = (TextView) convertView.findViewById(R.id.evcon);
			vh.text1 = (TextView) convertView.findViewById(R.id.onoff);
			vh.noremind = (TextView) convertView.findViewById(R.id.noremind);
			vh.remind = (TextView) convertView.findViewById(R.id.that);
			vh.time = (TextView) convertView.findViewById(R.id.time);
			vh.nav = (ImageView) convertView.findViewById(R.id.nav);
			vh.imdate = (ImageView) convertView.findViewById(R.id.imdate);
			vh.none = (RelativeLayout) convertView.findViewById(R.id.none);
			// params puts the date at the top of imdate, centred; params2 puts the weekday label
			// at its bottom.
			RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_TOP, R.id.imdate);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params2.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.imdate);
			params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// params5 puts the content under the reminder text, and params4 puts the time under
			// the content; both are left-aligned with the reminder text.
			RelativeLayout.LayoutParams params5=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params5.addRule(RelativeLayout.BELOW, R.id.that);
			params5.addRule(RelativeLayout.ALIGN_LEFT, R.id.that);
			params5.topMargin=15;
			RelativeLayout.LayoutParams params4=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params4.addRule(RelativeLayout.BELOW, R.id.evcon);
			params4.addRule(RelativeLayout.ALIGN_LEFT, R.id.that);
			
			params4.topMargin=12;
			RelativeLayout.LayoutParams params3=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			params3.topMargin=15;params3.leftMargin=14;
			params3.rightMargin=20;
			double size=Remind.screenSize;
			// Large low-density screens get four views repositioned and a 40sp date. Otherwise
			// only the date margin changes, and a width of 480 or less also enlarges the date.
			if(size>6&&denti<=240){
				params.topMargin=topd;
				params2.bottomMargin=10;
				vh.wen.setLayoutParams(params2);
				vh.time.setLayoutParams(params4);
				vh.evcon.setLayoutParams(params5);
				vh.remind.setLayoutParams(params3);
				vh.date.setTextSize(40);
			}else{
				if(width<=480){
					params.topMargin=top2;
					vh.date.setTextSize(40);
				}else{
					params.topMargin=top;
				}
			}

			vh.date.setLayoutParams(params);
			// Stored on the view, so later calls with this convertView skip inflation and the view
			// lookups.
			convertView.setTag(vh);
		}else {
			vh = (ViewHolder) convertView.getTag();
		}
		// A null first entry makes every row a placeholder for today.
		if (itemlList.get(0) == null||itemlList.size()==0) {
			vh.date.setVisibility(View.VISIBLE);
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar now = Calendar.getInstance();
			now.setTimeInMillis(System.currentTimeMillis());
			// DAY_OF_MONTH and DATE are the same Calendar field; days 1 to 9 gain a leading zero,
			// so the 5th shows 05 and the 12th shows 12.
			if(now.get(Calendar.DAY_OF_MONTH)==1||now.get(Calendar.DAY_OF_MONTH)==2||
					now.get(Calendar.DAY_OF_MONTH)==3||now.get(Calendar.DAY_OF_MONTH)==4||
					now.get(Calendar.DAY_OF_MONTH)==5||now.get(Calendar.DAY_OF_MONTH)==6||
					now.get(Calendar.DAY_OF_MONTH)==7||now.get(Calendar.DAY_OF_MONTH)==8||
					now.get(Calendar.DAY_OF_MONTH)==9)
			vh.date.setText("0"+now.get(Calendar.DATE)+"");
			else
				vh.date.setText(""+now.get(Calendar.DATE)+"");
			vh.wen.setVisibility(View.VISIBLE);
			// DAY_OF_WEEK runs from 1 (Sunday) to 7, so Sunday maps to titles[0].
			vh.wen.setText(titles[now.get(Calendar.DAY_OF_WEEK)-1]+"");
			vh.none.setVisibility(View.VISIBLE);
			vh.text.setVisibility(View.GONE);
			vh.evcon.setVisibility(View.GONE);
			vh.noremind.setVisibility(View.VISIBLE);
			vh.noremind.setText(context.getString(R.string.no_remind));
				
			vh.text1.setVisibility(View.GONE);
			vh.remind.setVisibility(View.GONE);
		
			vh.nav.setVisibility(View.VISIBLE);
			vh.imdate.setVisibility(View.VISIBLE);
			vh.time.setVisibility(View.GONE);
		} else {
			// Both branches set the visibility of every view, because a recycled row may come from
			// the other branch.
			vh.none.setVisibility(View.GONE);
			vh.date.setVisibility(View.VISIBLE);
			vh.date.setGravity(Gravity.CENTER);
			vh.wen.setVisibility(View.VISIBLE);
			// wen must be 1 to 7, in the same Sunday-first numbering.
			vh.wen.setText(titles[itemlList.get(position).wen-1]+"");
			vh.noremind.setVisibility(View.GONE);
			// Applies the same zero padding to the item's stored day of month.
			if(itemlList.get(position).date==1||itemlList.get(position).date==2||
					itemlList.get(position).date==3||itemlList.get(position).date==4||
					itemlList.get(position).date==5||itemlList.get(position).date==6||
					itemlList.get(position).date==7||itemlList.get(position).date==8||
					itemlList.get(position).date==9)
			vh.date.setText("0"+itemlList.get(position).date+"");
			else
			vh.date.setText(itemlList.get(position).date+"");
			vh.text1.setVisibility(View.GONE);
			vh.remind.setVisibility(View.VISIBLE);
			// Both branches show evcon; an empty conString clears its text.
			if(itemlList.get(position).conString.equals("")){
				vh.evcon.setVisibility(View.VISIBLE);
				vh.evcon.setText("");
			}else{
				vh.evcon.setVisibility(View.VISIBLE);
				vh.evcon.setText(itemlList.get(position).conString);
			}

				vh.imdate.setVisibility(View.VISIBLE);
				vh.time.setVisibility(View.VISIBLE);
			
			
			vh.text.setVisibility(View.GONE);
			vh.remind.setText(itemlList.get(position).txtString);
			Log.e("","=-------="+itemlList.get(position).txtString+"");
			// For a retime laid out as yyyy-MM-dd HH:mm:ss, characters 11 to 15 are HH:mm, so
			// 08:30:00 with repeat 1 shows 08:30 followed by the every-day label; a shorter string
			// throws.
			vh.time.setText(itemlList.get(position).retime.substring(11, 16)+" "+repeat[itemlList.get(position).repeat]);
			vh.nav.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class ViewHolder {
		RelativeLayout none;
		TextView date;
		TextView wen;
		TextView remind;
		TextView time;
		TextView text;
		TextView text1;
		ImageView nav;
		ImageView imdate;
		TextView evcon;
		TextView noremind;
	}
}
