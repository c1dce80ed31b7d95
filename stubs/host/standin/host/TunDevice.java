package standin.host;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the kernel's tun device (stubs/native/tundevice.c): each tunnel the app establishes
 * is one end of a packet socket pair, and the run reads and writes the other end. Also keeps the
 * address the app gave the tunnel.
 */
public final class TunDevice {
    static {
        System.loadLibrary("tundevice");
    }

    private static native FileDescriptor[] socketPair();

    /** The last tunnel's address, "address/prefix". */
    public static volatile String address;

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

    /**
     * Writes an IPv4 ICMP echo request from the tunnel's address to the address into the tunnel,
     * as a program on the device would, and returns the request and the first packet that comes
     * back out of the tunnel within 10 s.
     */
    public static byte[][] ping(String to) throws Exception {
        String from = address.substring(0, address.indexOf('/'));
        byte[] request = new byte[20 + 8 + 16];
        request[0] = 0x45;
        request[3] = (byte) request.length;
        request[8] = 64;
        request[9] = 1;
        String[] src = from.split("\\.");
        String[] dst = to.split("\\.");
        for (int i = 0; i < 4; i++) {
            request[12 + i] = (byte) Integer.parseInt(src[i]);
            request[16 + i] = (byte) Integer.parseInt(dst[i]);
        }
        request[20] = 8;
        request[24] = 0x12;
        request[26] = 0x01;
        for (int i = 28; i < request.length; i++) {
            request[i] = (byte) i;
        }
        checksum(request, 10, 0, 20);
        checksum(request, 22, 20, request.length - 20);
        FileDescriptor end = otherEnd();
        new FileOutputStream(end).write(request);
        byte[] reply = CompletableFuture.supplyAsync(() -> {
            try {
                byte[] buffer = new byte[2048];
                int n = new FileInputStream(end).read(buffer);
                return Arrays.copyOf(buffer, n);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }).get(10, TimeUnit.SECONDS);
        return new byte[][] {request, reply};
    }

    private static void checksum(byte[] data, int at, int offset, int length) {
        long sum = 0;
        for (int i = 0; i < length; i += 2) {
            sum += ((data[offset + i] & 0xff) << 8) | (i + 1 < length ? data[offset + i + 1] & 0xff : 0);
        }
        while ((sum >> 16) != 0) {
            sum = (sum & 0xffff) + (sum >> 16);
        }
        data[at] = (byte) (~sum >> 8);
        data[at + 1] = (byte) ~sum;
    }
}
