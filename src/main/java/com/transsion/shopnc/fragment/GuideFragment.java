/*
 * One page of a three-page guide. getInstance stores the page index in the arguments, and
 * initsViews reads it back and loads the matching image into iv_bg with Glide.
 */
package com.transsion.shopnc.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.transsion.shopnc.R;
import com.transsion.shopnc.base.GxNewBaseFragment;

public class GuideFragment extends GxNewBaseFragment {
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    int position;

    /**
     * Passing the index through arguments rather than a constructor keeps it when the system
     * re-creates the fragment.
     */
    public static GuideFragment getInstance(int position) {
        GuideFragment guideFragment = new GuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("guide_position", position);
        guideFragment.setArguments(bundle);
        return guideFragment;
    }

    @Override
    public int getGXContentView() {
        return R.layout.fragment_guide;
    }

    /**
     * Nothing to fetch, because the page only shows a bundled image.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void initsViews(Bundle savedInstanceState) {
        position = getArguments().getInt("guide_position");
        // Any index other than 0, 1 or 2 leaves iv_bg without an image.
        switch (position) {
            case 0:
                Glide.with(mActivity).load(R.mipmap.one).into(iv_bg);
                break;
            case 1:
                Glide.with(mActivity).load(R.mipmap.two).into(iv_bg);
                break;
            case 2:
                Glide.with(mActivity).load(R.mipmap.three).into(iv_bg);
                break;
        }
    }
}
