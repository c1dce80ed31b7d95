/*
 * Builds the same container as BaseFragment but also wires a back button and a centered title.
 * This runs only when a subclass returns a content layout id above zero; otherwise onCreateView
 * falls through to BaseFragment.onCreateView. It repeats the visibility tracking with its own
 * private flags. Its onPause, onResume and setUserVisibleHint call BaseFragment's versions through
 * super first, so both classes run their tracking.
 */
package com.zalnemex.lordeto.base.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnemex.lordeto.R;

/**
 * 仅仅自带title bar的fragment
 */
public class BaseTitleBarFragment extends BaseFragment implements View.OnClickListener{

    private View contentRoot;
    private RelativeLayout titleBarLayout;//titleBar布局
    private LinearLayout contentContainer;
    private View titleBarLine;//title bar下面内容分隔线
    private RelativeLayout titleBack;
    private ImageView titleBackImage;//back按钮
    private TextView titleText;//标题文字

    /**
     * 渲染view时的自定义渲染次序.
     */
    @Override
    protected void onViewInflated(View inflatedView) {
    }

    /**
     * Private, so BaseFragment's onCreateView never calls it; only this class's onCreateView does.
     * The back button is hidden unless hasBackButton is true, and the title bar and divider unless
     * hasTitleBar is true.
     */
    private View inflateContent(View inflatedView) {
        LayoutInflater layoutInflater =  LayoutInflater.from(this.getActivity());
        contentContainer = inflatedView.findViewById(R.id.ll_content_container);
        titleBarLayout = inflatedView.findViewById(R.id.rl_title_bar);
        titleBarLine = inflatedView.findViewById(R.id.view_content_line);
        titleBack = inflatedView.findViewById(R.id.rl_title_back_left);
        titleBackImage = inflatedView.findViewById(R.id.iv_title_back_left);
        titleText = inflatedView.findViewById(R.id.tv_title_center);
        if(!hasBackButton()){
            titleBack.setVisibility(View.GONE);
        }
        if(!hasTitleBar()){
            titleBarLayout.setVisibility(View.GONE);
            titleBarLine.setVisibility(View.GONE);
        }
        if (getContentLayoutId() > 0) {
            inflatedView = layoutInflater.inflate(this.getContentLayoutId(), contentContainer, false);
            contentContainer.addView(inflatedView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return inflatedView;
    }

    /**
     * 获取子类Fragment的显示布局id
     */
    @Override
    protected int getContentLayoutId() {
        // Returns 0, so unless a subclass overrides it, onCreateView takes the BaseFragment path
        // and the title bar fields here stay null.
        return 0;
    }

    /**
     * 获取tag,默认使用fragment自身类名
     */
    private String resolveTag() {
        return TextUtils.isEmpty(fragmentTag) ? this.getClass().getSimpleName() : fragmentTag;
    }

    @Override
    protected String getCustomTag() {
        return null;
    }

    /**
     * 子类中重写,是否显示title栏
     */
    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * @param backImageResId back图标id
     * @param clickListener 点击事件
     */
    public void setBackButton(int backImageResId,View.OnClickListener clickListener){
        // Needs the views found in inflateContent, so call it only after onCreateView has built
        // this class's container; showing the button here overrides hasBackButton.
        titleBackImage.setBackgroundDrawable(this.getResources().getDrawable(backImageResId));
        titleBack.setOnClickListener(clickListener);
        titleBack.setVisibility(View.VISIBLE);
    }

    /**
     * Same precondition as setBackButton: titleText is found only in inflateContent.
     */
    public void setTitleText(String titleTextVal){
        titleText.setText(titleTextVal);
    }


    /**
     *  是否显示返回按钮
     */
    public boolean hasBackButton() {
        return false;
    }

    /**
     * 初始化之前执行......
     */
    @Override
    protected void onPreCreateView() {
    }

    /**
     * 判断是否需要显示又遍历逻辑标志位
     */
    private boolean isUserVisible;
    /**
     * These flags are separate from BaseFragment's; pendingResume here hides the inherited
     * protected field inside this class.
     */
    private boolean hintSet;
    private boolean pendingResume;

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onPreCreateView();
        // viewDestroyed is BaseFragment's public field, so runOnUiThreadSafely sees this reset
        // too.
        viewDestroyed = false;
        if (this.getContentLayoutId() > 0) {
            contentRoot = inflater.inflate(R.layout.base_content_container, container, false);
            onViewInflated(inflateContent(contentRoot));
            return contentRoot;
        }
        // On this path BaseFragment.onCreateView calls onPreCreateView again and repeats the
        // content-layout check.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (TextUtils.isEmpty(getCustomTag())) {
            resolveTag();
        }
        // Same rule as BaseFragment.onPause, applied to this class's flags after the superclass
        // has applied it to its own.
        if (hintSet) {
            if (!isUserVisible) {
                return;
            }
            isUserVisible = false;
            pendingResume = true;
        }
        onVisibilityLost();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(getCustomTag())) {
            resolveTag();
        }
        if (hintSet) {
            // if user hint has not been set, ignore visible state in resume.
            if (!pendingResume) {
                return;
            }
            pendingResume = false;
            isUserVisible = true;
        }
        onVisibilityGained();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // BaseFragment.setUserVisibleHint updates that class's flags and fires its callbacks
        // before the checks below run on this class's flags.
        super.setUserVisibleHint(isVisibleToUser);
        hintSet = true;
        if (TextUtils.isEmpty(getCustomTag())) {
            resolveTag();
        }
        if (isVisibleToUser) {
            // fragment become visible
            if (!isUserVisible) {
                isUserVisible = true;
                onVisibilityGained();
            }
        } else {
            // fragment become invisible
            if (isVisible() && !isVisibleToUser) {
                isUserVisible = false;
                onVisibilityLost();
            }
        }
    }

    @Override
    protected void onVisibilityLost() {
        // 提供给子类进行可见状态生命周期处理
    }

    @Override
    protected void onVisibilityGained() {

    }
}
