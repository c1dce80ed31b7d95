/*
 * Stand-in for androidx.viewbinding:viewbinding (ViewBinding). No version of that library is served
 * here, so the one interface the generated bindings implement is written out.
 */
package androidx.viewbinding;

import android.view.View;

/**
 * A binding of a layout's views; getRoot() is the layout's root view.
 */
public interface ViewBinding {
    View getRoot();
}
