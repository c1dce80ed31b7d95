package app.net;

import java.io.File;

import app.core.AppContext;

/**
 * Keeps the device key in a file of its own in the app's files directory, apart from the
 * preferences, so DeviceId can recover it if the preferences are cleared.
 */
public class KeyStorage {
    private static final String KEY_FILE = "devkey";

    private static File keyFile() {
        // The path is rebuilt on each call from the application context's private files directory.
        return new File(AppContext.getContext().getFilesDir(), KEY_FILE);
    }

    /**
     * Returns "" when no key has been stored.
     */
    public static String getDevKey() {
        // This holds whatever FileUtils returns for an absent file.
        return FileUtils.readFile(keyFile());
    }

    public static void setDevKey(String devKey) {
        FileUtils.writeFile(keyFile().getAbsolutePath(), devKey);
    }
}
