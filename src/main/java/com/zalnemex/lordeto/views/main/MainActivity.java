package com.zalnemex.lordeto.views.main;

import android.content.Intent;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.net.BroadcastHelper;
import app.shared.core.event.LogoutEvent;

import com.zalnemex.lordeto.R;
import com.zalnemex.lordeto.base.ui.activity.BasicActivity;
import com.zalnemex.lordeto.databinding.FragmentMainBinding;
import com.zalnemex.lordeto.views.home.HomeFragment;
import com.zalnemex.lordeto.views.setting.SettingFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: the home and settings tabs share FramePage and are switched by the bottom
 * navigation. Each tab is added the first time it is chosen and only hidden afterwards, so it keeps
 * its state. A logout on the settings tab is passed on as ACTION_LOGOUT, on which the home tab
 * stops the VPN.
 */
public class MainActivity extends BasicActivity {

    private FragmentMainBinding binding;
    private final Fragment homeFragment = HomeFragment.newInstance();
    private final Fragment settingFragment = SettingFragment.newInstance();
    private Fragment shownFragment;

    @Override
    protected int onCreateView() {
        return R.layout.fragment_main;
    }

    @Override
    public void onContentAdded() {
        LinearLayout contentContainer = findViewById(R.id.ll_content_container);
        // The binding is made on the first child of ll_content_container, where the fragment_main
        // view is expected.
        binding = FragmentMainBinding.bind(contentContainer.getChildAt(0));
        binding.bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            // Any item other than tab_setting shows the home tab.
            showTab(item.getItemId() == R.id.tab_setting ? settingFragment : homeFragment);
            return true;
        });
        showTab(homeFragment);
        // Registered after the first tab is shown and unregistered in onDestroy, so the bus keeps
        // no finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        // Delivered on the main thread; the logout itself is left to receivers of ACTION_LOGOUT.
        BroadcastHelper.sendIntent(new Intent("ACTION_LOGOUT"));
    }

    private void showTab(Fragment fragment) {
        // Choosing the tab already shown builds no transaction.
        if (fragment == shownFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (shownFragment != null) {
            transaction.hide(shownFragment);
        }
        // A tab is added only once; afterwards it is only shown or hidden, so its views stay.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.FramePage, fragment);
        }
        transaction.commit();
        shownFragment = fragment;
    }
}
