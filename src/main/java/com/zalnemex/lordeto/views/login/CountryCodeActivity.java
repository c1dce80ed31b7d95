/*
 * Hosts CountryCodeFragment in the shared container layout.
 */
package com.zalnemex.lordeto.views.login;

import android.os.Bundle;

import com.zalnemex.lordeto.R;
import com.zalnemex.lordeto.base.ui.activity.BaseActivity;

public class CountryCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);

        // On recreation, the fragment manager restores the fragment it already holds, so adding it
        // again would stack a second copy.
        if(savedInstanceState == null){
            addFragment(R.id.fragment_container, CountryCodeFragment.newInstance());
        }
    }
}
