/*
 * Supplies the MiniGameSdk ad module's settings to MCULAdvBase: initData passes the display labels
 * of the ad types and maps each label to its type name, and the getters give the main class name,
 * callback event name, description and show-event key.
 */
package cn.norrovia.module.modulecheck;

import cn.norrovia.module.sdk.ULAdvMiniGameSdk;

import java.util.HashMap;

public class MCULAdvMiniGameSdk extends MCULAdvBase {
    @Override
    public void updateUi() {
    }

    @Override
    public void initData() {
        // Each label must also be a key in advTypeMap; every value except default is a type name
        // that ULAdvMiniGameSdk builds its show events from.
        String[] advTypeArray = {"默认", "插屏", "视频", "横幅", "Icon", "交叉互推"};
        HashMap<String, String> advTypeMap = new HashMap<>();
        advTypeMap.put("默认", "default");
        advTypeMap.put("插屏", "Inter");
        advTypeMap.put("视频", "Video");
        advTypeMap.put("横幅", "Banner");
        advTypeMap.put("Icon", "Icon");
        advTypeMap.put("交叉互推", "CrossPromotion");
        initAdvTypeArray(advTypeArray);
        initAdvTypeMap(advTypeMap);
    }

    @Override
    public String getTAG() {
        return getClass().getSimpleName();
    }

    @Override
    public String getMainClassName() {
        return ULAdvMiniGameSdk.class.getSimpleName();
    }

    @Override
    public String getCallBackEventName() {
        return "eventShowMiniGameSdkAdvCallBack";
    }

    @Override
    public String getModuleNameDesc() {
        return "微游聚合sdk";
    }

    @Override
    public String getShowAdvEventKey() {
        // Same middle part as the eventShowMiniGameSdk...Adv events that ULAdvMiniGameSdk listens
        // for.
        return "MiniGameSdk";
    }
}
