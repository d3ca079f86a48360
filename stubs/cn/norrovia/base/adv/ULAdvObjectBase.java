// Stands in for the NorroVia host's ad object base (cn.norrovia.base.adv.ULAdvObjectBase): one ad
// slot with its key, state and the reports it sends to the host. Each object registers itself with
// ULAdvManager when created.
package cn.norrovia.base.adv;

import cn.norrovia.base.ULModuleBase;
import cn.norrovia.events.ULEventDispatcher;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

public abstract class ULAdvObjectBase extends ULModuleBase {
    private final String advKey;
    private final String arg;
    protected boolean initState = false;
    protected String onLoadFailMsg;
    private boolean opened = false;
    private JsonObject showData;
    private int preLoadState = 0;
    private boolean allowRequestAdConsecutively = false;
    private String statisticsType;

    /**
     * @param arg    the param the game shows this object by, e.g. "1"
     * @param advKey the key the object is found by, e.g. "ULAdvMiniGameSdkVideo_1"
     */
    public ULAdvObjectBase(String arg, String advType, String advKey) {
        this.advKey = advKey;
        this.arg = arg;
        this.statisticsType = advType;
        ULAdvManager.addAdvObject(this);
    }

    public String getAdvKey() {
        return advKey;
    }

    public String getArg() {
        return arg;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public JsonObject getShowData() {
        return showData;
    }

    public void setShowData(JsonObject showData) {
        this.showData = showData;
    }

    public void setPreLoadState(int preLoadState) {
        this.preLoadState = preLoadState;
    }

    public void setAllowRequestAdConsecutively(boolean allow) {
        this.allowRequestAdConsecutively = allow;
    }

    public void setStatisticsType(String statisticsType) {
        this.statisticsType = statisticsType;
    }

    public void statisticVideoPlayStart() {
        ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(advKey, statisticsType, "videoPlayStart"));
    }

    public void statisticVideoPlayComplete() {
        ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(advKey, statisticsType, "videoPlayComplete"));
    }

    /**
     * Sends the message on that event (the module-check screen listens for it).
     */
    public void dispatchFailMsgToMc(String eventName, String msg) {
        ULEventDispatcher.getInstance().dispatchEvent(eventName, msg);
    }

    public void advSkip(JsonObject data, String msg) {
        ULAdvManager.onAdvObjectLifeCycleSkip(advKey, msg, data);
    }

    /**
     * Called by the main class (ULAdvBase.notifyInitState) with its init result.
     */
    public void receiveMainClassInitState(boolean state) {
        receiveInitState(state);
    }

    public abstract void receiveInitState(boolean isSuccess);

    protected abstract void receiveMainActivityCreate();

    protected abstract void receiveSetVersion();

    protected abstract void initAdv();

    protected abstract void loadAdv();

    public abstract String getMainClassName();

    public abstract void showAdv(JsonObject data);

    public abstract void closeAdv(JsonValue data);
}
