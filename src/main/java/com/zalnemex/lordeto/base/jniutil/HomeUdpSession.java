/*
 * Wraps a native UDP/VPN session library through JNI. The static initializer loads and initializes
 * the library once, when the class is first loaded. Each instance holds a session type, and every
 * public method calls the static native method of the same name, passing the type's integer value
 * first. The native side therefore tells sessions apart by type, not by instance. Only temporary
 * sessions also allocate a native session pointer in the constructor. connect takes the server key
 * as Base64 text and decodes it to bytes before the native call.
 */
package com.zalnemex.lordeto.base.jniutil;

import android.util.Base64;

import app.net.Logger;

public class HomeUdpSession {
    protected final String TAG = "udpclientsession";
    private final UdpSessionType sessionType;

    static {
        // The library must be loaded before init runs, otherwise the native methods have no
        // binding and calling them throws UnsatisfiedLinkError. init(true) then runs in debug mode
        // before any constructor can call newUdpSession.
        NativeLibrary.getInstance().init();
        init(true);
    }

    /**
     * Only the constructor assigns this, so it stays 0 for every type other than
     * EUdpSessionType_Tmp.
     */
    private long mNativePtr;
    public HomeUdpSession(UdpSessionType sessionType){
        this.sessionType = sessionType;
        // only temporary sessions get their own native session
        if(sessionType == UdpSessionType.EUdpSessionType_Tmp){
            mNativePtr = newUdpSession();
        }
    }

    private static native void init(boolean debug);
    private static native long newUdpSession();

    private static native int getFd(int sessionType);

    private static native boolean connect(int sessionType, byte serverPubKey[],
                                          String domain, int port, String username,
                                          String passwd,
                                          int deviceType, int platform, int timeoutSeconds);

    private static native byte[] getNetData(int sessionType);
    private static native void sendIPPacket(int sessionType, int size, byte[] data);
    private static native void stopVPNSession(int sessionType);
    private static native void startVPNSession(int sessionType);
    private static native long getSessionId(int sessionType);
    private static native String getConnId(int sessionType);
    private static native byte[] getServerEccPubKey(int sessionType);
    private static native void logout(int sessionType);


    /**
     * These three share one signature but differ in their result. asyncCall returns an int,
     * syncCall returns the reply bytes, and notifyCall returns nothing. requestId and timeout are
     * forwarded as given.
     */
    private static native int asyncCall(int sessionType, long requestId, String name, byte[] data, int timeout);
    private static native byte[] syncCall(int sessionType, long requestId, String name, byte[] data, int timeout);
    private static native void notifyCall(int sessionType, long requestId, String name, byte[] data, int timeout);
    private static native void  resetSession(int sessionType, int session);


    /**
     * The wrappers pass sessionType.getValue() rather than mNativePtr, so native code sees only
     * the type code.
     */
    public int asyncCall(long requestId, String name, byte[] data, int timeout){
        return asyncCall(sessionType.getValue(), requestId, name, data, timeout);
    }

    public boolean connect(String serverPubKey, String domain, int port, String username,
                           String passwd, int deviceType, int platform, int timeoutSeconds){
        // A malformed Base64 key makes Base64.decode throw IllegalArgumentException before the
        // native connect is called.
        byte[] serverKey = Base64.decode(serverPubKey, Base64.DEFAULT);
        Logger.error(TAG, "loginToServer connect sessionType= " + sessionType.getValue());
        return connect(sessionType.getValue(), serverKey, domain, port, username, passwd,
                deviceType, platform, timeoutSeconds);
    }

    public String getConnId(){
        return getConnId(sessionType.getValue());
    }

    public int getFd(){ return getFd(sessionType.getValue());}

    public byte[] getNetData(){
        return getNetData(sessionType.getValue());
    }

    public byte[] getServerEccPubKey(){return getServerEccPubKey(sessionType.getValue());}
    public long getSessionId(){
        return getSessionId(sessionType.getValue());
    }

    /**
     * This is the same integer code that every native call receives as its first argument.
     */
    public int getSessionType(){return  sessionType.getValue();}

    public void logout(){
        logout(sessionType.getValue());
    }
    public void notifyCall(long requestId, String name, byte[] data, int timeout){
        notifyCall(sessionType.getValue(),  requestId,  name, data, timeout);
    }

    public void resetSession(int session){
        resetSession(sessionType.getValue(),  session);
    }

    /**
     * size is forwarded without being checked against data.length, so the caller must keep the two
     * consistent.
     */
    public void sendIPPacket(int size, byte[] data){
        sendIPPacket(sessionType.getValue(), size, data);
    }

    public void startVPNSession(){
        startVPNSession(sessionType.getValue());
    }
    public void stopVPNSession(){
        stopVPNSession(sessionType.getValue());
    }

    public byte[] syncCall(long requestId, String name, byte[] data, int timeout){
        return syncCall(sessionType.getValue(), requestId, name, data, timeout);
    }


}
