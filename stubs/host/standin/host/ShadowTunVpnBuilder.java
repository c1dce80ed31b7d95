package standin.host;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the system side of VpnService.Builder under Robolectric, where the real one can't
 * parse addresses or reach the system: the configuration is kept in TunDevice and establish() hands
 * out a TunDevice tunnel.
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
        synchronized (TunDevice.routes) {
            TunDevice.routes.add(address + "/" + prefixLength);
        }
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        synchronized (TunDevice.dnsServers) {
            TunDevice.dnsServers.add(address);
        }
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder setMtu(int mtu) {
        TunDevice.mtu = mtu;
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder setSession(String session) {
        TunDevice.session = session;
        return realBuilder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() {
        return new ParcelFileDescriptor(TunDevice.open());
    }
}
