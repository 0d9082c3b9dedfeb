/*
 * Runs when the delete dialog for a date-list row is confirmed. It searches the reminders in
 * reList that lie outside remind.curtime..curtime1 for the one whose timestamp and text match
 * dateList at the captured index. It removes that reminder from dateList and reList, and passes
 * its timestamp to recorderdb.a and the reminder to Cancelremind. Finally it refreshes both
 * adapters and recomputes the list heights.
 */
package com.renlafen.officeassistant.activity.remind;

import com.dropbox.client2.SystemUtil;
import android.content.DialogInterface;
import android.view.View;

import com.renlafen.officeassistant.bean.RecorderBean;

import java.util.ArrayList;
import java.util.List;

class DateItemDeleteListener implements DialogInterface.OnClickListener
	{

		final DateItemLongClickListener parent;
		/**
		 * Position of the long-pressed row in remind.dateList, fixed when the dialog was built.
		 */
		private final int index;

		DateItemDeleteListener(DateItemLongClickListener dateItemLongClickListener,int index) 
		{
			parent=dateItemLongClickListener;
			this.index=index;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			// Only the positive button deletes anything.
			if(which==DialogInterface.BUTTON_POSITIVE)
			{
				parent.remind.monthAdapter.notifyDataSetChanged();
				List<RecorderBean> dateList = new ArrayList<RecorderBean>();
				for(int j=0;j<parent.remind.reList.size();j++)
				{
					parent.remind.recorderBean=parent.remind.reList.get(j);
					// Negated window test: only reminders outside the inclusive curtime..curtime1
					// range are candidates. This is the same set that DateItemClickListener
					// searches.
					if(!(parent.remind.curtime<=parent.remind.recorderBean.getrecorderTimeString()&&parent.remind.recorderBean.getrecorderTimeString()<=parent.remind.curtime1))
					{
						dateList.add(parent.remind.reList.get(j));
					}
				}
				for (int i=0;i<dateList.size();i++)
				{
					parent.remind.recorderBean=dateList.get(i);
					// A match needs both the timestamp and the reminder text, so two reminders at
					// the same time with different text are kept apart.
					if(parent.remind.dateList.get(index).time==parent.remind.recorderBean.getrecorderTimeString()&&parent.remind.dateList.get(index).getName().equals(parent.remind.recorderBean.getrecorderString()))
					{
						parent.remind.dateList.remove(index);
						parent.remind.recorderdb.deleteRecorder(parent.remind.recorderBean.getrecorderTimeString()+"");
						parent.remind.reList.remove(parent.remind.recorderBean);
						parent.remind.Cancelremind(parent.remind.recorderBean);
						// Stopping at the first match means one confirmation removes at most one
						// reminder.
						break;
					}
				}
				parent.remind.evAdapter.notifyDataSetChanged();
				parent.remind.monthAdapter.notifyDataSetChanged();
				// Heights are recomputed after the adapter refresh so that the list's size follows
				// its new row count.
				SystemUtil.setListViewHeightBasedOnChildren(parent.remind.monthlist);
				// When the last row is gone, monthlist is hidden and curdaylist is shown in its
				// place, and both heights are recomputed.
				if(parent.remind.dateList.size()==0)
				{
					parent.remind.monthlist.setVisibility(View.GONE);
					parent.remind.curdaylist.setVisibility(View.VISIBLE);
					SystemUtil.setListViewHeightBasedOnChildren(parent.remind.curdaylist);
					SystemUtil.setListViewHeightBasedOnChildren(parent.remind.monthlist);
				}
			}
		}
	}
