/*
 * Downloads an APK through the system DownloadManager into the app's external Downloads directory
 * and opens the package installer when it finishes. The constructor starts the download at once
 * and registers a receiver for download-complete broadcasts; checkDownloadStatus looks up this
 * instance's downloadId and either installs or shows a failure toast, unregistering the receiver
 * in both cases.
 */
package app.net;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

public class UpdateDownloader {
    private Context context;
    private long downloadId;
    private DownloadManager downloadManager;
    private String apkPath;
    private String fileName;
    /**
     * Gets every download-complete broadcast, not only this one, so checkDownloadStatus filters by
     * downloadId.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkDownloadStatus();
        }
    };

    public UpdateDownloader(Context context,String url,String fileName){
        this.context = context;
        startDownload(url,fileName);
        this.fileName = fileName;
    }

    private void checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Other statuses, such as pending or running, fall through and keep the receiver
            // registered for a later broadcast.
            switch (downloadStatus) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    // 下载完成，处理下载结果
                    installApk();
                    context.unregisterReceiver(downloadReceiver);
                    break;
                case DownloadManager.STATUS_FAILED:
                    // 下载失败，处理下载结果
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    context.unregisterReceiver(downloadReceiver);
                    break;
            }
        }
        cursor.close();
    }

    private void grantExecPermission(String filePath){
        String command = "chmod 755 " + filePath;
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void startDownload(String url,String fileName){
        if(TextUtils.isEmpty(url) || (!url.toUpperCase().startsWith("HTTP")) && (!url.toUpperCase().startsWith("HTTPS"))) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedOverRoaming(false);
        // 设置下载通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // 设置通知栏标题
        request.setTitle("HomeCN新版本");
        request.setDescription("HomeCN下载中...");
        request.setVisibleInDownloadsUi(true);
        // 指定文件下载路径
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        Uri uri = Uri.fromFile(file);
        request.setDestinationUri(uri);
        // Stored so installApk can find the file once the broadcast arrives.
        apkPath = file.getAbsolutePath();
        if(downloadManager==null)
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // 开始下载
        if (downloadManager != null) {
            downloadId = downloadManager.enqueue(request);
        }
        // Registered after enqueue; checkDownloadStatus unregisters it only on success or failure.
        context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private void installApk() {
        grantExecPermission(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri fileUri = null;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(apkPath);
            fileUri = FileProvider.getUriForFile(context, "com.zalnemex.lordeto.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            fileUri = Uri.fromFile(new File(apkPath));
        }
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
