// Stands in for the NorroVia host's ad main-class base (cn.norrovia.base.adv.ULAdvBase): a module
// that listens for show events and tells its ad objects its init state.
package cn.norrovia.base.adv;

import cn.norrovia.base.ULModuleBase;

public abstract class ULAdvBase extends ULModuleBase {
    public abstract void addListener();

    public abstract void notifyInitState(boolean state);
}
