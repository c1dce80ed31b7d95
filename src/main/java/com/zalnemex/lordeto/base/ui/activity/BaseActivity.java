package com.zalnemex.lordeto.base.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.net.ToolbarHelper;

import com.zalnemex.lordeto.R;

/**
 * Activity whose content is replaced by the toolbar layout after the base container has been set
 * up; a content layout from onCreateView moves into the toolbar layout's base content.
 */
public class BaseActivity extends BasicActivity {

    protected ToolbarHelper toolbarHelper;

    protected void addFragment(int resId, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(resId, fragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View content = findViewById(R.id.ll_content_container);
        // Replaces the container view set by BasicActivity.onCreate; the content added there
        // through onCreateView is moved into base below.
        setContentView(R.layout.activity_actionbar);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        // setTitle uses this helper, so calling setTitle before onCreate finishes throws a
        // NullPointerException.
        toolbarHelper = new ToolbarHelper(toolbar);
        LinearLayout base = this.findViewById(R.id.base_content);
        if (onCreateView() > 0) {
            ((ViewGroup) content.getParent()).removeView(content);
            base.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void setTitle(int titleId) {
        toolbarHelper.setTitleRes(titleId);
    }

}
