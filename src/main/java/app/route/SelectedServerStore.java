/*
 * Persists the chosen ServerLine as four separate PrefsStore strings and hands them back field by
 * field through the static getters.
 */
package app.route;

import app.core.PrefsStore;

public final class SelectedServerStore {
    /**
     * A null line clears all four keys instead of saving. A line built from addresses stores an
     * empty city, and one built from JSON stores an empty hostPort.
     */
    public static void saveSelected(ServerLine line) {
        if (line == null) {
            clearSelected();
            return;
        }
        PrefsStore.getInstance().putString("key_selected_server_line_id", line.getLineId());
        PrefsStore.getInstance().putString("key_selected_server_host_port", line.getHostPort());
        PrefsStore.getInstance().putString("key_selected_server_name", line.getName());
        PrefsStore.getInstance().putString("key_selected_server_city", line.getCity());
    }

    public static void clearSelected() {
        PrefsStore.getInstance().remove("key_selected_server_line_id");
        PrefsStore.getInstance().remove("key_selected_server_host_port");
        PrefsStore.getInstance().remove("key_selected_server_name");
        PrefsStore.getInstance().remove("key_selected_server_city");
    }

    /**
     * Each getter returns "" when nothing is saved, so an empty id means no selection.
     */
    public static String getLineId() {
        return PrefsStore.getInstance().getString("key_selected_server_line_id", "");
    }

    public static String getHostPort() {
        return PrefsStore.getInstance().getString("key_selected_server_host_port", "");
    }

    public static String getName() {
        return PrefsStore.getInstance().getString("key_selected_server_name", "");
    }

    public static String getCity() {
        return PrefsStore.getInstance().getString("key_selected_server_city", "");
    }
}
