/*
 * Maps the stored boolean route preference to a policy: true gives SMART, while false or unset
 * gives GLOBAL.
 */
package app.route;

import app.core.PrefsStore;

public enum RoutePolicy {
    GLOBAL,
    SMART;

    public static RoutePolicy current() {
        boolean smart = PrefsStore.getInstance().getBoolean("key_route_policy", false);
        return smart ? SMART : GLOBAL;
    }

    public boolean isGlobal() {
        return this == GLOBAL;
    }
}
