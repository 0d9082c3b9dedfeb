/*
 * Forwards copy callbacks to the activity's messageHandler as messages with what 30, so that
 * handler reacts to both outcomes; arg1 tells a cancel from a finish.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.os.Message;

import com.renlafen.officeassistant.widget.CopyListener;

class FileExplorer$29 implements CopyListener {
	final FileExplorer fileExplorer;

	FileExplorer$29(FileExplorer tmp) {
		super();
		fileExplorer = tmp;
	}

	public void copycancel() {
		Message m = new Message();
		m.what = 30;
		m.arg1 = -1;// 表示取消拷贝
		fileExplorer.messageHandler.sendMessage(m);
	}

	public void copyfinish() {
		Message m = new Message();
		m.what = 30;
		m.arg1 = 1;// 表示正常完成拷贝
		fileExplorer.messageHandler.sendMessage(m);
	}
}
