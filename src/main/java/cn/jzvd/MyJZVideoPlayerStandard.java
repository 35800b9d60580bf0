package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The goods-detail video player: the library's standard player as the layout places it.
 */
public class MyJZVideoPlayerStandard extends JZVideoPlayerStandard {

    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
