/*
 * Process-wide holder for the latest update data. It restores VersionInfo from preferences as
 * JSON, decides when a new check is due and hands the check to an UpdateSource. When the
 * "CHECKVERSION_RPC_ACTION" broadcast arrives, the receiver pulls results from the source, saves
 * them with a fresh check time and broadcasts "CHECKVERSION_NEEDUPDATE" if an update applies. If
 * no source is set, both requestUpdate and the receiver do nothing.
 */
package app.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import app.core.PrefsStore;
import app.net.BroadcastHelper;
import app.net.JsonUtils;
import app.net.Logger;
import app.net.ServerClock;

public class UpdateManager {
    public interface UpdateSource {
        void startCheck();   //开始检查
        VersionInfo fetchVersionInfo(); //获得版本更新的数据
    }

    private static final String TAG = "UpdateManager";
    /**
     * 86,400,000 ms, exposed only through getCheckIntervalMs. checkForUpdate compares against its
     * own 24-hour literal, so changing this field does not change that check.
     */
    private int checkIntervalMs = 24 * 60 * 60 * 1000; //检查更新的间隔

    private static volatile UpdateManager instance;
    private VersionInfo versionInfo;  //更新数据
    private UpdateSource checker;

    private UpdateManager() {
        String str = PrefsStore.getInstance().getString("KEY_VERSIONUPDATE", "");
        if (!TextUtils.isEmpty(str)) {
            try {
                // A parse failure is logged and leaves versionInfo null, which makes the next
                // checkForUpdate request an update.
                versionInfo = JsonUtils.fromJson(str, VersionInfo.class);
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CHECKVERSION_RPC_ACTION");
        // The receiver field is already initialized here, because instance field initializers run
        // before the constructor body.
        BroadcastHelper.register(receiver, intentFilter);
    }

    /**
     * Double-checked locking on a volatile field; construction registers a receiver, so only
     * one instance should ever exist.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * 是否需要去检查版本更新
     */
    public void checkForUpdate() {
        if (versionInfo != null) {
            long lastCheckTime = versionInfo.getLastCheckTime();
            long now = ServerClock.getInstance().currentTime();
            // Skips the request when 24 hours or less have passed. For example, with lastCheckTime
            // 1,000, a now of 86,401,000 is skipped and a now of 86,401,001 requests.
            if ((now - lastCheckTime) <= 24 * 60 * 60 * 1000L) {
                return;
            }
        }
        requestUpdate();
    }

    /**
     * 保存
     */
    public void saveVersionInfo(VersionInfo newInfo) {
        if (versionInfo != null) {
            // Carries over when the update prompt was last shown, so a fresh fetch does not reset
            // it.
            newInfo.setLastShowUpdateTime(versionInfo.getLastShowUpdateTime());
        }
        // The check time comes from the server clock, the same source checkForUpdate compares
        // against.
        newInfo.setLastCheckTime(ServerClock.getInstance().currentTime());
        versionInfo = newInfo;

        String str = JsonUtils.toJson(newInfo);
        PrefsStore.getInstance().putString("KEY_VERSIONUPDATE", str);
    }

    /**
     * 请求获取版本信息
     */
    public void requestUpdate() {
        if (checker != null) {
            checker.startCheck();
        }
    }

    /**
     * 接受版本更新结果广播
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (checker == null) {
                // 无法处理版本更新数据
                return;
            }
            // The intent itself is not read; the data comes from the source's fetchVersionInfo,
            // and null is ignored.
            VersionInfo newInfo = checker.fetchVersionInfo();
            if (newInfo != null) {
                saveVersionInfo(newInfo);
                int updateType = newInfo.getUpdateType();
                // Calling getUpdateType here computes and caches the type on the new object. Any
                // result other than NONE announces that an update is needed.
                if (updateType != VersionInfo.UPDATETYPE_NONE) {
                    Intent broadcast = new Intent("CHECKVERSION_NEEDUPDATE");
                    BroadcastHelper.sendIntent(broadcast);
                }
            }
        }
    };

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public int getCheckIntervalMs() {
        return checkIntervalMs;
    }

    public int getUpdateType() {
        // Reports NONE when no update data has been loaded or saved.
        return versionInfo != null ? versionInfo.getUpdateType() : VersionInfo.UPDATETYPE_NONE;
    }
}
