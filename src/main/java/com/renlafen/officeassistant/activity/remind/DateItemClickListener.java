/*
 * Opens EditRemind for a tapped row in Remind's date list. It gathers the reminders in reList that
 * lie outside remind.curtime..curtime1. It then looks for the one whose timestamp and text match
 * dateList at the tapped index. The fields of remind.recorderBean go to EditRemind as extras with
 * request code 4.
 */
package com.renlafen.officeassistant.activity.remind;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renlafen.officeassistant.bean.RecorderBean;

import java.util.ArrayList;
import java.util.List;

class DateItemClickListener implements AdapterView.OnItemClickListener
	{
		final Remind remind;

		DateItemClickListener(Remind remind) 
		{
			this.remind=remind;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View v, final int index, long id)
		{	
			List<RecorderBean> dateList = new ArrayList<RecorderBean>();
			for(int j=0;j<remind.reList.size();j++)
			{
				remind.recorderBean=remind.reList.get(j);
				// The candidate set is the same one DateItemDeleteListener searches, so a tap and
				// a delete on one row match the same way.
				if(!(remind.curtime<=remind.recorderBean.getrecorderTimeString()&&remind.recorderBean.getrecorderTimeString()<=remind.curtime1))
				{
					dateList.add(remind.reList.get(j));
				}
			}
			for (int i=0;i<dateList.size();i++)
			{
				remind.recorderBean=dateList.get(i);
				// The loop leaves the matched reminder in remind.recorderBean, and the extras
				// below read from it.
				if(remind.dateList.get(index).time==remind.recorderBean.getrecorderTimeString()&&remind.dateList.get(index).getName().equals(remind.recorderBean.getrecorderString()))
				{
					break;
				}
			}
			// editmode is set on Remind before it is copied into the intent extras.
			remind.editmode=true;
			Intent it=new Intent(remind,EditRemind.class);
			it.putExtra("remindstring", remind.recorderBean.getrecorderString());
			it.putExtra("id", remind.recorderBean.getId());
			it.putExtra("contact", remind.recorderBean.getrecorderContact());
			it.putExtra("musicstring", remind.recorderBean.getrecorderMusicString());
			it.putExtra("time", remind.recorderBean.getrecorderTimeString());
			it.putExtra("editmode", remind.editmode);
			it.putExtra("repeat", remind.recorderBean.getrecorderReCount());
			it.putExtra("path", remind.recorderBean.getrecorderMusicPath());
			remind.startActivityForResult(it, 4);				
		}
	}
