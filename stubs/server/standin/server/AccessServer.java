package standin.server;

import app.proto.messages.ErrorCode;
import app.proto.messages.SessionLoginRequest;
import app.proto.messages.SessionLoginResponse;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the VPN access servers, over the UDP protocol of the homecnnet stand-in
 * (stubs/native): a ".hello" call opens a session, "qauth" logs it in (SessionLoginRequest/
 * Response), data datagrams carry the tunnel's IP packets, and ".logout" or a bye ends the session.
 * It answers the ICMP echo requests sent through the tunnel; other packets have nowhere to go and
 * are dropped. Each line is its own UDP port, so a run can tell which line a session dialed.
 */
final class AccessServer {
    /** One client session, keyed by the client's UDP address. */
    static final class Session {
        final long sessionId;
        final String connId;
        Account account;
        String clientIp;
        boolean vpnStarted;

        Session(long sessionId, String connId) {
            this.sessionId = sessionId;
            this.connId = connId;
        }
    }

    private static final int LINES = 3;

    private final Accounts accounts;
    private final List<DatagramSocket> sockets = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    /** Sessions by line port, then by client address. */
    private final Map<Integer, Map<SocketAddress, Session>> sessions = new ConcurrentHashMap<>();
    private int nextClientIp = 2;

    AccessServer(Accounts accounts) throws IOException {
        this.accounts = accounts;
        for (int i = 0; i < LINES; i++) {
            DatagramSocket socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            sockets.add(socket);
            sessions.put(socket.getLocalPort(), new ConcurrentHashMap<>());
        }
    }

    /** The lines' addresses, as the access-server RPC hands them out. */
    List<String> addresses() {
        List<String> addresses = new ArrayList<>();
        for (DatagramSocket socket : sockets) {
            addresses.add("udp://127.0.0.1:" + socket.getLocalPort());
        }
        return addresses;
    }

    void start() {
        for (DatagramSocket socket : sockets) {
            Thread thread = new Thread(() -> receiveLoop(socket), "access-server-" + socket.getLocalPort());
            thread.setDaemon(true);
            thread.start();
        }
    }

    /** The logged-in sessions as a JSON array of {"uid", "port"}. */
    String loggedInSessions() {
        StringBuilder json = new StringBuilder("[");
        for (Map.Entry<Integer, Map<SocketAddress, Session>> line : sessions.entrySet()) {
            for (Session session : line.getValue().values()) {
                if (session.account != null) {
                    json.append(json.length() > 1 ? "," : "")
                            .append("{\"uid\":").append(session.account.uid)
                            .append(",\"port\":").append(line.getKey()).append('}');
                }
            }
        }
        return json.append(']').toString();
    }

    private void receiveLoop(DatagramSocket socket) {
        byte[] buffer = new byte[65536];
        Map<SocketAddress, Session> lineSessions = sessions.get(socket.getLocalPort());
        while (true) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                handle(socket, lineSessions, packet.getSocketAddress(), ByteBuffer.wrap(packet.getData(), 0, packet.getLength()));
            } catch (Exception e) {
                System.err.println("access-server: " + e);
            }
        }
    }

    private void handle(DatagramSocket socket, Map<SocketAddress, Session> sessions, SocketAddress from, ByteBuffer in) throws IOException {
        byte op = in.get();
        Session session = sessions.get(from);
        switch (op) {
            case 'C':
            case 'N': {
                long id = in.getLong();
                in.getInt(); // the caller's timeout
                String name = new String(readBytes(in), StandardCharsets.UTF_8);
                byte[] body = readBytes(in);
                if (op == 'N') {
                    if (".logout".equals(name)) {
                        sessions.remove(from);
                    }
                } else if (".hello".equals(name)) {
                    Session opened = new Session(random.nextLong() | 1, Long.toHexString(random.nextLong()));
                    sessions.put(from, opened);
                    ByteArrayOutputStream reply = new ByteArrayOutputStream();
                    DataOutputStream out = new DataOutputStream(reply);
                    out.writeLong(opened.sessionId);
                    writeBytes(out, opened.connId.getBytes(StandardCharsets.UTF_8));
                    sendReply(socket, from, id, 0, reply.toByteArray());
                } else if ("qauth".equals(name) && session != null) {
                    sendReply(socket, from, id, 0, login(session, SessionLoginRequest.ADAPTER.decode(body)).encode());
                } else {
                    sendReply(socket, from, id, ErrorCode.TARGET_NOT_FOUND.getValue(), ("no method " + name).getBytes(StandardCharsets.UTF_8));
                }
                break;
            }
            case 'D':
                if (session != null && session.account != null && session.vpnStarted) {
                    byte[] reply = echoReply(readBytes(in));
                    if (reply != null) {
                        sendRawPacket(socket, from, reply);
                    }
                }
                break;
            case 'S':
            case 'P':
                if (session != null) {
                    session.vpnStarted = op == 'S';
                }
                break;
            case 'B':
                sessions.remove(from);
                break;
            default:
                break;
        }
    }

    /**
     * The token must be one the backend issued to that user, and the account must have paid time.
     */
    private SessionLoginResponse login(Session session, SessionLoginRequest request) {
        SessionLoginResponse.SessionLoginResponseBuilder builder = new SessionLoginResponse.SessionLoginResponseBuilder();
        Account account = accounts.byToken(request.token);
        if (account == null || request.userId == null || account.uid != request.userId) {
            return builder.setRet(ErrorCode.LOGIN_INVALID_TOKEN.getValue()).setError("invalid token").build();
        }
        if (!account.hasPaidTime()) {
            return builder.setRet(ErrorCode.LOGIN_TRAFFIC_EXCEED.getValue()).setError("no paid time").build();
        }
        synchronized (this) {
            session.account = account;
            session.clientIp = "10.8.0." + nextClientIp;
            nextClientIp = nextClientIp % 250 + 2;
        }
        return builder.setRet(0)
                .setUserId(account.uid)
                .setCliip(session.clientIp)
                .setRegion("cn")
                .setSrvtime(System.currentTimeMillis() / 1000)
                .build();
    }

    /**
     * The echo reply to an IPv4 ICMP echo request, or null for any other packet.
     */
    static byte[] echoReply(byte[] packet) {
        if (packet == null || packet.length < 28 || (packet[0] >> 4) != 4 || packet[9] != 1) {
            return null;
        }
        int headerLength = (packet[0] & 0x0f) * 4;
        if (packet.length < headerLength + 8 || packet[headerLength] != 8) {
            return null;
        }
        byte[] reply = packet.clone();
        System.arraycopy(packet, 16, reply, 12, 4);
        System.arraycopy(packet, 12, reply, 16, 4);
        reply[8] = 64;
        reply[headerLength] = 0;
        setChecksum(reply, 10, 0, headerLength);
        setChecksum(reply, headerLength + 2, headerLength, reply.length - headerLength);
        return reply;
    }

    private static void setChecksum(byte[] data, int at, int offset, int length) {
        data[at] = 0;
        data[at + 1] = 0;
        long sum = 0;
        for (int i = 0; i < length; i += 2) {
            int high = data[offset + i] & 0xff;
            int low = i + 1 < length ? data[offset + i + 1] & 0xff : 0;
            sum += (high << 8) | low;
        }
        while ((sum >> 16) != 0) {
            sum = (sum & 0xffff) + (sum >> 16);
        }
        int checksum = (int) (~sum & 0xffff);
        data[at] = (byte) (checksum >> 8);
        data[at + 1] = (byte) checksum;
    }

    /** Frame type 1, as UdpSessionManager.dispatchNetData reads it: id, status, payload. */
    private void sendReply(DatagramSocket socket, SocketAddress to, long id, int status, byte[] payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(frame);
        out.writeShort(1);
        out.writeInt((int) id);
        out.writeInt(status);
        writeBytes(out, payload);
        send(socket, to, frame.toByteArray());
    }

    /** Frame type 2: a code byte and the raw IP packet. */
    private void sendRawPacket(DatagramSocket socket, SocketAddress to, byte[] packet) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(frame);
        out.writeShort(2);
        out.writeByte(0);
        writeBytes(out, packet);
        send(socket, to, frame.toByteArray());
    }

    private static void send(DatagramSocket socket, SocketAddress to, byte[] data) throws IOException {
        socket.send(new DatagramPacket(data, data.length, to));
    }

    private static byte[] readBytes(ByteBuffer in) {
        byte[] bytes = new byte[in.getInt()];
        in.get(bytes);
        return bytes;
    }

    private static void writeBytes(DataOutputStream out, byte[] bytes) throws IOException {
        out.writeInt(bytes == null ? 0 : bytes.length);
        if (bytes != null) {
            out.write(bytes);
        }
    }
}
