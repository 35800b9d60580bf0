/*
 * Shows a title bar with a left back icon, a title, a right "more" icon, a red notice dot and an
 * optional right title, inflated from groupview_title_tohome into itself. initView sets the
 * starting state from XML attributes; public methods later change visibility, listeners and the
 * width of the right area. The more icon opens a GXNavigationPopwindow below itself unless a
 * caller supplies its own listener. The context must be an Activity, because showPopwindow casts
 * it to one.
 */
package com.transsion.shopnc.env.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.utils.GXUnitUtil;

public class TitleViewToHome extends LinearLayout {

    public ImageView ivLeft;
    public TextView tvTitle;
    public ImageView ivMore;
    private Context mContext;
    public ImageView ivNotice;//是否需要显示红色标识
    /**
     * Set only by showRedCircle and read by showPopwindow to decide whether the popup shows its
     * notice items.
     */
    private boolean isShowNotice=false;
    private TextView rightTitleTv;
    private View titleRightArea;

    public TitleViewToHome(Context context) {
        super(context);
        initView(context,null);
    }

    public TitleViewToHome(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public TitleViewToHome(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    /**
     * When attrs is null, as from the one-argument constructor, the defaults apply: no title, no
     * left icon, the more icon shown, and no right title.
     */
    private void initView(Context context, AttributeSet attrs) {
        mContext=context;
        View rootView = inflate(context, R.layout.groupview_title_tohome, this);
        ivLeft = (ImageView) rootView.findViewById(R.id.iv_titleview_left);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_titleview_title);
        ivMore = (ImageView) rootView.findViewById(R.id.iv_more);
        ivNotice = (ImageView) rootView.findViewById(R.id.ivBaseNotice);
        rightTitleTv = (TextView) rootView.findViewById(R.id.rightTitleTv);
        titleRightArea = rootView.findViewById(R.id.titleRightArea);
        String title=null;
        boolean showLeftIcon=false;
        boolean showRightIcon=true;
        String rightTitle=null;
        if(attrs!=null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleViewToHome);
            if(typedArray!=null){
                // Attributes are read by index, so 0 to 3 must match the declaration order in
                // R.styleable.TitleViewToHome. Missing values default to no title, no left icon,
                // the right icon shown unless a right title is set, and no right title.
                title = typedArray.getString(0);
                showLeftIcon = typedArray.getBoolean(1, false);
                showRightIcon = typedArray.getBoolean(2, TextUtils.isEmpty(typedArray.getString(3)));
                rightTitle = typedArray.getString(3);
                typedArray.recycle();
            };
        }
        // setMoreVisible(showRightIcon) runs after this block. Its default is false when a right
        // title is set, so ivMore stays hidden next to the right title.
        if(!TextUtils.isEmpty(rightTitle)){
            rightTitleTv.setText(rightTitle);
            rightTitleTv.setVisibility(VISIBLE);
            ivMore.setVisibility(GONE);
        }
        // getString returns null for an unset attribute, so a title missing from the XML keeps the
        // layout's text.
        if(title!=null){
            tvTitle.setText(title);
        }
        setMoreVisible(showRightIcon);
        // A false value leaves the left icon as the layout defines it; only true forces it visible
        // with the back arrow.
        if(showLeftIcon){
            ivLeft.setVisibility(VISIBLE);
            ivLeft.setImageResource(R.mipmap.icon_arrar_left);
        }

    }

    public void hiddenLineView() {
    }

    public void setTitleRightAreaVisible(boolean titleRightAreaVisible) {
        titleRightArea.setVisibility(titleRightAreaVisible?VISIBLE:GONE);
    }

    /**
     * w is in dp and is converted to pixels through GXUnitUtil.dip2px. The width is written into
     * the existing LayoutParams object, and nothing happens when the view or its params are null.
     */
    public void titleAreaWith(double w){
        if(titleRightArea!=null){
            ViewGroup.LayoutParams layoutParams = titleRightArea.getLayoutParams();
            if(layoutParams!=null){
                layoutParams.width= GXUnitUtil.dip2px(titleRightArea.getContext(),w);
            }

        }
    }

    public void setMoreVisible(boolean visible){
        if(ivMore!=null){
            ivMore.setVisibility(visible?VISIBLE:GONE);
        }

    }

    /**
     * rightText is checked but not used, so only the left icon and the title change.
     */
    public TitleViewToHome setAllText(int leftIconId, String title, String rightText) {
        setLeftIcon(leftIconId);
        setTitleText(title);
        if (!TextUtils.isEmpty(rightText)) {

        }
        return this;
    }

    public  void setLeftClickListner(View.OnClickListener click){
        ivLeft.setOnClickListener(click);
    }

    public void setRightListener(View.OnClickListener onClickListener){
        if(rightTitleTv!=null){
            rightTitleTv.setOnClickListener(onClickListener);
        }
    }

    /**
     * The first listener is set on both the left icon and the more icon. When it is null, the left
     * icon keeps its old listener and the more icon falls back to opening the navigation popup.
     */
    public TitleViewToHome setAllListener(final View.OnClickListener rightMoreIconCLick, View.OnClickListener titleClick) {
        if (rightMoreIconCLick != null) {
            ivLeft.setOnClickListener(rightMoreIconCLick);
        }
        if (titleClick != null) {
            tvTitle.setOnClickListener(titleClick);
        }
        ivMore.setOnClickListener(rightMoreIconCLick==null?new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showPopwindow();
            }
        }:rightMoreIconCLick
        );
        return this;
    }

    private TitleViewToHome setLeftIcon(int resourceId) {
        if (resourceId > 0) {
            ivLeft.setVisibility(View.VISIBLE);
            ivLeft.setImageResource(resourceId);
        }

        return this;
    }

    private TitleViewToHome setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        return this;
    }

    /**
     * The notice flag stays set for later popups, since no code here clears it.
     */
    public TitleViewToHome showRedCircle(){
        ivNotice.setVisibility(View.VISIBLE);
        isShowNotice=true;
        return this;
    }

    /**
     * Each call builds a new popup, and the cast fails if mContext is not an Activity. After
     * showing the popup, the method hands the same popup and anchor to VdsAgent.
     */
    public void showPopwindow() {
        GXNavigationPopwindow mPopwindow=new GXNavigationPopwindow((Activity) mContext);
        if(isShowNotice){
            mPopwindow.showPopItems(true);
        }
        mPopwindow.showAsDropDown(this.ivMore);
        VdsAgent.showAsDropDown((PopupWindow) mPopwindow, this.ivMore);
    }
}
