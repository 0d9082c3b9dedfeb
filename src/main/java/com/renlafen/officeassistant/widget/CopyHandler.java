package com.renlafen.officeassistant.widget;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renlafen.officeassistant.R;

final class CopyHandler extends Handler {
	private CopyDialog dialog;

	CopyHandler(CopyDialog d) {
		super();
		this.dialog = d;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 接收拷贝线程发送过来的进度信息
		case 0:
			dialog.setSizeText(msg.obj + "");
			break;
		case 1:
			dialog.setCurrentText(msg.obj + "");
			break;
		case 2:
			// Turns seconds into h:m:s without padding. For example, 3725 becomes "1:2:5".
			String substime = msg.arg1 / 3600 + ":" + (msg.arg1 - (msg.arg1 / 3600) * 3600) / 60 + ":" + msg.arg1 % 60;
			dialog.setRemainingTime(substime);
			break;
		case 3:
			dialog.setItemCount(msg.obj + "");
			break;
		case 4:
			dialog.setRemainingSize(msg.obj + "" + "/s");
			break;
		case 5:
			dialog.setTotalText(msg.obj + "");
			break;
		case 6:
			dialog.setCurrentProgress(msg.arg1);
			dialog.setCurrentPercent(msg.arg1 + "%");
			break;
		case 7:
			dialog.setTotalProgress(msg.arg1);
			dialog.setTotalPercent(msg.arg1 + "%");
			break;
		// Final message from the worker. A failed file is reported and passed on as a cancel,
		// so a move keeps its sources. Otherwise the flag still being true means the copy was not
		// cancelled. The flag is cleared afterwards so later checks see no copy in progress.
		case 8:
			dialog.files = null;
			dialog.targetPath = null;
			dialog.dismiss();
			if (dialog.copyFailed) {
				Toast.makeText(dialog.getContext(), R.string.filecopyerror, Toast.LENGTH_SHORT).show();
				dialog.listener.copycancel();
			} else if (CopyDialog.copying) {
				dialog.listener.copyfinish();
			} else {
				dialog.listener.copycancel();
			}
			CopyDialog.copying = false;
			break;
		default:
			break;
		}

	}

}
