package app.init;

import android.content.Context;

/**
 * Made by AppContext.setContext with the application context at start-up. Nothing else needs
 * initialising before the app's components run.
 */
public class AppInitializer {

    /**
     * The context is accepted but not kept, and the constructor does nothing with it.
     */
    public AppInitializer(Context context) {
    }
}
