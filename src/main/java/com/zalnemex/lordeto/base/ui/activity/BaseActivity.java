package com.zalnemex.lordeto.base.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.net.ToolbarHelper;

import com.zalnemex.lordeto.R;

/**
 * Activity whose content is replaced by the toolbar layout after the base container has been set
 * up.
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
        // Replaces the container view set by BasicActivity.onCreate, so any view added there
        // through onCreateView is dropped.
        setContentView(R.layout.activity_actionbar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        // setTitle uses this helper, so calling setTitle before onCreate finishes throws a
        // NullPointerException.
        toolbarHelper = new ToolbarHelper(toolbar);
        LinearLayout base = (LinearLayout) this.findViewById(R.id.base_content);
    }

    @Override
    public void setTitle(int titleId) {
        toolbarHelper.setTitleRes(titleId);
    }

}
