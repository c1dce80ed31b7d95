package app.listener;

import app.net.ResultListener;

import java.util.List;

/**
 * 传送状态和处理完成后的结果回调
 */
public interface TransferCallback {
	//文件内容下载完成
    void onComplete(ProgressCallback callback, String filetoken, String filename, long size, String msgBody );
    //文件列表
    void onFileList(List<String> filenames);
    //传输过程中，文件内容包
    void onChunk(int offset, byte[] chunk);
    //发送 rpc 消息
    void onResult(ResultListener result);
    //发送取消消息
    void cancel();
    /**
     * Reports a failure by numeric code.
     */
    void onError(int errorCode);

    /**
     * State queries for the transfer in progress.
     */
    boolean isActive();
    int getState();
}
