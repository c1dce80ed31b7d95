package com.zalnemex.lordeto.views.main;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zalnemex.lordeto.R;
import com.zalnemex.lordeto.base.ui.activity.BasicActivity;
import com.zalnemex.lordeto.databinding.FragmentMainBinding;
import com.zalnemex.lordeto.views.home.HomeFragment;
import com.zalnemex.lordeto.views.setting.SettingFragment;

/**
 * Main screen: the home and settings tabs share FramePage and are switched by the bottom
 * navigation. Each tab is added the first time it is chosen and only hidden afterwards, so it keeps
 * its state.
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
        binding = FragmentMainBinding.bind(contentContainer.getChildAt(0));
        binding.bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            showTab(item.getItemId() == R.id.tab_setting ? settingFragment : homeFragment);
            return true;
        });
        showTab(homeFragment);
    }

    private void showTab(Fragment fragment) {
        if (fragment == shownFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (shownFragment != null) {
            transaction.hide(shownFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.FramePage, fragment);
        }
        transaction.commit();
        shownFragment = fragment;
    }
}
