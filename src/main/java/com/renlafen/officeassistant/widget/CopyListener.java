package com.renlafen.officeassistant.widget;

/**
 * 拷贝进度框的回调接口
 */
public interface CopyListener {

	// 拷贝或移动完成
	void copyfinish();

	// 拷贝或移动取消
	void copycancel();
}
