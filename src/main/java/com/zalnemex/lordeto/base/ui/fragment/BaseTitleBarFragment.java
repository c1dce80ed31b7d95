package com.zalnemex.lordeto.base.ui.fragment;

import android.content.Context;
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
    private LinearLayout contentContainer2;
    private View titleBarLine;//title bar下面内容分隔线
    private RelativeLayout titleBack;
    private ImageView titleBackImage;//back按钮
    private TextView titleText;//标题文字

    /**
     * 上下文
     */
    protected Context attachedContext2;

    /**
     * 标识
     */
    protected String fragmentTag2 = "";

    /**
     * 渲染view时的自定义渲染次序.
     */
    @Override
    protected void onViewInflated(View inflatedView) {
    }

    private View inflateContent(View inflatedView) {
        LayoutInflater layoutInflater =  LayoutInflater.from(this.getActivity());
        contentContainer2 = (LinearLayout)inflatedView.findViewById(R.id.ll_content_container);
        titleBarLayout = inflatedView.findViewById(R.id.rl_title_bar);
        titleBarLine = inflatedView.findViewById(R.id.view_content_line);
        titleBack = (RelativeLayout) inflatedView.findViewById(R.id.rl_title_back_left);
        titleBackImage = (ImageView) inflatedView.findViewById(R.id.iv_title_back_left);
        titleText = (TextView) inflatedView.findViewById(R.id.tv_title_center);
        // Back button is hidden by default; setBackButton shows it again.
        if(!hasBackButton()){
            titleBack.setVisibility(View.GONE);
        }
        if(!hasTitleBar()){
            titleBarLayout.setVisibility(View.GONE);
            titleBarLine.setVisibility(View.GONE);
        }
        if (getContentLayoutId() > 0) {
            inflatedView = layoutInflater.inflate(this.getContentLayoutId(), contentContainer2, false);
            contentContainer2.addView(inflatedView, -1, -1);
        }
        return inflatedView;
    }

    /**
     * 获取子类Fragment的显示布局id
     */
    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    /**
     * 获取tag,默认使用fragment自身类名
     */
    private String resolveTag2() {
        return TextUtils.isEmpty(fragmentTag2) ? this.getClass().getSimpleName() : fragmentTag2;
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
        // Image is set as the background, not as the source drawable.
        titleBackImage.setBackgroundDrawable(this.getResources().getDrawable(backImageResId));
        titleBack.setOnClickListener(clickListener);
        titleBack.setVisibility(View.VISIBLE);
    }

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
     * 提供给子类判断视图是否被销毁
     */
    @Override
    protected boolean isViewDestroyed() {
        // Overrides the parent check, so runOnUiThreadSafely uses viewDestroyed2 rather than
        // viewDestroyed.
        return viewDestroyed2;
    }

    /**
     * 判断是否需要显示又遍历逻辑标志位
     */
    private boolean isUserVisible2;
    private boolean hintSet2;
    protected boolean pendingResume2;
    public boolean viewDestroyed2 = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.attachedContext2 = context;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.fragmentTag2 = this.getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onPreCreateView();
        viewDestroyed2 = false;
        if (this.getContentLayoutId() > 0) {
            contentRoot = inflater.inflate(R.layout.base_content_container, container, false);
            onViewInflated(inflateContent(contentRoot));
            return contentRoot;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The parent sets its own flag too, so both flags stay in step here.
        super.onDestroyView();
        viewDestroyed2 = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.attachedContext2 = null;
    }

    @Override
    public void onPause() {
        // The parent runs its own pause tracking first, so subclass visibility callbacks can fire
        // twice per pause.
        super.onPause();
        if (TextUtils.isEmpty(getCustomTag())) {
            resolveTag2();
        }
        if (hintSet2) {
            if (!isUserVisible2) {
                return;
            }
            isUserVisible2 = false;
            pendingResume2 = true;
        }
        onVisibilityLost();
    }

    @Override
    public void onResume() {
        // As with pause, the parent's resume logic runs first and can call onVisibilityGained as
        // well.
        super.onResume();
        if (TextUtils.isEmpty(getCustomTag())) {
            resolveTag2();
        }
        if (hintSet2) {
            // if user hint has not been set, ignore visible state in resume.
            if (!pendingResume2) {
                return;
            }
            pendingResume2 = false;
            isUserVisible2 = true;
        }
        onVisibilityGained();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The parent updates its own hint state here too, so a hint change can give two callbacks.
        super.setUserVisibleHint(isVisibleToUser);
        hintSet2 = true;
        if (TextUtils.isEmpty(getCustomTag())) {
            resolveTag2();
        }
        if (isVisibleToUser) {
            // fragment become visible
            if (!isUserVisible2) {
                isUserVisible2 = true;
                onVisibilityGained();
            }
        } else {
            // fragment become invisible
            if (isVisible() && !isVisibleToUser) {
                isUserVisible2 = false;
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
