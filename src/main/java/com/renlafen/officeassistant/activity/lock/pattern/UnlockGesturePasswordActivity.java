/*
 * Reuses the parent's gesture check, and once that check has finished the activity, opens
 * MainActivity unless it was started with the "back" extra.
 */
package com.renlafen.officeassistant.activity.lock.pattern;

import android.content.Intent;
import android.view.View;

import com.renlafen.officeassistant.activity.MainActivity;

/**
 * 手势解锁：ModifPattern的校验（5次错误后锁定30秒）；启动时校验成功后进入MainActivity，
 * 带"back"时（Home键返回）只返回结果1
 */
public class UnlockGesturePasswordActivity extends ModifPattern {

	@Override
	public void onButclick(View view) {
		super.onButclick(view);
		// ModifPattern finishes only on the right pattern.
		if (isFinishing() && !getIntent().getBooleanExtra("back", false)) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		}
	}
}
