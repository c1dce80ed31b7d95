/*
 * Listens through a local broadcast receiver for a logout action, a version-check action and any
 * actions a subclass adds in configureActions. The receiver is registered in onCreate and
 * unregistered in onDestroy. The version check runs on each resume and on the version-check
 * broadcast. It passes the update type to handleVersionStatus only when the rule below allows.
 */
package com.zalnemex.lordeto.base.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.net.ServerClock;
import app.update.UpdateManager;
import app.update.VersionInfo;

public class BaseClearFragment extends BasicFragment {

	private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("ACTION_LOGOUT".equals(intent.getAction())) {
				onLogout();
			}else if("CHECKVERSION_NEEDUPDATE".equals(intent.getAction())){
				checkVersionUpdate();
			}

			// Called for every received action, including the two handled above.
			onActionReceived(intent);
		}
	};

	public void showToast(int id) {
		Toast.makeText(getContext(), id, Toast.LENGTH_SHORT).show();
	}

	public BaseClearFragment() {
		new Handler();
	}

	protected void configureActions(IntentFilter actionFilter) {
	}

	protected void checkVersionUpdate() {
		if(!shouldCheckVersion()){//是否检查更新
			return;
		}
		UpdateManager.getInstance().checkForUpdate();
		int updateType = UpdateManager.getInstance().getUpdateType();
		// A forced update is always handled; a common one only once more than the check interval
		// has passed since the version info timestamp.
		if (updateType == VersionInfo.UPDATETYPE_FORCE
				|| (updateType == VersionInfo.UPDATETYPE_COMMON
				&& ServerClock.getInstance().currentTime()
				- UpdateManager.getInstance().getVersionInfo()
				.getLastShowUpdateTime() > UpdateManager.getInstance()
				.getCheckIntervalMs())) {
			// With an interval of 60000 ms, a last show time of 1000 and a current time of 62000,
			// the gap of 61000 exceeds the interval and a common update is handled; at 61000 the
			// gap equals it and nothing happens.
			handleVersionStatus(updateType);

		}
	}

	protected void handleVersionStatus(int updateType) {

	}

	protected void onActionReceived(Intent intent) {
	}

	protected boolean shouldCheckVersion() {
		return true;
	}

	public void onLogout() {
		// 子类中定制
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_LOGOUT");
		intentFilter.addAction("CHECKVERSION_NEEDUPDATE");

		// Subclass actions must be added to the filter here, before registration.
		configureActions(intentFilter);

		LocalBroadcastManager.getInstance(getContext()).registerReceiver(actionReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(actionReceiver);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		checkVersionUpdate();
	}

}
