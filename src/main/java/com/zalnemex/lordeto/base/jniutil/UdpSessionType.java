/*
 * Kinds of UDP session with fixed integer codes 0 to 3; the session manager picks Access or Rpc.
 */
package com.zalnemex.lordeto.base.jniutil;

public enum UdpSessionType {
    EUdpSessionType_Access(0),
    EUdpSessionType_Rpc(1),
    EUdpSessionType_Mapping(2),
    EUdpSessionType_Tmp(3);

    private final int value;

    private UdpSessionType(int value) {
        this.value = value;
    }

    public int getValue() {
      return this.value;
    }

}
