// Stands in for the NorroVia host's event (cn.norrovia.events.ULEvent): its name and data, and
// stopImmediatePropagation to keep the remaining listeners from receiving it.
package cn.norrovia.events;

public class ULEvent {
    public final String type;
    public Object data;
    boolean stopped = false;

    public ULEvent(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    public void stopImmediatePropagation() {
        stopped = true;
    }

    public interface EventCallBack {
        void callEvent(ULEvent event);
    }
}
