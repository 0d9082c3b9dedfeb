/*
 * Mirror of FileExplorer$78. When val$mrb ends while mNeedShake is true and the view's TAG_VIEW_ID
 * tag equals "1", val$mrb is reset and val$mra starts on the same view.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.renlafen.officeassistant.R;

class FileExplorer$79 implements Animation.AnimationListener {
    final /* synthetic */ FileExplorer this$0;

    private final View val$v;

    private final RotateAnimation val$mrb;

    private final RotateAnimation val$mra;

    /**
     * The first rotation argument is stored as val$mrb and the second as val$mra, the reverse of
     * FileExplorer$78's constructor.
     */
    FileExplorer$79(FileExplorer this$0, View paramView,
                    RotateAnimation paramRotateAnimation,
                    RotateAnimation paramRotateAnimation2) {
        this.this$0 = this$0;
        val$v = paramView;
        val$mrb = paramRotateAnimation;
        val$mra = paramRotateAnimation2;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // If either condition fails, the view is left still and the alternation ends.
        if (this$0.mNeedShake && val$v.getTag(R.id.TAG_VIEW_ID).equals("1")) {
            val$mrb.reset();
            val$v.startAnimation(val$mra);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
