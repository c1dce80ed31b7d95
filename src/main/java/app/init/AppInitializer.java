package app.init;

import android.content.Context;

/**
 * Made by AppContext.setContext with the application context; it keeps that context for the
 * app's early start-up.
 */
public class AppInitializer {
    private final Context context;

    public AppInitializer(Context context) {
        this.context = context;
    }
}
