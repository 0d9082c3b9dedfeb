/*
 * Opens EditRemind for a tapped item in the event list. It first collects the reminders in reList
 * whose timestamps fall inside remind.curtime..curtime1. It then looks for the one whose formatted
 * time equals the tapped evitemList entry's retime. The match is passed through Remind's shared
 * recorderBean and curdatedis fields, which the launch step reads to build the intent extras.
 */
package com.renlafen.officeassistant.activity.remind;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renlafen.officeassistant.bean.RecorderBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class EvItemClickListener implements AdapterView.OnItemClickListener
	{
		final Remind remind;

		EvItemClickListener(Remind remind) 
		{
			this.remind=remind;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View v, final int index, long id)
		{	
			// Times are compared as text in this pattern, so two reminders in the same second
			// format to the same string.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") ;  
			Date date = new Date();
			// First pass: narrows reList to the reminders inside the inclusive curtime..curtime1
			// window.
			List<RecorderBean> dateList = new ArrayList<RecorderBean>();
			for(int j=0;j<remind.reList.size();j++)
			{
				remind.recorderBean=remind.reList.get(j);
				if(remind.curtime<=remind.recorderBean.getrecorderTimeString()&&remind.recorderBean.getrecorderTimeString()<=remind.curtime1)
				{
					dateList.add(remind.reList.get(j));
				}
			}
			// Second pass: stops at the first reminder whose formatted time equals the tapped
			// row's retime and leaves it in remind.recorderBean for the extras below.
			for(int i=0;i<dateList.size();i++)
			{
				remind.recorderBean=dateList.get(i);
				date.setTime(remind.recorderBean.getrecorderTimeString());//设置想要格式化的时间
				String reminddate=formatter.format(date);
				if(remind.evitemList.get(index).retime.equals(reminddate)&&remind.evitemList.size()>0)
				{
					remind.curdatedis=true;
					break;
				}
			}
			remind.editmode=true;
			// The editor opens only when curdatedis is true, which the match loop sets.
			if(remind.curdatedis)
			{

				Intent it=new Intent(remind,EditRemind.class);
				
				it.putExtra("remindstring", remind.recorderBean.getrecorderString());
				it.putExtra("id", remind.recorderBean.getId());
				it.putExtra("contact", remind.recorderBean.getrecorderContact());
				it.putExtra("musicstring", remind.recorderBean.getrecorderMusicString());
				it.putExtra("time", remind.recorderBean.getrecorderTimeString());
				it.putExtra("editmode", remind.editmode);
				it.putExtra("path",remind.recorderBean.getrecorderMusicPath());
				it.putExtra("repeat", remind.recorderBean.getrecorderReCount());
				// EditRemind's result comes back to Remind under request code 4, the same code the
				// other item listeners use.
				remind.startActivityForResult(it, 4);				
				
			}
		}
	}
