/*
 * Shows the signed-in user's id, expiry time and mobile number along with the cache size, and
 * offers privacy and service pages and a logout button. When the view is inflated it fills the
 * fields from the cached session user. It then asks the server for a fresh profile through
 * fetchUserProfile, which writes the result back into UserSession and two of the text views. A
 * RefreshUserEvent on the EventBus repeats those two steps. The view fields are assigned only in
 * onViewInflated, so showUserInfo and the callbacks depend on it having run first.
 */
package com.zalnemex.lordeto.views.setting;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.alnelia.RpcClient;
import net.alnelia.TimedRpcCallback;

import app.net.ApiNames;
import app.shared.core.base.util.CacheUtils;
import app.net.Logger;
import app.shared.core.event.LogoutEvent;
import app.shared.core.event.RefreshUserEvent;
import app.proto.messages.GetUserProfileRequest;
import app.proto.messages.GetUserProfileResponse;
import app.proto.messages.LogoutDeviceRequest;
import app.proto.messages.LogoutDeviceResponse;
import app.user.LoginUser;
import app.user.UserInfo;
import app.user.UserSession;

import com.zalnemex.lordeto.R;
import com.zalnemex.lordeto.base.ui.fragment.BaseTitleBarFragment;
import com.zalnemex.lordeto.databinding.FragmentSettingBinding;
import com.zalnemex.lordeto.views.StartUpActivity;
import com.zalnemex.lordeto.views.webview.GeneralWebViewActivity;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingFragment extends BaseTitleBarFragment {

    private FragmentSettingBinding binding;
    private TextView userIdText;
    private TextView expireTimeText;
    private RelativeLayout privacyLayout;
    private RelativeLayout serviceLayout;
    private TextView cacheSizeText;
    private Button logoutButton;
    private TextView mobileText;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    protected void onViewInflated(View rootView) {
        super.onViewInflated(rootView);
        // The child views are taken from the binding here, before showUserInfo uses them and
        // before the EventBus registration lets any event reach refreshUserInfo.
        binding = FragmentSettingBinding.bind(rootView);
        userIdText = binding.tvUserId;
        expireTimeText = binding.tvExpireTime;
        privacyLayout = binding.rlPrivacy;
        serviceLayout = binding.rlService;
        cacheSizeText = binding.tvVersion;
        logoutButton = binding.btnSettingLoginOut;
        mobileText = binding.tvMobile;

        // This is paired with the unregister in onDestroyView, so refreshUserInfo only receives
        // events while the view exists. EventBus rejects registering the same object twice, and
        // the pairing keeps a re-created view from doing so.
        EventBus.getDefault().register(this);

        // Cached data fills the screen at once; fetchUserProfile later overwrites the id and
        // expiry when the server answers.
        showUserInfo();

        fetchUserProfile();

        // open the privacy policy page
        privacyLayout.setOnClickListener(v -> {
            startActivity(GeneralWebViewActivity.createIntent(getContext(), getResources().getString(R.string.lordeto_privacy), "https://www.appsite.example/rules/privacy.html"));
        });

        serviceLayout.setOnClickListener(v -> {
            startActivity(GeneralWebViewActivity.createIntent(getContext(), getResources().getString(R.string.lordeto_service), "https://www.appsite.example/rules/termsofservice.html"));
        });

        // logout
        logoutButton.setOnClickListener(v -> {
            // logout() reads the current user from UserSession to build its request, so it is
            // called before UserSession's own logout.
            logout();

            EventBus.getDefault().post(new LogoutEvent());

            UserSession.getInstance().logout();
            startActivity(new Intent(getActivity(), StartUpActivity.class));

            // The hosting activity is finished 500 ms after StartUpActivity is started. The null
            // check covers the fragment having been detached from its activity during that delay.
            new Handler().postDelayed(() -> {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }, 500);
        });

        // Set once per view inflation; later refresh events do not update the cache size.
        cacheSizeText.setText(CacheUtils.getCacheSize(this.getContext()));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Fetches the user profile and, on ret == 0 while the same user is still signed in, replaces
     * the session user even when the converted user is null. The view is only updated for a
     * non-null user, on the UI thread. It does nothing when no one is signed in, and the timeout
     * is 10000 ms.
     */
    void fetchUserProfile() {
        UserInfo loginUser = UserSession.getInstance().getUser();
        if (loginUser != null) {
            GetUserProfileRequest.GetUserProfileRequestBuilder builder = new GetUserProfileRequest.GetUserProfileRequestBuilder();
            builder.setUid(loginUser.getUid());

            final String userStatusApi = ApiNames.userStatusApi;
            RpcClient.getInstance().sendRequest(userStatusApi, GetUserProfileRequest.ADAPTER.encode(builder.build()), 10000,
                    new TimedRpcCallback(userStatusApi) {
                        @Override
                        public void onSuccess(byte[] bytes) {
                            try {
                                GetUserProfileResponse response = GetUserProfileResponse.ADAPTER.decode(bytes);
                                // The uid comparison drops a reply that arrives after a different
                                // user has signed in, so it cannot overwrite that user's session.
                                if (response.ret == 0 && UserSession.getInstance().getUid() == loginUser.getUid()) {
                                    LoginUser user = LoginUser.fromResponse(response.user);
                                    UserSession.getInstance().setUser(user);
                                    if (user != null) {
                                        runOnUiThreadSafely(() -> {
                                            userIdText.setText(user.getUid() + "");
                                            expireTimeText.setText(user.formatTime(user.getUserExpireTime()));
                                        });
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMessage) {
                            super.onFailure(errorCode, errorMessage);
                        }
                    });
        }
    }

    /**
     * Sends a LogoutDevice request for the current user's uid with a 10000 ms timeout and only
     * logs the outcome. The caller does not wait for the reply and goes on to clear the session at
     * once. Does nothing when no user is signed in.
     */
    void logout() {
        UserInfo loginUser = UserSession.getInstance().getUser();
        if (loginUser != null) {
            LogoutDeviceRequest.Builder builder = new LogoutDeviceRequest.Builder();
            builder.setUid(loginUser.getUid());

            final String logoutDeviceApi = "account.LogoutDevice";
            RpcClient.getInstance().sendRequest(logoutDeviceApi, LogoutDeviceRequest.ADAPTER.encode(builder.build()), 10000,
                    new TimedRpcCallback(logoutDeviceApi) {
                        @Override
                        public void onSuccess(byte[] bytes) {
                            try {
                                LogoutDeviceResponse response = LogoutDeviceResponse.ADAPTER.decode(bytes);
                                // A ret of 0 is logged as a successful logout and any other value
                                // as a failure. A reply that cannot be decoded only prints its
                                // stack trace.
                                if (response.ret == 0) {
                                    Logger.info(fragmentTag, "退出登录成功");
                                } else {
                                    Logger.info(fragmentTag, "退出登录失败");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMessage) {
                            super.onFailure(errorCode, errorMessage);
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fills the id, expiry and mobile fields from the session user; with no user the views keep
     * whatever they showed before. Appending an empty string turns the values into text for
     * setText.
     */
    public void showUserInfo() {
        LoginUser user = UserSession.getInstance().getUser();
        if (user != null) {
            userIdText.setText(user.getUid() + "");
            expireTimeText.setText(user.formatTime(user.getUserExpireTime()));
            mobileText.setText(user.getMobile() + "");
        }
    }

    /**
     * Delivered on the main thread because showUserInfo writes to views directly. It shows the
     * cached user at once and then asks the server for fresh data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshUserEvent event) {
        showUserInfo();

        fetchUserProfile();
    }
}
