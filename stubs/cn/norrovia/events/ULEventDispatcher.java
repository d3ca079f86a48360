// Stands in for the NorroVia host's event dispatcher (cn.norrovia.events.ULEventDispatcher):
// listeners by event name, called highest priority first (equal priorities in the order added).
package cn.norrovia.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ULEventDispatcher {
    private static final ULEventDispatcher instance = new ULEventDispatcher();
    private final Map<String, List<Listener>> listeners = new HashMap<>();

    private static class Listener {
        final int priority;
        final ULEvent.EventCallBack callBack;

        Listener(int priority, ULEvent.EventCallBack callBack) {
            this.priority = priority;
            this.callBack = callBack;
        }
    }

    public static ULEventDispatcher getInstance() {
        return instance;
    }

    public void addEventListener(String type, int priority, ULEvent.EventCallBack callBack) {
        List<Listener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        int i = 0;
        while (i < list.size() && list.get(i).priority >= priority) {
            i++;
        }
        list.add(i, new Listener(priority, callBack));
    }

    public void dispatchEvent(String type, Object data) {
        List<Listener> list = listeners.get(type);
        if (list == null) {
            return;
        }
        ULEvent event = new ULEvent(type, data);
        // A copy, so a listener may add listeners while the event is delivered.
        for (Listener listener : new ArrayList<>(list)) {
            listener.callBack.callEvent(event);
            if (event.stopped) {
                return;
            }
        }
    }
}
