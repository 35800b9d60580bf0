/*
 * A CoordinatorLayout behavior that hides or shows the child's rlGoodsDetailTab as a sibling
 * NestedScrollView moves. Moves of 20 pixels or less are ignored. Moving up hides the tab only
 * once the scroll view's y is below 600, and any larger move down shows it again. deltaY keeps the
 * y from the last move that passed the threshold.
 */
package com.transsion.shopnc.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.transsion.shopnc.R;

/**
 * 商品滑动tab进行title滑动的实现
 */
public class SampleTitleBehavior extends CoordinatorLayout.Behavior<View> {


    private RelativeLayout rlGoodsDetailTab;
    private float deltaY;

    public SampleTitleBehavior() {
    }

    public SampleTitleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // The tab view is looked up here, which must run before onDependentViewChanged uses it;
        // only NestedScrollView siblings count as dependencies.
        rlGoodsDetailTab = (RelativeLayout) (child.findViewById(R.id.rlGoodsDetailTab));
        return dependency instanceof NestedScrollView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {

        // Example: with deltaY at 700, a new y of 650 passes the threshold and is smaller, but it
        // is not below 600, so the tab stays. deltaY then becomes 650.
        if (Math.abs(dependency.getY() - deltaY) > 20) {
            if (dependency.getY() < deltaY) {
                if(dependency.getY()<600){
                    rlGoodsDetailTab.setVisibility(View.GONE);
                }
            } else {
                rlGoodsDetailTab.setVisibility(View.VISIBLE);
            }
            deltaY = dependency.getY();
        }
        // Returning true tells CoordinatorLayout the child changed after every dependency move.
        return true;
    }
}
