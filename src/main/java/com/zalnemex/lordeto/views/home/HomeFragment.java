/*
 * Drives the home screen of a VPN client: a connect button whose label and animation follow a
 * numeric connection state (1 idle, 2 connecting, 3 connected, 4 shown as idle), a card for the
 * current server line, and a bottom sheet for picking a line. Pressing connect first calls the
 * access-server endpoint, then asks for the system VPN permission and starts and binds
 * HomeVpnService. State changes come back through the service binding, broadcast actions and
 * EventBus events, and all of them pass through setConnectionState. The chosen line is held in
 * four fields mirrored by SelectedServerStore and is matched against the current line list on each
 * refresh. An update check runs when the view is inflated.
 */
package com.zalnemex.lordeto.views.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.net.VpnService;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.core.PrefsStore;
import app.net.AppInfo;
import app.net.BroadcastHelper;
import app.core.lib.common.util.DialogUtils;
import app.net.GlideImageLoader;
import app.net.Logger;
import app.net.NetworkUtils;
import app.net.ToastUtils;
import app.net.UpdateDownloader;
import app.bean.EmptyBean;
import app.bean.SpareBean;
import app.bean.SpareBean2;
import app.bean.VpnStopEvent;
import app.lordeto.config.ConfigManager;
import app.route.RoutePolicy;
import app.route.SelectedServerStore;
import app.route.ServerLine;
import app.signup.sms.SmsCodeCallback;
import app.signup.sms.SmsCodeSender;
import app.user.UserInfo;
import app.user.UserSession;
import net.valvodex.HttpClient;
import com.google.gson.Gson;

import com.zalnemex.lordeto.R;
import com.zalnemex.lordeto.base.ui.fragment.BaseFragment;
import com.zalnemex.lordeto.databinding.DialogServerLinesBinding;
import com.zalnemex.lordeto.databinding.FragmentHomeBinding;
import com.zalnemex.lordeto.databinding.ItemServerLineBinding;
import com.zalnemex.lordeto.service.vpn.HomeVpnService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.youth.banner.Banner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 首页 Fragment
 */
public class HomeFragment extends BaseFragment implements ServiceConnection {

    /**
     * View binding for the fragment layout; it is set in onViewInflated and cleared in
     * onDestroyView, so it is only valid between those two calls.
     */
    private FragmentHomeBinding binding;

    private Button connectButton;
    private Banner banner;
    private GifImageView connectGifView;
    /**
     * Connection state as used throughout: 1 idle, 2 connecting, 3 connected. 4 is accepted from
     * the service and drawn as idle. It starts at 1 so the first updateButtons call shows the
     * ready state.
     */
    private int connectState = 1;
    private TextView statusText;
    private TextView statusDescText;
    private View lineSwitchView;
    private ImageView lineIconView;
    private TextView lineNameText;
    private TextView lineDetailText;
    private TextView pingText;
    private TextView routePolicyText;
    private TextView networkStatusText;
    /**
     * These four fields mirror the line saved in SelectedServerStore. Id, host:port and city
     * identify the line, and the name only narrows a match. An empty id, host:port and city
     * together means no line is saved.
     */
    private String lineId;
    private String lineHostPort;
    private String lineDisplayName;
    private String lineCity;
    /**
     * True between onResume and onPause; setConnectionState rebinds to the service only while this
     * is set.
     */
    private boolean isResumed = false;

    /**
     * Filled by onServiceConnected and cleared by onServiceDisconnected; stopVpn checks it for
     * null before asking the service to stop.
     */
    private HomeVpnService vpnService;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Subscribes the base class receiver to the six actions that onActionReceived dispatches on;
     * an action not added here never reaches that method.
     */
    @Override
    protected void configureActions(IntentFilter filter) {
        super.configureActions(filter);
        filter.addAction("ACTION_STATUS");
        filter.addAction("ACTION_EXPTRED");
        filter.addAction("action_change");
        filter.addAction("action_getuserstatus");
        filter.addAction("ACTION_LOGIN");
        filter.addAction("VPNERROR_TCP");
    }

    /**
     * The order matters: views are cached from the binding before any helper that touches them
     * runs, and loadSavedLine must fill the line fields before refreshStatusViews matches them
     * against the line list.
     */
    @Override
    public void onViewInflated(View view) {
        super.onViewInflated(view);
        binding = FragmentHomeBinding.bind(view);
        connectButton = binding.btnStart;
        banner = binding.banner;
        connectGifView = binding.gifImageView;
        statusText = binding.tvConnectState;
        statusDescText = binding.tvConnectSubtitle;
        lineSwitchView = binding.lineSelector;
        lineIconView = binding.ivServerLineIcon;
        lineNameText = binding.tvServerLine;
        lineDetailText = binding.tvServerLineDetail;
        pingText = binding.tvServerLinePing;
        routePolicyText = binding.tvRoutePolicy;
        networkStatusText = binding.tvNetworkState;
        // Registered here and unregistered in onDestroyView, so the @Subscribe methods only fire
        // while the view exists.
        EventBus.getDefault().register(this);
        checkForUpdate();
        // This dialog is the one both click handlers show and dismiss around their server calls.
        loadingDialog = DialogUtils.createLoading(getActivity(), getResources().getString(R.string.lordeto_loading_txt));
        setUpBanner();
        showInitialGif();
        loadSavedLine();
        updateButtons(connectState);
        refreshStatusViews();
        if (!NetworkUtils.isNetworkConnected()) {
            showToast(R.string.lordeto_no_network);
        }
        // A press while connecting or connected always disconnects at once. Otherwise it needs
        // network and a logged-in user, asks the access server about the saved city, and only a
        // state of 0 goes on to onConnectClick. Any other state, failure or exception dismisses
        // the loading dialog and shows the raw code or message.
        connectButton.setOnClickListener(clickedView -> {
            if (connectState == 3 || connectState == 2) {
                showIdleState();
                stopVpn();
                return;
            }
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtils.showToast(getContext(), getResources().getString(R.string.lordeto_no_network));
                return;
            }
            UserInfo user = UserSession.getInstance().getUser();
            if (user == null) {
                return;
            }
            DialogUtils.show(loadingDialog);
            SmsCodeSender.getAccessServer(user.getUid(), lineCity, new SmsCodeCallback() {
                @Override
                public void onSuccess(int state) {
                    // The callback may arrive off the main thread, so all UI work is posted
                    // through runOnUiThreadSafely.
                    runOnUiThreadSafely(() -> {
                        if (state == 0) {
                            DialogUtils.dismiss(loadingDialog);
                            onConnectClick();
                        } else {
                            ToastUtils.showToast(getContext(), "code: " + state);
                            DialogUtils.dismiss(loadingDialog);
                        }
                    });
                }

                @Override
                public void onFailure(int error) {
                    runOnUiThreadSafely(() -> {
                        DialogUtils.dismiss(loadingDialog);
                        ToastUtils.showToast(getContext(), "error: " + error);
                    });
                }

                @Override
                public void onException(Exception e) {
                    runOnUiThreadSafely(() -> {
                        DialogUtils.dismiss(loadingDialog);
                        ToastUtils.showToast(getContext(), "exception: " + e.getMessage());
                    });
                }
            });
        });
        lineSwitchView.setOnClickListener(clickedView -> onLineSwitchClick());
    }

    @Override
    protected void onActionReceived(Intent intent) {
        super.onActionReceived(intent);
        // 连接状态
        if ("ACTION_STATUS".equals(intent.getAction())) {
            // A missing KEY_STATUS defaults to 1, so a bare status broadcast resets the screen to
            // idle. KEY_ISLOGINFAIL only adds the no-network toast when the status is 1.
            int status = intent.getIntExtra("KEY_STATUS", 1);
            boolean serviceError = intent.getBooleanExtra("KEY_ISLOGINFAIL", false);
            setConnectionState(status,serviceError);
        }
        // 流量过期
        else if ("ACTION_EXPTRED".equals(intent.getAction())) {
            // The tunnel is stopped before the dialog appears. Confirming posts an EmptyBean for
            // other subscribers to handle.
            stopVpn();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.lordeto_traffic_expired_desc);
            builder.setPositiveButton(R.string.lordeto_traffic_expired_confirm, (dialog, which) -> {
                EventBus.getDefault().post(new EmptyBean());
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        else if ("action_change".equals(intent.getAction())) {
        }
        else if ("action_getuserstatus".equals(intent.getAction())) {
        }
        // 登录结果
        else if ("ACTION_LOGIN".equals(intent.getAction())) {
        }
        // TCP 异常
        else if ("VPNERROR_TCP".equals(intent.getAction())) {
            stopVpn();
        }
    }

    @Override
    public void onLogout() {
        super.onLogout();
        stopVpn();
    }

    /**
     * Loads the idle animation. If decoding throws, the view is given a null drawable and nothing
     * is started.
     */
    void showInitialGif() {
        GifDrawable gif = null;
        try {
            gif = new GifDrawable(getResources(), R.drawable.inited);
        } catch (IOException e) {
            e.printStackTrace();
        }
        connectGifView.setImageDrawable(gif);
        if (gif != null) {
            // A loop count of 1000 keeps the animation running for practical purposes instead of
            // stopping after one pass.
            gif.setLoopCount(1000);
            gif.start();
        }
    }

    /**
     * Builds a three-image carousel from local drawables; setImageLoader must come before
     * setImages and start.
     */
    void setUpBanner() {
        List<Drawable> bannerImages = new ArrayList<>();
        bannerImages.add(getResources().getDrawable(R.mipmap.home_img_game));
        bannerImages.add(getResources().getDrawable(R.mipmap.home_img_music));
        bannerImages.add(getResources().getDrawable(R.mipmap.home_img_video));
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(bannerImages);
        banner.start();
    }


    /**
     * Request code matched in onActivityResult to recognise the VPN consent screen's result.
     */
    private static final int REQUEST_VPN_PREPARE = 0x1;
    Dialog loadingDialog;

    /**
     * VpnService.prepare returns null when this app already holds VPN consent; then the service
     * starts at once. Otherwise the system consent screen is shown, and the flow continues from
     * onActivityResult.
     */
    public void requestVpnPermission() {
        setState(2);
        Intent vpnIntent = VpnService.prepare(getContext());
        if (vpnIntent != null) {
            // 需要用户同意
            startActivityForResult(vpnIntent, REQUEST_VPN_PREPARE);
        } else {
            setState(2);
            startVpn();
            showConnectingState();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 用户同意或拒绝 VPN 授权
        if (requestCode == REQUEST_VPN_PREPARE) {
            // The result is forwarded as an event instead of being handled here: RESULT_OK posts
            // SpareBean, which reaches onVpnPrepared, and anything else posts SpareBean2, which
            // resets to idle.
            EventBus.getDefault().post(resultCode == Activity.RESULT_OK ? new SpareBean() : new SpareBean2());
        }
    }

    /**
     * Runs after consent is granted: it shows the connecting animation, sets state 2, then starts
     * and binds the service.
     */
    public void onVpnPrepared() {
        showConnectingState();
        setState(2);
        startVpn();
    }

    /**
     * Consent was refused or cancelled, so the screen goes back to idle without touching the
     * service.
     */
    public void onVpnPrepareFailed() {
        setState(1);
    }


    @Override
    public void onDestroyView() {
        // Nulling the binding and unregistering here means no EventBus event can reach views that
        // no longer exist.
        super.onDestroyView();
        binding = null;
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        // The binding made in onResume is dropped while the fragment is not visible; isResumed is
        // cleared so setConnectionState does not rebind in the meantime.
        unbindService(this);
        isResumed = false;
    }


    /**
     * Binds with KEY_TYPE 0 and without BIND_AUTO_CREATE, so it attaches only to a service that
     * already exists. When one is running, onServiceConnected brings the screen in line with its
     * current state.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 检查连接状态
        Intent intent = new Intent(getActivity(), HomeVpnService.class);
        intent.putExtra("KEY_TYPE", 0);
        bindService(intent, this, Context.BIND_ABOVE_CLIENT);
        isResumed = true;

    }


    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is assumed to be HomeVpnService's local binder; any other binder type would
        // throw ClassCastException here.
        HomeVpnService.LocalBinder localBinder = (HomeVpnService.LocalBinder) service;
        vpnService = localBinder.getService();
        // Only a non-idle proxy state is applied. A running service that reports idle leaves the
        // fragment's own state unchanged.
        if (vpnService.getProxyState() != 1)
            setState(vpnService.getProxyState());
        if(vpnService.getProxyState()== 3)
            setState(vpnService.getProxyState());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        vpnService = null;
        setState(1);
    }

    /**
     * A stop request posted anywhere in the app is handled on the main thread by resetting the
     * screen and stopping the tunnel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vpnStopConnectEvent(VpnStopEvent event) {
        showIdleState();
        stopVpn();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVpnPermissionGranted(SpareBean event) {
        onVpnPrepared();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVpnPermissionDenied(SpareBean2 event) {
        onVpnPrepareFailed();
    }

    /**
     * Shorthand for a state change with no service error, so state 1 set this way never shows the
     * no-network toast.
     */
    private void setState(int status) {
        setConnectionState(status, false);
    }

    /**
     * Every state change goes through here. The field is stored first so later checks read the new
     * value, then the button text and the line card are refreshed, the service is rebound while
     * resumed, and finally the animation for that state is chosen.
     */
    private void setConnectionState(int status, boolean serviceError) {
        connectState = status;
        updateButtons(status);
        refreshStatusViews();
        // Rebinding on each change while resumed lets onServiceConnected resync to the service's
        // own state, for example after it has just started.
        if (isResumed) {
            Intent intent = new Intent(getContext(), HomeVpnService.class);
            intent.putExtra("KEY_TYPE", 0);
            bindService(intent, HomeFragment.this, Context.BIND_ABOVE_CLIENT);
        }
        // Values outside 1 to 4 are stored and update the button text through updateButtons'
        // default branch, but leave the animation unchanged.
        switch (status) {
            case 1:
                if (serviceError) {
                    Toast.makeText(getContext(), R.string.lordeto_no_network, Toast.LENGTH_SHORT).show();
                }
                showIdleState();
                break;
            case 2:
                showConnectingState();
                break;
            case 3:
                showConnectedState();
                Logger.debug("HomeFragment", "Connected success : "+System.currentTimeMillis());
                break;
            case 4:
                showIdleState();
                break;
            default:
                break;
        }
    }


    /**
     * Stop is requested before unbinding so the reference is still valid. The STOP_VPN broadcast
     * is sent even when no service was bound, so a service that was started but not yet bound can
     * still act on it.
     */
    private void stopVpn() {
        if (vpnService != null) {
            vpnService.requestStop();
            unbindService(this);
        }
        setState(1);
        BroadcastHelper.sendIntent(new Intent("STOP_VPN"));
    }

    /**
     * Only delegates to startVpnService; the permission check is done by the callers.
     */
    private void startVpn() {
        startVpnService();
    }

    // 已连接或连接中时断开，否则开始连接
    final void onConnectClick() {
        // Any non-idle state, including 4, is treated as a disconnect request.
        if (connectState != 1) {
            if (connectState == 3) {
                showConnectedState();
            }
            stopVpn();
        } else {
            if (!NetworkUtils.isNetworkConnected()) {
                showToast(R.string.lordeto_no_network);
                return;
            }
            // promoteSavedLine runs before the permission request so the service sees the saved
            // host:port at the head of the user's server list. State 2 is set again after the
            // request because the permission path may have already changed it.
            showConnectingState();
            promoteSavedLine();
            requestVpnPermission();
            setState(2);
        }
    }


    /**
     * Line changes are refused while connecting or connected. Otherwise the access server is
     * queried for the user id and, on success, the line sheet is built from whatever line data is
     * then available. The returned state value is not checked.
     */
    private void onLineSwitchClick() {
        // 检查当前是否连接中，如果连接就抛出信息
        if (connectState == 3 || connectState == 2) {
            ToastUtils.showToast(getContext(), getResources().getString(R.string.lordeto_line_change_after_stop));
            return;
        }
        UserInfo userInfo = UserSession.getInstance().getUser();
        if(userInfo == null){
            return;
        }
        DialogUtils.show(loadingDialog);
        SmsCodeSender.getAccessServer(userInfo.getUid(), new SmsCodeCallback() {
            @Override
            public void onSuccess(int state) {
                runOnUiThreadSafely(() -> {
                    DialogUtils.dismiss(loadingDialog);
                    refreshStatusViews();
                    showLineDialog();
                });
            }

            @Override
            public void onFailure(int error) {
                runOnUiThreadSafely(() -> {
                    DialogUtils.dismiss(loadingDialog);
                    ToastUtils.showToast(getContext(), getResources().getString(R.string.lordeto_line_empty));
                });
            }

            @Override
            public void onException(Exception e) {
                runOnUiThreadSafely(() -> {
                    DialogUtils.dismiss(loadingDialog);
                    ToastUtils.showToast(getContext(), "e : " + e.getMessage());
                });
            }
        });

    }

    /**
     * Lists every line as a row. The saved line is marked as current, and when no saved line
     * matches, the first row is marked instead. Tapping a row saves it both in the fields and in
     * SelectedServerStore, refreshes the card and closes the sheet.
     */
    private void showLineDialog() {
        UserInfo userInfo = UserSession.getInstance().getUser();
        final List<ServerLine> lines = buildLineList(userInfo);
        if (lines.isEmpty()) {
            ToastUtils.showToast(getContext(), getResources().getString(R.string.lordeto_line_empty));
            return;
        }
        final int selectedIndex = findSavedLineIndex(lines);
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        DialogServerLinesBinding sheetBinding = DialogServerLinesBinding.inflate(inflater);
        sheetBinding.lineSheetCount.setText(getResources().getString(R.string.lordeto_line_count, lines.size()));
        LinearLayout lineContainer = sheetBinding.serverLineList;
        for (int index = 0; index < lines.size(); index++) {
            final ServerLine line = lines.get(index);
            final boolean selected = index == selectedIndex || (selectedIndex < 0 && index == 0);
            ItemServerLineBinding itemBinding = ItemServerLineBinding.inflate(inflater, lineContainer, false);
            View itemView = itemBinding.getRoot();
            TextView lineNameView = itemBinding.tvLineName;
            TextView lineType = itemBinding.tvLineDesc;
            TextView lineStatus = itemBinding.tvLineStatus;
            TextView linePing = itemBinding.tvLinePing;
            TextView lineQuality = itemBinding.tvLineQuality;
            ImageView lineIcon = itemBinding.ivLineIcon;
            View selectedDot = itemBinding.viewLineSelectedDot;

            lineNameView.setText(line.getName());
            lineType.setText(line.getTypeLabel());
            lineQuality.setText(line.getLevelLabel());
            linePing.setText(line.getLatencyText());
            lineIcon.setImageResource(getFlagIconRes(line.getRegion()));
            colorPingView(linePing, line.getLatencyMs());
            lineStatus.setText(selected ? getResources().getString(R.string.lordeto_line_current) : "");
            selectedDot.setVisibility(selected ? View.VISIBLE : View.GONE);
            itemView.setBackgroundResource(selected ? R.drawable.bg_server_line_selected : R.drawable.bg_server_line_normal);
            itemView.setOnClickListener(view -> {
                // Both stores are updated so the fields and the persisted selection agree;
                // loadSavedLine would read the same values back.
                saveSelectedLine(line);
                SelectedServerStore.saveSelected(line);
                refreshStatusViews();
                ToastUtils.showToast(getContext(), getResources().getString(R.string.lordeto_line_selected, line.getName()));
                dialog.dismiss();
            });

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only rows after the first get a 10dp top margin, so there is no gap above the first
            // row.
            if (index > 0) {
                layoutParams.topMargin = dpToPx(10);
            }
            lineContainer.addView(itemView, layoutParams);
        }

        dialog.setContentView(sheetBinding.getRoot());
        // The sheet is sized after it is shown because the design_bottom_sheet view only exists
        // then. Its height is min(82% of the screen, 150dp plus 86dp per line). Example at density
        // 3 with 5 lines: 450 + 5 × 258 = 1740 px; on a 2400 px screen the cap is 1968, so 1740 is
        // used.
        dialog.setOnShowListener(dialogInterface -> {
            View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet == null) {
                return;
            }
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            int maxSheetHeight = (int) (screenHeight * 0.82f);
            int idealSheetHeight = dpToPx(150) + lines.size() * dpToPx(86);
            ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
            if (params != null) {
                params.height = Math.min(maxSheetHeight, idealSheetHeight);
                bottomSheet.setLayoutParams(params);
            }
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            // Skipping the collapsed state and using the same value as peek height makes the sheet
            // open fully expanded at the computed height.
            behavior.setSkipCollapsed(true);
            behavior.setPeekHeight(Math.min(maxSheetHeight, idealSheetHeight));
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        dialog.show();
    }

    /**
     * Copies the persisted selection into the fields; refreshStatusViews and findSavedLineIndex
     * only read the fields, not the store.
     */
    private void loadSavedLine() {
        lineId = SelectedServerStore.getLineId();
        lineHostPort = SelectedServerStore.getHostPort();
        lineDisplayName = SelectedServerStore.getName();
        lineCity = SelectedServerStore.getCity();
    }

    /**
     * KEY_TYPE 1 starts the tunnel. startService keeps the service alive past unbinding, and
     * BIND_AUTO_CREATE makes the bind create it if needed so onServiceConnected can report its
     * state.
     */
    private void startVpnService() {
        Intent intent = new Intent(getContext(), HomeVpnService.class);
        intent.putExtra("KEY_TYPE", 1);
        startService(intent);
        bindService(intent, HomeFragment.this, Context.BIND_AUTO_CREATE);
    }

    /**
     * Updates the line card. With no lines it shows the automatic line with a fixed 154 ms.
     * Otherwise it shows the saved line, or the first line when the saved one is not in the list,
     * and then sets the ping colour, route policy and network labels.
     */
    final void refreshStatusViews() {
        // 显示当前选中的节点
        if (lineNameText == null || lineDetailText == null || routePolicyText == null || networkStatusText == null || lineIconView == null || pingText == null) {
            return;
        }
        UserInfo userInfo = UserSession.getInstance().getUser();
        final int latencyValue;
        List<ServerLine> lines = buildLineList(userInfo);
        if (lines.isEmpty()) {
            lineNameText.setText(R.string.lordeto_line_auto);
            lineDetailText.setText(R.string.lordeto_line_auto_detail);
            lineIconView.setImageResource(R.mipmap.icon_us);
            pingText.setText("154 ms");
            latencyValue = 154;
        } else {
            int selectedIndex = findSavedLineIndex(lines);
            if (selectedIndex < 0) {
                // A saved line that no longer appears in the list is erased from both the store
                // and the fields, so later refreshes fall back to the first line.
                if (hasSavedLine()) {
                    SelectedServerStore.clearSelected();
                    clearSavedLine();
                }
                selectedIndex = 0;
            }
            final ServerLine line = lines.get(selectedIndex);
            // With a saved line, the fields are overwritten from the matched entry so they pick up
            // any changed name or address. Without one, only the display name is filled, which
            // keeps hasSavedLine false.
            if (hasSavedLine()) {
                saveSelectedLine(line);
            } else {
                lineDisplayName = line.getName();
            }
            lineNameText.setText(lineDisplayName);
            lineDetailText.setText(line.getTypeLabel() + " · " + getResources().getString(R.string.lordeto_line_count, lines.size()));
            lineIconView.setImageResource(getFlagIconRes(line.getRegion()));
            pingText.setText(line.getLatencyText());
            latencyValue = line.getLatencyMs();
        }
        colorPingView(pingText, latencyValue);
        // Any policy other than GLOBAL is shown as smart.
        routePolicyText.setText(RoutePolicy.current() == RoutePolicy.GLOBAL ? R.string.lordeto_route_policy_global : R.string.lordeto_route_policy_smart);
        if (NetworkUtils.isNetworkConnected()) {
            networkStatusText.setText(R.string.lordeto_network_online);
            networkStatusText.setTextColor(getResources().getColor(R.color.home_success));
        } else {
            networkStatusText.setText(R.string.lordeto_network_offline);
            networkStatusText.setTextColor(getResources().getColor(R.color.home_warning));
        }
    }

    /**
     * Fetches a JSON version record. The URL may be overridden by the system property
     * lordeto.update.url. If the current version is below min, it shows a dialog that cannot be
     * dismissed except by downloading. If min ≤ current < max, an optional dialog appears at most
     * once per 24 hours. A failed request is only logged.
     */
    private void checkForUpdate(){
        loadingDialog = DialogUtils.createLoading(getActivity(), getResources().getString(R.string.lordeto_loading_txt));
        HttpClient.get(System.getProperty("lordeto.update.url", "https://updates.vendor-site.example/android_cn.json"), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.error("requestVersion", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp callback thread; JSON parsing and dialogs are
                // moved to the UI thread.
                final String jsonStr = response.body().string();
                if (!TextUtils.isEmpty(jsonStr)) {
                    runOnUiThreadSafely(() -> {
                        final UpdateInfo info = new Gson().fromJson(jsonStr, UpdateInfo.class);
                        if (isAppOutdated(info.getMax(), info.getMin())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(getResources().getString(R.string.lordeto_update_content) + ":" + info.getMessage());
                            builder.setCancelable(false);
                            builder.setPositiveButton(getResources().getString(R.string.lordeto_update_confirm), (dialog, which) -> {
                                downloadUpdate(info.getDownloadURL());
                            });
                            builder.create().show();
                        } else if (getCurrentVersionCode() < versionToCode(info.getMax()) && getCurrentVersionCode() >= versionToCode(info.getMin())) {
                            // 一天提示一次
                            if (shouldShowUpdateDialog()) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage(getResources().getString(R.string.lordeto_update_content) + ":" + info.getMessage());
                                builder.setPositiveButton(R.string.lordeto_update_confirm, (dialog, which) -> downloadUpdate(info.getDownloadURL()));
                                builder.setNegativeButton(R.string.lordeto_update_cancel, (dialog, which) -> {
                                });
                                builder.create().show();
                                // The time is saved only when the optional dialog is actually
                                // shown, and shouldShowUpdateDialog measures the 24 hours from it.
                                PrefsStore.getInstance().putLong("UPDATE_VERSION_DIALOG", System.currentTimeMillis());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Hands the URL to UpdateDownloader, with a file name built from the current version name plus
     * .apk.
     */
    private void downloadUpdate(String url) {
        new UpdateDownloader(attachedContext, url, "LordeTo" + AppInfo.getVersionName(getContext()) + ".apk");
    }

    /**
     * Outdated means below the minimum version only; the first argument is not used in the
     * comparison.
     */
    private boolean isAppOutdated(String remote, String min) {
        return getCurrentVersionCode() < versionToCode(min);
    }

    /**
     * Encodes the installed version name with the same formula as versionToCode, so both sides can
     * be compared as integers.
     */
    private int getCurrentVersionCode() {
        final String currentName = AppInfo.getVersionName(getContext());
        String[] versions = currentName.split("\\.");
        return Integer.valueOf(versions[0]) * 100 + Integer.valueOf(versions[1]) * 10 + Integer.valueOf(versions[2]);
    }

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms. With no stored time the default of 0 makes the check
     * true, so the first eligible launch shows the dialog.
     */
    private boolean shouldShowUpdateDialog() {
        final Long versionDate = PrefsStore.getInstance().getLong("UPDATE_VERSION_DIALOG", 0L);
        return (System.currentTimeMillis() - versionDate) > (24 * 60 * 60 * 1000);
    }

    /**
     * Encodes major × 100 + minor × 10 + patch, for example "1.2.3" → 100 + 20 + 3 = 123. It needs
     * at least three dot-separated numeric parts; fewer parts or a non-number throws.
     */
    private int versionToCode(String version) {
        String[] versions = version.split("\\.");
        return Integer.valueOf(versions[0]) * 100 + Integer.valueOf(versions[1]) * 10 + Integer.valueOf(versions[2]);
    }

    /**
     * The display name alone does not count as a saved line; at least one of id, host:port or city
     * must be non-empty.
     */
    private boolean hasSavedLine() {
        return !TextUtils.isEmpty(lineId) || !TextUtils.isEmpty(lineHostPort) || !TextUtils.isEmpty(lineCity);
    }

    private void clearSavedLine() {
        lineId = "";
        lineHostPort = "";
        lineDisplayName = "";
        lineCity = "";
    }

    /**
     * Lines configured in ConfigManager take priority. Only when they parse to an empty list are
     * the user's server addresses used, and with no user the result is an empty list.
     */
    private List<ServerLine> buildLineList(UserInfo user) {
        List<ServerLine> lines = ServerLine.fromJsonArray(ConfigManager.getInstance().getCitys());
        if (!lines.isEmpty()) {
            return lines;
        }
        return user == null ? new ArrayList<>() : ServerLine.fromAddresses(user.getSrvs());
    }

    /**
     * Returns -1 when nothing is saved. Otherwise it tries these in order: exact id; city with a
     * matching name; host:port with a matching name; city alone; host:port alone. The first hit
     * wins, so a renamed line is still found by its city or address.
     */
    private int findSavedLineIndex(List<ServerLine> lines) {
        if (!hasSavedLine()) {
            return -1;
        }
        if (!TextUtils.isEmpty(lineId)) {
            for (int index = 0; index < lines.size(); index++) {
                if (TextUtils.equals(lineId, lines.get(index).getLineId())) {
                    return index;
                }
            }
        }
        if (!TextUtils.isEmpty(lineCity)) {
            int exactIndex = findLineIndexByCity(lines, true);
            if (exactIndex >= 0) {
                return exactIndex;
            }
        }
        if (!TextUtils.isEmpty(lineHostPort)) {
            int exactIndex = findLineIndexByHostPort(lines, true);
            if (exactIndex >= 0) {
                return exactIndex;
            }
        }
        if (!TextUtils.isEmpty(lineCity)) {
            int cityIndex = findLineIndexByCity(lines, false);
            if (cityIndex >= 0) {
                return cityIndex;
            }
        }
        if (!TextUtils.isEmpty(lineHostPort)) {
            int hostPortIndex = findLineIndexByHostPort(lines, false);
            if (hostPortIndex >= 0) {
                return hostPortIndex;
            }
        }
        return -1;
    }

    /**
     * An empty saved name matches any line, so the name-checked passes then behave like the plain
     * ones.
     */
    private boolean matchesSavedName(ServerLine line) {
        return TextUtils.isEmpty(lineDisplayName) || TextUtils.equals(lineDisplayName, line.getName());
    }

    /**
     * Returns the first line whose non-empty city equals the saved city. With checkName set, the
     * saved name must also match.
     */
    private int findLineIndexByCity(List<ServerLine> lines, boolean checkName) {
        for (int index = 0; index < lines.size(); index++) {
            ServerLine line = lines.get(index);
            if (!TextUtils.isEmpty(lineCity)
                    && !TextUtils.isEmpty(line.getCity())
                    && TextUtils.equals(lineCity, line.getCity())
                    && (!checkName || matchesSavedName(line))) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Same search as findLineIndexByCity, but compares host:port values.
     */
    private int findLineIndexByHostPort(List<ServerLine> lines, boolean checkName) {
        for (int index = 0; index < lines.size(); index++) {
            ServerLine line = lines.get(index);
            if (!TextUtils.isEmpty(lineHostPort)
                    && !TextUtils.isEmpty(line.getHostPort())
                    && TextUtils.equals(lineHostPort, line.getHostPort())
                    && (!checkName || matchesSavedName(line))) {
                return index;
            }
        }
        return -1;
    }

    /**
     * A null line clears all four fields instead of storing nulls.
     */
    private void saveSelectedLine(ServerLine line) {
        if (line == null) {
            clearSavedLine();
            return;
        }
        lineId = line.getLineId();
        lineHostPort = line.getHostPort();
        lineDisplayName = line.getName();
        lineCity = line.getCity();
    }

    /**
     * Moves the saved host:port to the front of the user's server list, for example [a, b, c] with
     * c saved becomes [c, a, b]. Nothing changes when the address is already first or is not in
     * the list, which is what indexOf ≤ 0 covers.
     */
    final void promoteSavedLine() {
        if (TextUtils.isEmpty(lineHostPort)) {
            return;
        }
        UserInfo userInfo = UserSession.getInstance().getUser();
        if (userInfo == null || userInfo.getSrvs() == null || userInfo.getSrvs().isEmpty()) {
            return;
        }
        int savedIndex = userInfo.getSrvs().indexOf(lineHostPort);
        if (savedIndex <= 0) {
            return;
        }
        // The list is rebuilt as a new ArrayList and set back on the user rather than edited in
        // place.
        List<String> promotedServers = new ArrayList<>(userInfo.getSrvs());
        promotedServers.remove(savedIndex);
        promotedServers.add(0, lineHostPort);
        userInfo.setSrvs(promotedServers);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel, for example 10dp at density
     * 2.625 gives 26.25 + 0.5 = 26.
     */
    private int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }


    /**
     * Sets the status texts and the button for a state. It skips when the views are not yet
     * cached. States 1, 4 and any unknown value share the ready appearance.
     */
    private void updateButtons(int status) {
        if (statusText == null || statusDescText == null || connectButton == null) {
            return;
        }
        switch (status) {
            case 2:
                statusText.setText(R.string.lordeto_connecting);
                statusDescText.setText(R.string.lordeto_status_connecting_desc);
                connectButton.setBackgroundResource(R.drawable.bg_connect_button_cancel);
                connectButton.setText(R.string.lordeto_cancel_connect);
                break;
            case 3:
                statusText.setText(R.string.lordeto_connected);
                statusDescText.setText(R.string.lordeto_status_connected_desc);
                connectButton.setBackgroundResource(R.drawable.bg_connect_button_disconnect);
                connectButton.setText(R.string.lordeto_disconnect);
                break;
            default:
                statusText.setText(R.string.lordeto_status_ready);
                statusDescText.setText(R.string.lordeto_status_ready_desc);
                connectButton.setBackgroundResource(R.drawable.bg_connect_button);
                connectButton.setText(R.string.lordeto_start_connect);
                break;
        }
    }

    /**
     * Swaps in the idle animation and resets the button. The status texts are left to
     * updateButtons, so callers that skip setConnectionState leave those texts unchanged.
     */
    private void showIdleState() {
        GifDrawable gif = null;
        try {
            gif = new GifDrawable(getResources(), R.drawable.inited);
        } catch (IOException e) {
            e.printStackTrace();
        }
        connectGifView.setImageDrawable(gif);
        if (gif != null) {
            gif.setLoopCount(1000);
            gif.start();
        }
        connectButton.setBackgroundResource(R.drawable.bg_connect_button);
        connectButton.setText(getResources().getString(R.string.lordeto_start_connect));
    }

    /**
     * Same as showIdleState but with the connecting animation and a cancel button.
     */
    private void showConnectingState() {
        GifDrawable gif = null;
        try {
            gif = new GifDrawable(getResources(), R.drawable.connecting);
        } catch (IOException e) {
            e.printStackTrace();
        }
        connectGifView.setImageDrawable(gif);
        if (gif != null) {
            gif.setLoopCount(1000);
            gif.start();
        }
        connectButton.setBackgroundResource(R.drawable.bg_connect_button_cancel);
        connectButton.setText(getResources().getString(R.string.lordeto_cancel_connect));
    }

    /**
     * Same as showIdleState but with the connected animation and a disconnect button.
     */
    private void showConnectedState() {
        GifDrawable gif = null;
        try {
            gif = new GifDrawable(getResources(), R.drawable.connected);
        } catch (IOException e) {
            e.printStackTrace();
        }
        connectGifView.setImageDrawable(gif);
        if (gif != null) {
            gif.setLoopCount(1000);
            gif.start();
        }
        connectButton.setBackgroundResource(R.drawable.bg_connect_button_disconnect);
        connectButton.setText(getResources().getString(R.string.lordeto_disconnect));
    }

    /**
     * Below 100 ms counts as good and everything else as ok; for example the fallback 154 ms gets
     * the warning colour.
     */
    private void colorPingView(TextView pingView, int latencyMs) {
        if (latencyMs < 100) {
            pingView.setBackgroundResource(R.drawable.bg_line_ping_good);
            pingView.setTextColor(getResources().getColor(R.color.home_success));
        } else {
            pingView.setBackgroundResource(R.drawable.bg_line_ping_ok);
            pingView.setTextColor(getResources().getColor(R.color.home_warning));
        }
    }

    /**
     * Only "hk" and "us" have their own icons; any other region, including null, falls back to the
     * China icon.
     */
    private int getFlagIconRes(String region) {
        if ("hk".equals(region)) {
            return R.mipmap.icon_hk;
        }
        if ("us".equals(region)) {
            return R.mipmap.icon_us;
        }
        return R.mipmap.icon_china;
    }



}
