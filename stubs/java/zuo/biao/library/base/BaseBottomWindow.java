// Stand-in for ZBLibrary's bottom window activity, written from the app's calls.
package zuo.biao.library.base;

import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;

import zuo.biao.library.R;

/**
 * A panel (vBaseBottomWindowContent) that slides up over a dim root (vBaseBottomWindowRoot); a tap
 * on the root closes it, sliding the panel down first.
 */
public abstract class BaseBottomWindow extends BaseActivity {
    protected View vBaseBottomWindowRoot;
    protected View vBaseBottomWindowContent;
    private boolean isExit;

    @Override
    public void initView() {
        enterAnim = exitAnim = R.anim.null_anim;
        vBaseBottomWindowRoot = findView(R.id.vBaseBottomWindowRoot);
        vBaseBottomWindowContent = findView(R.id.vBaseBottomWindowContent);
        vBaseBottomWindowContent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_window_enter));
        vBaseBottomWindowContent.setClickable(true);
        vBaseBottomWindowRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }

    /** Puts the window's result, if it has one, before it closes. */
    protected void setResult() {
    }

    @Override
    public void finish() {
        if (isExit) return;
        isExit = true;
        setResult();
        vBaseBottomWindowContent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_window_exit));
        vBaseBottomWindowContent.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseBottomWindow.super.finish();
            }
        }, 200);
    }
}
