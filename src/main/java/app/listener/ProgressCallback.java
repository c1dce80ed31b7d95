package app.listener;

public interface ProgressCallback {
    /**
     * Callbacks are told apart by the kind argument.
     */
    void onStatus(int kind);
    void onPacket(int kind, int offset, byte[] data);

    //发送的列表筛选后，返回的列表消息
    void onMessage(int kind, String list, String rootpath, byte [] data );
    //发送取消等操作时，返回的是否已开始执行
    void onCode(int code);
}
