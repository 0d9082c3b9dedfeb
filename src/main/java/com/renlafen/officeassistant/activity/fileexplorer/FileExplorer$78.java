/*
 * Keeps a view shaking by chaining two rotations. When val$mra ends while mNeedShake is true and
 * the view's TAG_VIEW_ID tag equals "1", val$mra is reset and val$mrb starts on the same view.
 * FileExplorer$79 does the reverse switch.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.renlafen.officeassistant.R;

class FileExplorer$78 implements Animation.AnimationListener {
    final /* synthetic */ FileExplorer this$0;

    private final View val$v;

    private final RotateAnimation val$mra;

    private final RotateAnimation val$mrb;

    FileExplorer$78(FileExplorer this$0, View paramView,
                    RotateAnimation paramRotateAnimation,
                    RotateAnimation paramRotateAnimation2) {
        this.this$0 = this$0;
        val$v = paramView;
        val$mra = paramRotateAnimation;
        val$mrb = paramRotateAnimation2;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing mNeedShake or changing the tag stops the chain once the current rotation ends.
        if (this$0.mNeedShake && val$v.getTag(R.id.TAG_VIEW_ID).equals("1")) {
            val$mra.reset();
            val$v.startAnimation(val$mrb);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
