/*
 * Picks one Notifier when the class is first loaded and shares it through the static notifier
 * field that NotifyTask uses. The brand and ROM checks run in a fixed order and the first match
 * wins, so a device that satisfies two checks gets the earlier one. A device that matches none
 * gets BrandNotifier(0).
 */
package app.notify;

import app.core.helpers.CommonHelper;
import app.notify.brand.BrandNotifier;
import app.notify.brand.OppoNotifier;
import app.notify.brand.VivoNotifier;
import app.notify.huawei.HuaweiNotifier;

import com.facebook.imagepipeline.cache.s;
import com.lorvodex.utils.core.RomUtils;

import device3.RomDetector;

public final class NotifierFactory {
    public static final Notifier notifier;

    static {
        Notifier xYNotifyImplBdNum;
        if (RomUtils.isBrand("honor")) {
            xYNotifyImplBdNum = new s();
        } else if (RomUtils.isBrand("huawei") || RomUtils.isHuaweiRom()) {
            xYNotifyImplBdNum = new HuaweiNotifier();
        } else if (RomUtils.isBrand("xiaomi")) {
            xYNotifyImplBdNum = new BrandNotifier(1);
        } else if (RomUtils.isBrand("vivo") || RomUtils.isVivoRom()) {
            xYNotifyImplBdNum = new VivoNotifier();
        } else if (RomDetector.isOppoFamily()) {
            xYNotifyImplBdNum = new OppoNotifier();
        } else if (RomUtils.isBrand("meizu")) {
            xYNotifyImplBdNum = new CommonHelper();
        } else {
            xYNotifyImplBdNum = new BrandNotifier(0);
        }
        notifier = xYNotifyImplBdNum;
    }
}
