/*
 * Receives the result of an SMS-code request for HomeFragment and updates that fragment's UI. Each
 * callback first dismisses the fragment's loading dialog on the UI thread through
 * runOnUiThreadSafely, then acts on the outcome.
 */
package com.zalnemex.lordeto.views.home;

import android.app.AlertDialog;

import app.core.lib.common.util.DialogUtils;
import app.net.ToastUtils;
import app.bean.EmptyBean;
import app.signup.sms.SmsCodeCallback;

import com.zalnemex.lordeto.R;

import org.greenrobot.eventbus.EventBus;

class HomeFragmentCallback implements SmsCodeCallback {
    final HomeFragment fragment;

    HomeFragmentCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int code) {
        // Failure codes other than 210 only close the loading dialog and show nothing.
        fragment.runOnUiThreadSafely(() -> {
            DialogUtils.dismiss(fragment.loadingDialog);
            // 210：流量已过期
            if (code == 210) {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                builder.setMessage(R.string.lordeto_traffic_expired_desc);
                builder.setPositiveButton(R.string.lordeto_traffic_expired_confirm, (dialog, which) -> {
                    EmptyBean bean = new EmptyBean();
                    // The dialog only posts an empty event; whatever subscribes to EmptyBean
                    // decides what happens next.
                    EventBus.getDefault().post(bean);
                });
                builder.create().show();
            }
        });
    }

    @Override
    public void onException(Exception exception) {
        fragment.runOnUiThreadSafely(() -> {
            DialogUtils.dismiss(fragment.loadingDialog);
            // The toast shows the raw exception message after an "e : " prefix, and may read "e :
            // null" when there is no message.
            ToastUtils.showToast(fragment.getContext(), "e : " + exception.getMessage());
        });
    }

    @Override
    public void onSuccess(int code) {
        fragment.runOnUiThreadSafely(() -> {
            DialogUtils.dismiss(fragment.loadingDialog);
            // The status views are refreshed only after a successful response.
            fragment.refreshStatusViews();
        });
    }
}
