package com.zalnemex.lordeto.base.ui.rvadapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root view of one list row. The adapter hands it the row's data and its handler; a row reports a
 * click by sending a message whose obj is the row's data.
 */
public abstract class BaseItemView<T> extends RelativeLayout {

    /**
     * Lets the pressed state show before the handler acts on the click.
     */
    private static final long DISPATCH_DELAY_MS = 100;

    /**
     * The data is kept so a click sends the data bound most recently.
     */
    private T data;
    private Handler handler;

    public BaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows data in the row's views; data may be null.
     */
    protected abstract void bindData(T data);

    void setHandler(Handler handler) {
        this.handler = handler;
    }

    void setData(T data) {
        this.data = data;
        // The data is stored before bindData, so a click during binding already carries the new
        // data.
        bindData(data);
    }

    /**
     * Sends what, with this row's data as obj, to the adapter's handler; nothing is sent without
     * one.
     */
    protected void sendDelayed(int what) {
        if (handler != null) {
            // The data is taken as obj now, not when the message is delivered, so a later rebind
            // does not change it.
            handler.sendMessageDelayed(Message.obtain(handler, what, data), DISPATCH_DELAY_MS);
        }
    }
}
