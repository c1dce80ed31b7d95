package standin.host;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the kernel's tun device (stubs/native/tundevice.c): each tunnel the app establishes
 * is one end of a packet socket pair, and the run reads and writes the other end. Also keeps what
 * the app configured on the tunnel, as the system would show it.
 */
public final class TunDevice {
    static {
        System.loadLibrary("tundevice");
    }

    private static native FileDescriptor[] socketPair();

    /** The last tunnel's configuration: "address/prefix", routes "address/prefix", DNS servers. */
    public static volatile String address;
    public static final List<String> routes = new ArrayList<>();
    public static final List<String> dnsServers = new ArrayList<>();
    public static volatile int mtu;
    public static volatile String session;

    private static FileDescriptor otherEnd;

    private TunDevice() {
    }

    /** Makes a new tunnel and returns the end the app gets. */
    static synchronized FileDescriptor open() {
        FileDescriptor[] ends = socketPair();
        if (ends == null) {
            throw new IllegalStateException("no socket pair for the tunnel");
        }
        otherEnd = ends[1];
        return ends[0];
    }

    /** The run's end of the last tunnel the app established, or null before the first. */
    public static synchronized FileDescriptor otherEnd() {
        return otherEnd;
    }
}
