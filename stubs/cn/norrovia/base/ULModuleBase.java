// Stands in for the NorroVia host's module base (cn.norrovia.base.ULModuleBase): the calls the host
// makes on every module it loads.
package cn.norrovia.base;

import com.eclipsesource.json.JsonObject;

public abstract class ULModuleBase {
    public abstract void onInitModule();

    public abstract void onDisposeModule();

    public abstract String onJsonRpcCall(String jsonResult);

    /**
     * The game's JSON API call, {"cmd": ..., "data": {...}}.
     */
    public abstract String onJsonAPI(String call);

    public abstract JsonObject onResultChannelInfo(JsonObject data);
}
