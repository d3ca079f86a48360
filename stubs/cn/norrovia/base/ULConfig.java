// Stands in for the NorroVia host's config (cn.norrovia.base.ULConfig): holds the host's config object.
package cn.norrovia.base;

import com.eclipsesource.json.JsonObject;

public class ULConfig {
    private static JsonObject configJsonObject = new JsonObject();

    public static JsonObject getConfigJsonObject() {
        return configJsonObject;
    }

    /**
     * Set by the host (here: the game) once it has read its config.
     */
    public static void setConfigJsonObject(JsonObject config) {
        configJsonObject = config;
    }
}
