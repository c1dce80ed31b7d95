/*
 * Login lifecycle callbacks: start, refusal with a return code, success with client IP and region,
 * and dropped packets.
 */
package app.listener;

public interface ProgressCallback {
    void onLoginStarted(int kind);
    void onLoginRefused(int kind, int ret, byte[] data);

    //登录成功，返回客户端 IP 和地区
    void onLoggedIn(int kind, String cliIp, String region, byte [] data );
    //离线时丢弃发送的包
    void onPacketDropped(int code);
}
