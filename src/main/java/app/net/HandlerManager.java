package app.net;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class HandlerManager {
    private static volatile HandlerManager instance;
    private Map<String,LooperHandler> handlers = new HashMap<>();

    private HandlerManager(){
        new LooperHandler(Looper.getMainLooper());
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

    public synchronized LooperHandler getDefaultHandler(){
        LooperHandler ret = handlers.get("key_defaulthandler");
        if(ret==null){
            HandlerThread defaultThread = new HandlerThread("key = key_defaulthandler");
            defaultThread.start();
            ret = new LooperHandler(defaultThread.getLooper());
            handlers.put("key_defaulthandler",ret);
        }
        return ret;
    }

    public synchronized LooperHandler getHandler(String key) {
        LooperHandler ret = handlers.get(key);
        if (ret == null) {
            HandlerThread defaultThread = new HandlerThread("key = " + key);
            defaultThread.start();
            ret = new LooperHandler(defaultThread.getLooper());
            handlers.put(key, ret);
        }
        return ret;
    }

    public class LooperHandler extends Handler{

        public LooperHandler(Looper looper) {
            super(looper);
        }
    }
}
