/*
 * Wraps a subclass layout in a shared container with an optional title bar and forwards Handler
 * messages through a weak reference. It also turns lifecycle and user-visible-hint calls into
 * paired onVisibilityGained/onVisibilityLost callbacks. onCreateView inflates the container,
 * inflateContent fills it and onViewInflated receives the subclass view. viewDestroyed gates
 * posted UI work between onCreateView and onDestroyView, and the visibility flags are shared by
 * onResume, onPause and setUserVisibleHint.
 */
package com.zalnemex.lordeto.base.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnemex.lordeto.R;

import java.lang.ref.WeakReference;

/**
 * 带上返回的app Fragment基础类
 */
public class BaseFragment extends BaseClearFragment implements View.OnClickListener {

    /**
     * Holds the fragment weakly so queued messages don't keep it alive; messages that arrive after
     * it is collected are dropped.
     */
    private static class WeakHandler extends Handler {

        // 使用弱连接方式以防Fragment意外退出时,handler出现内存泄露
        private WeakReference<BaseFragment> mFragment;

        WeakHandler(BaseFragment fragment) {
            mFragment = new WeakReference<BaseFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mFragment.get() == null)
                return;
            mFragment.get().onHandleMessage(msg);
        }
    }

    private RelativeLayout titleBar;
    private LinearLayout contentContainer;
    private View contentLine;//title bar下面内容分隔线
    /**
     * 标识
     */
    protected String fragmentTag = "";
    private View contentView;
    /**
     * 上下文
     */
    protected Context attachedContext;
    /**
     * 渲染view时的自定义渲染次序.
     */
    protected void onViewInflated(View inflatedView) {
    }

    /**
     * Bound to the looper of the thread that constructs the fragment.
     */
    private Handler handler = new WeakHandler(this);

    /**
     * Looks up the container's views, hides the title bar and divider unless hasTitleBar is true,
     * and adds the subclass layout at full size; it returns that subclass view, not the container
     * root.
     */
    private View inflateContent(View inflatedView) {
        LayoutInflater layoutInflater =  LayoutInflater.from(this.getActivity());
        contentContainer = inflatedView.findViewById(R.id.ll_content_container);
        titleBar = inflatedView.findViewById(R.id.rl_title_bar);
        contentLine = inflatedView.findViewById(R.id.view_content_line);
        if(!hasTitleBar()){
            titleBar.setVisibility(View.GONE);
            contentLine.setVisibility(View.GONE);
        }
        if (getContentLayoutId() > 0) {
            // Inflated with the container as parent so its layout params resolve, but attached
            // only by the addView below.
            inflatedView = layoutInflater.inflate(this.getContentLayoutId(), contentContainer, false);
            contentContainer.addView(inflatedView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return inflatedView;
    }

    /**
     * 获取子类Fragment的显示布局id
     */
    protected int getContentLayoutId() {
        return 0;
    }

    /**
     * 获取tag,默认使用fragment自身类名
     */
    private String resolveTag() {
        return TextUtils.isEmpty(fragmentTag) ? this.getClass().getSimpleName() : fragmentTag;
    }

    protected String getCustomTag() {
        return null;
    }

    /**
     * 子类中重写,是否显示title栏.默认无标题栏
     */
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * 初始化之前执行......
     */
    protected void onPreCreateView() {
    }

    /**
     * 子类重载此方法处理收到的消息
     *
     * @return true 处理过消息; false 没有处理消息
     */
    protected boolean onHandleMessage(Message msg) {
        return false;
    }

    /**
     * Checks the activity and view both before posting and when the runnable runs, since the view
     * can be destroyed in between; if either check fails the runnable is dropped silently.
     */
    public void runOnUiThreadSafely(final Runnable runnable) {
        Activity activity = getActivity();
        if (activity == null || isViewDestroyed()) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (getActivity() != null && !isViewDestroyed()) {
                runnable.run();
            }
        });
    }

    /**
     * 提供给子类判断视图是否被销毁
     */
    protected boolean isViewDestroyed() {
        return viewDestroyed;
    }

    /**
     * 判断是否需要显示又遍历逻辑标志位
     */
    private boolean isUserVisible;
    /**
     * True once setUserVisibleHint has been called; from then on onResume and onPause follow the
     * hint instead of firing on every call.
     */
    private boolean hintSet;
    /**
     * Set when onPause hides a user-visible fragment, so the next onResume restores it and fires
     * onVisibilityGained.
     */
    protected boolean pendingResume;
    public boolean viewDestroyed = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.attachedContext = context;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.fragmentTag = this.getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onPreCreateView();
        // Reset here so a recreated view lets runOnUiThreadSafely run again after an earlier
        // onDestroyView.
        viewDestroyed = false;
        if (this.getContentLayoutId() > 0) {
            contentView = inflater.inflate(R.layout.base_content_container, container, false);
            onViewInflated(inflateContent(contentView));
            return contentView;
        }
        // Without a content layout no container is built and the superclass view is returned.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so attachedContext is non-null only between onAttach and onDetach.
        this.attachedContext = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (TextUtils.isEmpty(getCustomTag())) {
            resolveTag();
        }
        // Trace with a hint: setUserVisibleHint(true) fires gained; onPause fires lost and sets
        // pendingResume; onResume clears it and fires gained. If the hint was false at pause, both
        // calls return early.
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
                // Reached only while the fragment is shown; a hidden fragment keeps its
                // isUserVisible value.
                isUserVisible = false;
                onVisibilityLost();
            }
        }
    }

    protected void onVisibilityLost() {
        // 提供给子类进行可见状态生命周期处理
    }

    protected void onVisibilityGained() {

    }

    /**
     * 获取UI消息处理handler
     */
    protected Handler getUiHandler() {
        return handler;
    }

}
