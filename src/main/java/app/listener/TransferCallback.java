package app.listener;

import app.net.ResultListener;

import java.util.List;

/**
 * 传送状态和处理完成后的结果回调
 */
public interface TransferCallback {
	//保存登录信息，首次调用时建立会话
    void startSession(ProgressCallback callback, String localAddr, String serverPubKey, long userId, String token);
    //服务器列表，收到后开始登录
    void onServerList(List<String> servers);
    //发送 IP 包
    void sendPacket(int type, byte[] packet);
    //接收会话推送的消息和 IP 包
    void setPushListener(ResultListener listener);
    //发送取消消息
    void cancel();
    /**
     * Sets the health check period in milliseconds.
     */
    void changeHealthCheckPeriod(int period);

    /**
     * State queries for the session: whether the local IP changed since the last query, and the
     * session's descriptor.
     */
    boolean localIpChanged();
    int getSessionFd();
}
