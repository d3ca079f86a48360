// Stands in for the NorroVia host's ad record (cn.norrovia.base.adv.ULAdvRecord): keeps the ad
// modules' record lines.
package cn.norrovia.base.adv;

import android.text.TextUtils;

import cn.norrovia.base.ULLog;

import java.util.ArrayList;
import java.util.List;

public class ULAdvRecord {
    private static final ULAdvRecord instance = new ULAdvRecord();
    private final List<String> records = new ArrayList<>();

    public static ULAdvRecord getInstance() {
        return instance;
    }

    /**
     * The parts joined by "|", e.g. "ULAdvMiniGameSdkVideo|showAdv|ULAdvMiniGameSdkVideo_1".
     */
    public String getRecordFormat(String... parts) {
        return TextUtils.join("|", parts);
    }

    public void upDateAdvRecord(String record) {
        ULLog.i("ULAdvRecord", record);
        records.add(record);
    }

    public List<String> getRecords() {
        return records;
    }
}
