package com.zalnemex.lordeto.base.ui.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import androidx.fragment.app.Fragment;

import java.util.HashSet;
import java.util.Set;

/**
 * Fragment base that starts and binds services through its host context. Bound connections are
 * remembered, as the system counts them: binding a bound connection again does nothing, and
 * unbinding a connection that is not bound does nothing.
 */
public class BasicFragment extends Fragment {

    private final Set<ServiceConnection> boundConnections = new HashSet<>();

    /**
     * Returns false when the fragment is detached or the service can't be bound.
     */
    protected boolean bindService(Intent service, ServiceConnection connection, int flags) {
        // The connection is already bound, so success is reported without binding it a second
        // time.
        if (boundConnections.contains(connection)) {
            return true;
        }
        Context context = getContext();
        // A failed bind records nothing, so a later unbind will not call unbindService for it.
        if (context == null || !context.bindService(service, connection, flags)) {
            return false;
        }
        boundConnections.add(connection);
        return true;
    }

    protected void unbindService(ServiceConnection connection) {
        Context context = getContext();
        // When the fragment is detached, the connection stays recorded and is not unbound.
        if (context != null && boundConnections.remove(connection)) {
            context.unbindService(connection);
        }
    }

    protected ComponentName startService(Intent service) {
        Context context = getContext();
        // This is null when the fragment is detached, and also when no matching service was found.
        return context == null ? null : context.startService(service);
    }
}
