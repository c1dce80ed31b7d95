/*
 * Hosts MobileLoginFragment in the shared container layout.
 */
package com.zalnemex.lordeto.views.login;

import android.os.Bundle;

import com.zalnemex.lordeto.R;
import com.zalnemex.lordeto.base.ui.activity.BaseActivity;

public class MobileLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);

        // Only a fresh start adds the fragment; a restored activity already has it.
        if(savedInstanceState == null){
            addFragment(R.id.fragment_container, MobileLoginFragment.newInstance());
        }
    }
}
