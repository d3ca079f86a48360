// Stands in for the NorroVia host's module-check screen (cn.norrovia.module.modulecheck.MCULAdvBase)
// in plain form: it lists the module's ad types, picking one dispatches that type's show event,
// and it shows what arrives on the module's callback event.
package cn.norrovia.module.modulecheck;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norrovia.base.ULLog;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;

import com.eclipsesource.json.JsonObject;

import java.util.HashMap;

public abstract class MCULAdvBase {
    private String[] advTypeArray = new String[0];
    private HashMap<String, String> advTypeMap = new HashMap<>();
    protected TextView messageView;

    public abstract void updateUi();

    public abstract void initData();

    public abstract String getTAG();

    public abstract String getMainClassName();

    public abstract String getCallBackEventName();

    public abstract String getModuleNameDesc();

    public abstract String getShowAdvEventKey();

    protected void initAdvTypeArray(String[] advTypeArray) {
        this.advTypeArray = advTypeArray;
    }

    protected void initAdvTypeMap(HashMap<String, String> advTypeMap) {
        this.advTypeMap = advTypeMap;
    }

    /**
     * The show event of an ad type, e.g. "eventShowMiniGameSdkVideoAdv".
     */
    public String getShowEventName(String advType) {
        return "eventShow" + getShowAdvEventKey() + advType + "Adv";
    }

    /**
     * Builds the screen: the module's name, a param field, one button per ad type label (in the
     * array's order) and the messages that arrive on the callback event.
     */
    public View createView(Activity activity) {
        initData();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(getModuleNameDesc() + " (" + getMainClassName() + ")");
        layout.addView(title);
        final EditText paramView = new EditText(activity);
        paramView.setHint("param");
        layout.addView(paramView);
        for (String label : advTypeArray) {
            final String advType = advTypeMap.get(label);
            Button button = new Button(activity);
            button.setText(label);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String event = getShowEventName(advType);
                    ULLog.i(getTAG(), "dispatch " + event);
                    ULEventDispatcher.getInstance().dispatchEvent(event, new JsonObject().add("param", paramView.getText().toString()));
                }
            });
            layout.addView(button);
        }
        messageView = new TextView(activity);
        layout.addView(messageView);
        ULEventDispatcher.getInstance().addEventListener(getCallBackEventName(), 0, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                messageView.append(event.data + "\n");
                updateUi();
            }
        });
        updateUi();
        return layout;
    }
}
