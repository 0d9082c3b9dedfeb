/*
 * Confirms deletion of a row in Remind's contact list. It searches the reminders in reList that
 * have a non-empty contact for the one whose timestamp and contact match list at the captured
 * index. It then removes list rows with that contact and passes the reminder's timestamp to
 * recorderdb.a. It also drops the reminder from reList, passes it to Cancelremind and recomputes
 * mListView's height. If list ends up empty, ct_content is shown instead.
 */
package com.renlafen.officeassistant.activity.remind;

import com.dropbox.client2.SystemUtil;
import android.content.DialogInterface;
import android.view.View;

import com.renlafen.officeassistant.bean.RecorderBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class ContactDeleteListener implements DialogInterface.OnClickListener
	{
		final ContactItemLongClickListener parent;
		/**
		 * Position of the long-pressed row in remind.list, captured when the dialog was created.
		 */
		private final int index;

		ContactDeleteListener(ContactItemLongClickListener contactItemLongClickListener,int index) 
		{
			parent=contactItemLongClickListener;
			this.index=index;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			if(which==DialogInterface.BUTTON_POSITIVE)
			{
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
				Date date = new Date();
				List<RecorderBean> dateList = new ArrayList<RecorderBean>();
				for(int i=0;i<parent.remind.reList.size();i++)
				{
					parent.remind.recorderBean=parent.remind.reList.get(i);
					// Reminders with an empty contact string are left out of the search.
					if(!parent.remind.recorderBean.getrecorderContact().equals(""))
					{
						dateList.add(parent.remind.reList.get(i));
					}
				}
				for (int i=0;i<dateList.size();i++)
				{
					parent.remind.recorderBean=dateList.get(i);
					date.setTime(parent.remind.recorderBean.getrecorderTimeString());//设置想要格式化的时间
					String reminddate=formatter.format(date);
					// Both the timestamp and the contact must match the tapped row.
					if(parent.remind.list.get(index).datetime==parent.remind.recorderBean.getrecorderTimeString()&&parent.remind.list.get(index).getCon().equals(parent.remind.recorderBean.getrecorderContact()))
					{
						// Rows are removed by contact, so other rows with the same contact are
						// targeted along with the tapped one.
						for(int j=parent.remind.list.size()-1;j>=0;j--)
						{
							if(parent.remind.list.get(j).getCon().equals(parent.remind.recorderBean.getrecorderContact()))
							{
								parent.remind.list.remove(j);//删除listview
							}
						}
						parent.remind.recorderdb.deleteRecorder(parent.remind.recorderBean.getrecorderTimeString()+"");//根据要删除的单个提醒的时间戳
						parent.remind.reList.remove(parent.remind.recorderBean);
						parent.remind.Cancelremind(parent.remind.recorderBean);
						SystemUtil.setListViewHeightBasedOnChildren(parent.remind.mListView);
						
						// Only the first matching reminder is deleted per confirmation.
						break;
					}
				}
				parent.remind.coAdapter.notifyDataSetChanged();
				// An empty list also resets curdatedis to false before mListView is swapped for
				// ct_content.
				if(parent.remind.list.size()==0)
				{
					parent.remind.curdatedis=false;
					parent.remind.mListView.setVisibility(View.GONE);
					parent.remind.ct_content.setVisibility(View.VISIBLE);
				}
				
				}
				
			}
		}
