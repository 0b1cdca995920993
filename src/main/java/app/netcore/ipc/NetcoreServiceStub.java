/*
 * Decodes incoming binder calls for the netcore service and routes each transaction code either to
 * a method of the concrete service or straight to StnLogic and the shared task registry in
 * NetcoreManager. Every code first checks the interface token, then reads its arguments in a fixed
 * order, so the sender must write them in exactly that order. Codes 3, 6, 7 and 14 check
 * NetcoreManager.logEnabled and touch StnLogic only when it is true. Tasks started by code 6 are
 * kept in NetcoreManager.taskManager, keyed by their StnLogic id, and code 7 looks them up there
 * to stop them.
 */
package app.netcore.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.mars.stn.StnLogic;
import com.lorvodex.xynetcore.CallbackTask;
import com.lorvodex.xynetcore.NetcoreManager;
import com.lorvodex.xynetcore.TaskRegistry;
import com.lorvodex.xynetcore.common.AccountInfo;
import com.lorvodex.xynetcore.common.DeviceInfo;
import com.lorvodex.xynetcore.common.LogConfig;
import com.lorvodex.xynetcore.common.LonglinkConfig;
import com.lorvodex.xynetcore.common.NetworkDetectConfig;
import com.lorvodex.xynetcore.common.TaskProperties;

import app.log.AppLogger;


/**
 * Server side of com.lorvodex.xynetcore.remote.INetcoreService. Most calls in onTransact cast this
 * to com.lorvodex.xynetcore.NetcoreServiceStub, so only that subclass can serve them; any other
 * subclass fails with ClassCastException.
 */
public abstract class NetcoreServiceStub extends Binder implements com.lorvodex.xynetcore.remote.INetcoreService {
    /**
     * Registering this object under the descriptor lets queryLocalInterface in the same process
     * return it directly instead of a proxy.
     */
    public NetcoreServiceStub() {
        this.attachInterface(this, "com.lorvodex.xynetcore.remote.INetcoreService");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // INTERFACE_TRANSACTION skips the switch and is answered with the descriptor at the end.
        if (code != IBinder.INTERFACE_TRANSACTION) {
            TaskProperties taskProperties = null;
            DeviceInfo deviceInfo = null;
            LonglinkCallback longlinkCallback = null;
            switch (code) {
                case 1: {
                    data.enforceInterface("com.lorvodex.xynetcore.remote.INetcoreService");
                    // Each optional Parcelable is preceded by an int flag; zero means null, and
                    // nothing else is read for that argument.
                    LonglinkConfig longlinkConfig = data.readInt() != 0 ? LonglinkConfig.CREATOR.createFromParcel(data) : null;
                    NetworkDetectConfig detectConfig = data.readInt() != 0 ? NetworkDetectConfig.CREATOR.createFromParcel(data) : null;
                    LogConfig logConfig = data.readInt() != 0 ? LogConfig.CREATOR.createFromParcel(data) : null;
                    IBinder callbackBinder = data.readStrongBinder();
                    if (callbackBinder != null) {
                        // Same-process callers get their own callback object back; a remote binder
                        // is wrapped in LonglinkCallbackProxy, so pushes to it go out one way.
                        IInterface iface = callbackBinder.queryLocalInterface("com.lorvodex.xynetcore.remote.ILonglinkCallback");
                        longlinkCallback = iface != null && iface instanceof LonglinkCallback
                                ? (LonglinkCallback) iface : new LonglinkCallbackProxy(callbackBinder);
                    }
                    ((com.lorvodex.xynetcore.NetcoreServiceStub) this).init(longlinkConfig, detectConfig, logConfig, longlinkCallback);
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.lorvodex.xynetcore.remote.INetcoreService");
                    // The boolean travels as an int; any non-zero value means true.
                    boolean foreground = data.readInt() != 0;
                    ((com.lorvodex.xynetcore.NetcoreServiceStub) this).onForeground(foreground);
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.lorvodex.xynetcore.remote.INetcoreService");
                    // When the flag is false the call only logs and still replies with no
                    // exception, so the reply carries no sign that it was skipped.
                    if (!NetcoreManager.logEnabled) {
                        AppLogger.error("Longlink", "makeSureConnected failed， inited is false!");
                    } else {
                        StnLogic.makesureLongLinkConnected();
                    }
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.lorvodex.xynetcore.remote.INetcoreService");
                    AccountInfo accountInfo = data.readInt() != 0 ? AccountInfo.CREATOR.createFromParcel(data) : null;
                    // A missing DeviceInfo falls back to deviceInfo, which is still null here, so
                    // login can receive null for either argument.
                    DeviceInfo readDeviceInfo = data.readInt() != 0 ? DeviceInfo.CREATOR.createFromParcel(data) : deviceInfo;
                    ((com.lorvodex.xynetcore.NetcoreServiceStub) this).login(accountInfo, readDeviceInfo);
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    data.enforceInterface("com.lorvodex.xynetcore.remote.INetcoreService");
                    ((com.lorvodex.xynetcore.NetcoreServiceStub) this).logout();
                    reply.writeNoException();
                    return true;
                }
                case 6: {
                    data.enforceInterface("com.lorvodex.xynetcore.remote.INetcoreService");
                    // Same lookup as for the long-link callback: a local TaskWrapper is used
                    // directly, and a remote binder is wrapped in TaskWrapperProxy.
                    IBinder wrapperBinder = data.readStrongBinder();
                    TaskWrapper taskWrapper;
                    if (wrapperBinder == null) {
                        taskWrapper = null;
                    } else {
                        IInterface iface = wrapperBinder.queryLocalInterface("com.lorvodex.xynetcore.remote.ITaskWrapper");
                        if (iface != null && iface instanceof TaskWrapper) {
                            taskWrapper = (TaskWrapper) iface;
                        } else {
                            taskWrapper = new TaskWrapper.TaskWrapperStub.TaskWrapperProxy(wrapperBinder);
                        }
                    }
                    TaskProperties properties = data.readInt() != 0
                            ? TaskProperties.CREATOR.createFromParcel(data) : taskProperties;
                    CallbackTask callbackTask = new CallbackTask(properties, taskWrapper);
                    int taskId;
                    if (!NetcoreManager.logEnabled) {
                        try {
                            // With the flag false the task is never started: the wrapper is
                            // notified with fixed status codes and the caller gets -1 as the id.
                            taskWrapper.notifyStatus(9, -3);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        taskId = -1;
                    } else {
                        TaskRegistry registry = NetcoreManager.taskManager;
                        // Starting the task and registering it happen under the registry lock, so
                        // a cancel (code 7) for the new id cannot run before the entry is stored.
                        synchronized (registry.tasks) {
                            com.lorvodex.xynetcore.TaskWrapper entry = new com.lorvodex.xynetcore.TaskWrapper(callbackTask);
                            // The id StnLogic returns is written back onto the task and used as
                            // the registry key.
                            int startedId = callbackTask.taskId = StnLogic.startTask(entry.stnTask);
                            registry.tasks.put(startedId, entry);
                            String message = "sendTask: " + callbackTask.taskId + ", bizName: " + entry.stnTask.bizName;
                            // The debug line is built every time but logged only when debugEnabled
                            // is set.
                            if (NetcoreManager.debugEnabled) {
                                AppLogger.debug("TaskManager", message);
                            }
                            taskId = callbackTask.taskId;
                        }
                    }
                    reply.writeNoException();
                    // The reply layout is the no-exception marker followed by the int task id.
                    reply.writeInt(taskId);
                    return true;
                }
                case 7: {
                    data.enforceInterface("com.lorvodex.xynetcore.remote.INetcoreService");
                    int cancelId = data.readInt();
                    // The labeled block lets an unknown id leave early; the reply is still sent
                    // with no exception either way.
                    cancel: {
                        if (!NetcoreManager.logEnabled) {
                            AppLogger.error("Longlink", "cancelTask failed， inited is false! taskId:" + cancelId);
                        } else {
                            TaskRegistry registry = NetcoreManager.taskManager;
                            com.lorvodex.xynetcore.TaskWrapper entry;
                            synchronized (registry.tasks) {
                                entry = registry.tasks.get(cancelId);
                                if (entry == null) {
                                    break cancel;
                                }
                                // Because removal happens under the lock, only one of two
                                // concurrent cancels for the same id gets the entry and stops it.
                                registry.tasks.remove(cancelId);
                            }
                            // stopTask runs outside the lock, so the registry is not held during
                            // the StnLogic call; it uses the id stored on the entry's task.
                            StnLogic.stopTask(entry.task.taskId);
                            int stoppedId = entry.task.taskId;
                        }
                    }
                    reply.writeNoException();
                    return true;
                }
                case 8: {
                    data.enforceInterface("com.lorvodex.xynetcore.remote.INetcoreService");
                    String chatToken = ((com.lorvodex.xynetcore.NetcoreServiceStub) this).getChatToken();
                    reply.writeNoException();
                    // The token is written with writeString, which can also carry a null.
                    reply.writeString(chatToken);
                    return true;
                }
                case 9: {
                    data.enforceInterface("com.lorvodex.xynetcore.remote.INetcoreService");
                    reply.writeNoException();
                    // Answers 1 without consulting the service or any state.
                    reply.writeInt(1);
                    return true;
                }
                case 10: {
                    data.enforceInterface("com.lorvodex.xynetcore.remote.INetcoreService");
                    long l = ((com.lorvodex.xynetcore.NetcoreServiceStub) this).getServerTime();
                    reply.writeNoException();
                    // The server time goes back as a long after the no-exception marker.
                    reply.writeLong(l);
                    return true;
                }
                case 11: {
                    data.enforceInterface("com.lorvodex.xynetcore.remote.INetcoreService");
                    ((com.lorvodex.xynetcore.NetcoreServiceStub) this).deinit();
                    reply.writeNoException();
                    return true;
                }
                case 12: {
                    data.enforceInterface("com.lorvodex.xynetcore.remote.INetcoreService");
                    ((com.lorvodex.xynetcore.NetcoreServiceStub) this).debugNetworkChange();
                    reply.writeNoException();
                    return true;
                }
                case 13: {
                    data.enforceInterface("com.lorvodex.xynetcore.remote.INetcoreService");
                    ((com.lorvodex.xynetcore.NetcoreServiceStub) this).crashNative();
                    reply.writeNoException();
                    return true;
                }
                case 14: {
                    data.enforceInterface("com.lorvodex.xynetcore.remote.INetcoreService");
                    if(!NetcoreManager.logEnabled) {
                        AppLogger.error("Longlink", "manualPingPong failed， inited is false!");
                    }
                    else {
                        // Same gate as code 3: with the flag false, only an error is logged.
                        StnLogic.manualPingPong();
                    }

                    reply.writeNoException();
                    return true;
                }
                case 15: {
                    data.enforceInterface("com.lorvodex.xynetcore.remote.INetcoreService");
                    // The string is read before the int, so the sender must write the address and
                    // then the port, while updateLonglinkAddress takes the port first.
                    String address = data.readString();
                    int port = data.readInt();
                    ((com.lorvodex.xynetcore.NetcoreServiceStub) this).updateLonglinkAddress(port, address);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes outside 1 to 15 fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        // Reached only for INTERFACE_TRANSACTION; every other code returns inside the switch.
        reply.writeString("com.lorvodex.xynetcore.remote.INetcoreService");
        return true;
    }
}
