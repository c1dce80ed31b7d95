package app.net;

import androidx.appcompat.widget.Toolbar;

/**
 * Sets the title of an activity's toolbar.
 */
public class ToolbarHelper {
    private final Toolbar toolbar;

    public ToolbarHelper(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public void setTitleRes(int resId) {
        // resId must name a string resource.
        toolbar.setTitle(resId);
    }
}
