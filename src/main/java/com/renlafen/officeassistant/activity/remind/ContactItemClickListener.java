/*
 * Opens EditRemind for a tapped contact-list row. It narrows reList to the reminders with a
 * non-empty contact and stops at the one whose timestamp and contact match list at the tapped
 * index. That reminder's fields are sent as extras with request code 4.
 */
package com.renlafen.officeassistant.activity.remind;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renlafen.officeassistant.bean.RecorderBean;

import java.util.ArrayList;
import java.util.List;

class ContactItemClickListener implements AdapterView.OnItemClickListener
	{

		final Remind remind;

		ContactItemClickListener(Remind remind) 
		{
			this.remind=remind;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View v,final int index,
				long id) 
		{
			
			List<RecorderBean> dateList = new ArrayList<RecorderBean>();
			for(int i=0;i<remind.reList.size();i++)
			{
				remind.recorderBean=remind.reList.get(i);
				// The search set is the same as ContactDeleteListener's, so a tap and a long press
				// on one row match the same way.
				if(!remind.recorderBean.getrecorderContact().equals(""))
				{
					dateList.add(remind.reList.get(i));
				}
			}
			for (int i=0;i<dateList.size();i++)
			{
				remind.recorderBean=dateList.get(i);
				// The matched reminder stays in remind.recorderBean, which the intent below reads.
				if(remind.list.get(index).datetime==remind.recorderBean.getrecorderTimeString()&&remind.list.get(index).getCon().equals(remind.recorderBean.getrecorderContact()))
				{
					break;
				}
			}
			remind.editmode=true;
			Intent it=new Intent(remind,EditRemind.class);
			it.putExtra("remindstring", remind.recorderBean.getrecorderString());
			it.putExtra("id", remind.recorderBean.getId());
			it.putExtra("time", remind.recorderBean.getrecorderTimeString());
			it.putExtra("contact", remind.recorderBean.getrecorderContact());
			it.putExtra("musicstring", remind.recorderBean.getrecorderMusicString());
			it.putExtra("editmode", remind.editmode);
			it.putExtra("repeat", remind.recorderBean.getrecorderReCount());
			it.putExtra("path", remind.recorderBean.getrecorderMusicPath());
			remind.startActivityForResult(it, 4);
		}
	}
