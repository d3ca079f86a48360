// Stands in for the NorroVia host's tool class (cn.norrovia.utils.ULTool): JSON reads with
// defaults, screen size and toast.
package cn.norrovia.utils;

import android.content.Context;
import android.widget.Toast;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

public class ULTool {
    /**
     * The value under key as text (a number or boolean as written), or def when absent.
     */
    public static String GetJsonVal(JsonObject obj, String key, String def) {
        JsonValue value = obj == null ? null : obj.get(key);
        if (value == null || value.isNull()) {
            return def;
        }
        return value.isString() ? value.asString() : value.toString();
    }

    public static boolean GetJsonValBoolean(JsonObject obj, String key, boolean def) {
        JsonValue value = obj == null ? null : obj.get(key);
        return value != null && value.isBoolean() ? value.asBoolean() : def;
    }

    public static JsonObject GetJsonValObject(JsonObject obj, String key, JsonObject def) {
        JsonValue value = obj == null ? null : obj.get(key);
        return value != null && value.isObject() ? value.asObject() : def;
    }

    public static float asFloat(JsonValue value, float def) {
        return value != null && value.isNumber() ? value.asFloat() : def;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
