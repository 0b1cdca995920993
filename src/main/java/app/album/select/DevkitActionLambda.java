package app.album.select;

import android.content.Context;
import android.view.View;

import com.soltarex.album.dataloader.bean.AlbumBean;
import com.xiaomi.push.e6_2;
import com.lorvodex.devkit.ActionChangedListener;
import com.lorvodex.devkit.action.ClickDevkitAction;
import com.lorvodex.devkit.action.DevkitAction;
import com.lorvodex.devkit.action.SwitchDevkitAction;
import com.lorvodex.devkit.action.ViewAction;
import com.lorvodex.devkit.entities.ACTIONTYPE;
import com.lorvodex.devkit.entities.ActionEntities;
import com.lorvodex.devkit.entities.CLASSNAMEENDS;
import com.lorvodex.rn.bridge.react.XhsOldRnV2BridgeProxy;
import com.lorvodex.smarttracking.config.TrackSettingActivity;
import com.lorvodex.xhsreactnative.ui.XhsReactActivity;

import gz.j0;
import gz.y_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import apmlevel.ApmLogLevelClickListener;
import apmlog.ApmLogSwitchListener;
import apmupload.ApmTestUploadSwitchListener;
import callback.MyCall;
import app.zalsavan.ReactBundleManager;
import app.zalsavan.ReactBundleManager2;
import reactinfo.ReactBundleInfo;
import tracking.KeyComparator;
import tracking.LogLevels;
import ubtlog.UbtLogSwitchListener;
import ubtupload.UbtTestUploadSwitchListener;
import unnamed.StringBuilderUtil;

import function.Function1;

/**
 * One class serving both the xx.o and the xx.g roles. functionId chooses the behaviour, and the
 * same id means different things in accept and apply_2.
 */
public final class DevkitActionLambda implements xx.o, xx.g {
    public final int functionId;
    public final Object captured;

    public DevkitActionLambda(Object captured, int functionId) {
        this.functionId = functionId;
        this.captured = captured;
    }

    @Override
    public void accept(Object value) {
        int functionId = this.functionId;
        Object captured = this.captured;
        switch (functionId) {
            case 0:
                {
                    // Passes the error to the errorHandler of the call, together with that call.
                    MyCall myCall = (MyCall) captured;
                    Throwable error = (Throwable) value;
                    myCall.errorHandler.handle(error, myCall.call);
                    return;
                }
            default:
                {
                    XhsReactActivity activity = (XhsReactActivity) captured;
                    boolean recreating = XhsReactActivity.isRecreating;
                    activity.onBackPressed();
                    return;
                }
        }
    }

    @Override
    public Object apply_2(Object value) {
        int functionId = this.functionId;
        Object captured = this.captured;
        switch (functionId) {
            // Ids 0 to 6 invoke the captured Function1 and cast its result to the type each caller
            // expects. A wrong result type fails here with ClassCastException.
            case 0:
                return (AlbumBean) ((Function1) captured).invoke(value);
            case 1:
                return (List) ((Function1) captured).invoke(value);
            case 2:
                return (Map) ((Function1) captured).invoke(value);
            case 3:
                return XhsOldRnV2BridgeProxy.applyMapper((Function1) captured, value);
            case 4:
                {
                    Function1 function = (Function1) captured;
                    ReactBundleManager manager = ReactBundleManager.INSTANCE;
                    return (sx.t) function.invoke(value);
                }
            case 5:
                {
                    Function1 function = (Function1) captured;
                    ReactBundleManager2 manager = ReactBundleManager2.INSTANCE;
                    return (fz.m) function.invoke(value);
                }
            case 6:
                return (ReactBundleInfo) ((Function1) captured).invoke(value);
            default:
                {
                    // Builds the APM and UBT tracking devkit actions, grouped by category.
                    Context context = (Context) value;
                    int pageId = TrackSettingActivity.pageId;
                    HashMap map = new HashMap<>();
                    ArrayList list = new ArrayList<>();
                    HashMap<Integer, String> apmLevelNames = LogLevels.levelNames;
                    ArrayList apmActions = new ArrayList<>();
                    apmActions.add(new SwitchDevkitAction("APM\u57cb\u70b9",
                            "\u6253\u5370\u65e5\u5fd7 \uff08\u5b9e\u65f6\u751f\u6548\uff09", String.valueOf(false),
                            new ApmLogSwitchListener()));
                    // The level shown is the name stored for key 0 in LogLevels.levelNames. If
                    // that key is missing, the lookup gives null and the text is built from that.
                    StringBuilder builder = new StringBuilder("\u65e5\u5fd7\u8be6\u7ec6\u7a0b\u5ea6 \uff1a");
                    HashMap<Integer, String> levelNames = LogLevels.levelNames;
                    String apmLevelText = StringBuilderUtil.appendAll(builder, levelNames.get(0),
                            "\uff08\u70b9\u51fb\u5207\u6362 + \u5b9e\u65f6\u751f\u6548\uff09");
                    apmActions.add(new ClickDevkitAction("APM\u57cb\u70b9", apmLevelText, "true", new ApmLogLevelClickListener()));
                    apmActions.add(new SwitchDevkitAction("APM\u57cb\u70b9",
                            "\u4e0a\u62a5\u5230\u6d4b\u8bd5\u94fe\u8def \uff08\u51b7\u542f\u751f\u6548\uff09",
                            String.valueOf(false), new ApmTestUploadSwitchListener()));
                    ArrayList ubtActions = new ArrayList<>();
                    ubtActions.add(new SwitchDevkitAction("UBT\u57cb\u70b9",
                            "\u6253\u5370\u65e5\u5fd7 \uff08\u5b9e\u65f6\u751f\u6548\uff09", String.valueOf(false),
                            new UbtLogSwitchListener()));
                    String ubtLevelText = StringBuilderUtil.appendAll(new StringBuilder("\u65e5\u5fd7\u8be6\u7ec6\u7a0b\u5ea6 \uff1a"),
                            levelNames.get(0), "\uff08\u70b9\u51fb\u5207\u6362 + \u5b9e\u65f6\u751f\u6548\uff09");
                    ubtActions.add(new ClickDevkitAction("UBT\u57cb\u70b9", ubtLevelText, "true", new e6_2()));
                    ubtActions.add(new SwitchDevkitAction("UBT\u57cb\u70b9",
                            "\u4e0a\u62a5\u5230\u6d4b\u8bd5\u94fe\u8def \uff08\u51b7\u542f\u751f\u6548\uff09",
                            String.valueOf(false), new UbtTestUploadSwitchListener()));
                    // UBT actions are added before APM ones. Within a category, entries keep this
                    // insertion order because each category holds a LinkedList.
                    list.addAll(ubtActions);
                    list.addAll(apmActions);
                    for (DevkitAction action : (ArrayList<DevkitAction>) list) {
                        String className = action.getClassName();
                        CLASSNAMEENDS classnameends = CLASSNAMEENDS.INSTANCE;
                        String actionType;
                        View view;
                        // The action type comes from the suffix of the class name. Only VIEW
                        // actions carry a View, and an unmatched suffix leaves actionType null.
                        if (className.endsWith(classnameends.getEDIT_ACTION())) {
                            actionType = ACTIONTYPE.INSTANCE.getEDIT();
                            view = null;
                        } else if (className.endsWith(classnameends.getSWITCH_ACTION())) {
                            actionType = ACTIONTYPE.INSTANCE.getSWITCH();
                            view = null;
                        } else if (className.endsWith(classnameends.getCLICK_ACTION())) {
                            actionType = ACTIONTYPE.INSTANCE.getCLICK();
                            view = null;
                        } else if (!className.endsWith(classnameends.getINFO_ACTION())) {
                            if (className.endsWith(classnameends.getVIEW_ACTION())) {
                                actionType = ACTIONTYPE.INSTANCE.getVIEW();
                                view = ((ViewAction) action).getView();
                            } else {
                                actionType = null;
                                view = null;
                            }
                        } else {
                            actionType = ACTIONTYPE.INSTANCE.getINFO();
                            view = null;
                        }
                        String actionCategory = action.getActionCategory();
                        String actionTextString = action.getActionTextString();
                        String actionDefaultValue = action.getActionDefaultValue();
                        ActionChangedListener actionListener = action.getActionListener();
                        // Actions without a category are skipped entirely.
                        if (actionCategory == null) {
                            continue;
                        }
                        LinkedList categoryEntities = (LinkedList) map.get(actionCategory);
                        ActionEntities entities = new ActionEntities(actionCategory, actionTextString,
                                actionDefaultValue, actionType, actionListener, view);
                        if (categoryEntities == null) {
                            LinkedList newEntities = new LinkedList<>();
                            newEntities.add(entities);
                            map.put(actionCategory, newEntities);
                            continue;
                        }
                        categoryEntities.add(entities);
                    }
                    // Categories are sorted with KeyComparator, and the LinkedHashMap keeps that
                    // order for the caller. Its initial capacity is never below 16.
                    Iterable sortedEntries = (Iterable) y_2.W0((Iterable) map.entrySet(), new KeyComparator<>());
                    int capacity = j0.l0(gz.r.l0(sortedEntries));
                    int initialCapacity = capacity < 16 ? 16 : capacity;
                    Map result = new LinkedHashMap<>(initialCapacity);
                    for (Map.Entry entry : (Iterable<Map.Entry>) sortedEntries) {
                        result.put((String) entry.getKey(), (LinkedList) entry.getValue());
                    }
                    return result;
                }
        }
    }
}
