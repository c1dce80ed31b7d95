/*
 * Lazily created singleton that hands out Handlers, each bound to its own background
 * HandlerThread, one per string key, made on first request and reused after.
 */
package app.net;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class HandlerManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile HandlerManager instance;
    private Map<String,LooperHandler> handlers = new HashMap<>();

    private HandlerManager(){
    }

    public static HandlerManager getInstance(){
        if(instance==null){
            synchronized (HandlerManager.class){
                if(instance==null)
                    instance = new HandlerManager();
            }
        }
        return instance;
    }

    /**
     * Uses the same map key as getHandler, so getHandler("key_defaulthandler") returns this same
     * handler; threads are never quit here, so each key keeps a live thread for the process.
     */
    public synchronized LooperHandler getDefaultHandler(){
        LooperHandler handler = handlers.get("key_defaulthandler");
        if(handler==null){
            HandlerThread defaultThread = new HandlerThread("key = key_defaulthandler");
            defaultThread.start();
            handler = new LooperHandler(defaultThread.getLooper());
            handlers.put("key_defaulthandler",handler);
        }
        return handler;
    }

    public synchronized LooperHandler getHandler(String key) {
        LooperHandler handler = handlers.get(key);
        if (handler == null) {
            HandlerThread thread = new HandlerThread("key = " + key);
            thread.start();
            handler = new LooperHandler(thread.getLooper());
            handlers.put(key, handler);
        }
        return handler;
    }

    public class LooperHandler extends Handler{

        public LooperHandler(Looper looper) {
            super(looper);
        }
    }
}
