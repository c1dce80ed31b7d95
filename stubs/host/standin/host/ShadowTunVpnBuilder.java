package standin.host;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the system side of VpnService.Builder under Robolectric, where the real one can't
 * parse addresses or reach the system: the tunnel's address is kept in TunDevice, routes and DNS
 * servers are taken as given, and establish() hands out a TunDevice tunnel.
 */
@Implements(VpnService.Builder.class)
public class ShadowTunVpnBuilder {
    @RealObject
    private VpnService.Builder realBuilder;

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        TunDevice.address = address + "/" + prefixLength;
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        return realBuilder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() {
        // Never null here, while Android's establish() returns null when the app is not prepared.
        return new ParcelFileDescriptor(TunDevice.open());
    }
}
