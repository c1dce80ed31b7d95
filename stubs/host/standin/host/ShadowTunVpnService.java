package standin.host;

import android.net.VpnService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVpnService;

/**
 * Stand-in for VpnService.protect(int) under Robolectric, which has no kernel to exempt a socket
 * from the tunnel: the stand-in tunnel never captures the session's loopback socket, so any open
 * descriptor counts as protected.
 */
@Implements(VpnService.class)
public class ShadowTunVpnService extends ShadowVpnService {
    @Implementation
    protected boolean protect(int socket) {
        return socket >= 0;
    }
}
