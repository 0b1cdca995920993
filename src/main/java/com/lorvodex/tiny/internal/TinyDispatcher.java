package com.lorvodex.tiny.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.LinkProperties;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.Keep;
import androidx.biometric.BiometricManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Bridge between the native layer and the Java-side helpers, selected by opcode.
 */
class TinyDispatcher {

    public static PackageInfo packageInfo;
    public static String token = "";
    public static final Object packageLock = new Object();
    public static final Object tokenLock = new Object();
    public static AppGlobals.TinyNetworkHelper.Callback2 listener;
    public static Gson gson;

    @Keep
    private TinyDispatcher() {
    }

    @Keep
    private TinyDispatcher(TinyDispatcher other) {
    }

    @Keep
    public static native Object a(int opcode, Object... args);

    @Keep
    public static Object dispatch(int opcode, Object... args) throws Throwable {
        switch (opcode) {
            case -2033490503: {
                // Load a class through the given loader, or through the loader of the given class
                Object loaderSource = args[2];
                return ReflectionUtils.forName((String) args[0], BooleanHolder.readBoolean((Boolean) args[1]),
                        loaderSource instanceof Class
                                ? ReflectionUtils2.getClassLoader((Class) loaderSource)
                                : (ClassLoader) loaderSource);
            }

            case -1999380176: {
                // Start sensor collector
                SensorCollector collector = SensorCollector.INSTANCE;
                int first = NumberValues.toInt((Integer) args[0]);
                int second = NumberValues.toInt((Integer) args[1]);
                Float rate = (Float) args[2];
                collector.start(first, second, NumberValues.floatValue.invoke(rate).floatValue(),
                        NumberValues.toLong((Long) args[3]), NumberValues.toLong((Long) args[4]));
                return null;
            }

            case -1910059644: {
                // Register the token listener, notifying it at once when a token is present
                AppGlobals.TinyNetworkHelper.Callback2 callback = (AppGlobals.TinyNetworkHelper.Callback2) args[0];
                synchronized (tokenLock) {
                    listener = callback;
                    if (token != null && callback != null) {
                        callback.onReady();
                    }
                    return null;
                }
            }

            case -1898270393: {
                // Describe the display metrics as text
                Context context = AppGlobals.TinyNetworkHelper.context;
                KeyMixer mixer = CryptoHelper.keyMixer;
                byte[] mixed = mixer.generateMixedKey("".getBytes(StandardCharsets.ISO_8859_1),
                        "".getBytes(StandardCharsets.ISO_8859_1));
                mixed[2] += 57;
                mixed[4] ^= 0x2F;
                mixed[3] = (byte) ((mixed[3] & 0xFF) >>> 3 | (mixed[3] & 0xFF) << 5);
                mixed[5] ^= 0x18;
                mixed[0] -= 70;
                mixed[1] = (byte) ((mixed[1] & 0xFF) >>> 6 | (mixed[1] & 0xFF) << 2);
                WindowManager manager = (WindowManager) SystemAccessors.getSystemServiceByName(context,
                        new String(mixed, StandardCharsets.UTF_8));
                Display display = ViewDisplayFields.displayHandle.invoke(manager);
                DisplayMetrics metrics = new DisplayMetrics();
                DisplayHandles.metricsHandle.invoke(display, metrics);
                StringBuilder builder = StringBuilderReflector.append(new StringBuilder(), metrics.widthPixels);
                byte[] separator = mixer.generateMixedKey("".getBytes(StandardCharsets.ISO_8859_1),
                        "".getBytes(StandardCharsets.ISO_8859_1));
                separator[0] ^= 0x48;
                builder = StringBuilderReflector.append(
                        StringBuilderReflector.append(builder, new String(separator, StandardCharsets.UTF_8)),
                        metrics.heightPixels);
                byte[] separator2 = mixer.generateMixedKey("".getBytes(StandardCharsets.ISO_8859_1),
                        "".getBytes(StandardCharsets.ISO_8859_1));
                separator2[0] ^= 0xffffffc2;
                return ReflectAccessors.toText(StringBuilderReflector.append(
                        StringBuilderReflector.append(builder, new String(separator2, StandardCharsets.UTF_8)),
                        metrics.densityDpi));
            }

            case -1844958709:
                // Return the application data directory
                return AppGlobals.TinyNetworkHelper.context.getApplicationInfo().dataDir;

            case -1822804565: {
                String name = (String) args[0];
                long first = NumberValues.toLong((Long) args[1]);
                long second = NumberValues.toLong((Long) args[2]);
                int[] values = (int[]) args[3];
                return new ProbeRecord(name, first, second, values);
            }

            case -1769075985: {
                // Compute the resolver's cached value once
                ServiceResolver resolver = ServiceResolver.INSTANCE;
                if (resolver.cachedValue == null) {
                    synchronized (resolver) {
                        if (resolver.cachedValue == null) {
                            resolver.init();
                            resolver.cachedValue = resolver.compute();
                        }
                    }
                }
                return resolver.cachedValue;
            }

            case -1679547170: {
                // Pack the pairs into a file and queue it for upload
                Pair[] pairs = (Pair[]) args[0];
                Long delay = (Long) args[1];
                boolean flag = BooleanHolder.readBoolean((Boolean) args[2]);
                String name = (String) args[3];
                String suffix = FileUploadQueue.suffix;
                File file = null;
                try {
                    file = FileBundle.packPairs(pairs, name);
                } catch (Throwable t) {
                    FileUploadQueue.reportFailure(file == null ? null : FileOps.getPath(file), delay,
                            ErrorFormatter.describe(t), false);
                    return null;
                }
                try {
                    synchronized (FileUploadQueue.lock) {
                        ArrayList<Pair<File, FileUploadQueue.Entry>> pending = FileUploadQueue.pending;
                        long delayValue = NumberValues.toLong(delay);
                        String key = ReflectAccessors.toText(StringBuilderReflector.append(
                                StringBuilderReflector.append(new StringBuilder(),
                                        a(-431918066, Base64Converter.encode(
                                                ReflectAccessor.getBytes(name, StandardCharsets.UTF_8), 0))),
                                FileUploadQueue.suffix));
                        FileUploadQueue.Entry entry = new FileUploadQueue.Entry(delayValue, flag, key);
                        ListOps.add(pending, new Pair(file, entry));
                    }
                    FileUploadQueue.scheduleUpload();
                    return null;
                } catch (Throwable t) {
                    FileUploadQueue.reportFailure(file == null ? null : FileOps.getPath(file), delay,
                            ErrorFormatter.describe(t), false);
                }
                return null;
            }

            case -1668294719: {
                // Create a proxy for the given interfaces
                int index = NumberValues.toInt((Integer) args[0]);
                Class[] interfaces = ReflectionUtils.resolveClasses(
                        ReflectionUtils2.getClassLoader(TinyDispatcher.class), (Object[]) args[1]);
                return Proxy.newProxyInstance(ProxyHandler.proxyClassLoader, interfaces, new ProxyHandler(index));
            }

            case -1570393934:
                return ReflectionUtils.findClass((String) args[0]);

            case -1544696913: {
                // Null check on the tracker
                AppGlobals.TinyNetworkHelper.tracker.getClass();
                return null;
            }

            case -1303451399: {
                ServiceResolver resolver = ServiceResolver.INSTANCE;
                String name = (String) args[0];
                resolver.init();
                return MapLookup.get(resolver.registry, name);
            }

            case -1294098668:
                return StateHolder.shared.data;

            case -1205852713: {
                // Post a native callback with the given value on the main looper
                long value = NumberValues.toLong((Long) args[0]);
                Looper mainLooper = LooperAccessor.getMainLooper();
                BooleanCallInvoker.invokeRunnable(new Handler(mainLooper), () -> dispatchLong(value));
                return null;
            }

            case -1145440289:
                return ObjectHolder.instance.value;

            case -1069102880:
                // Get application context
                return ContextHelper.get(AppGlobals.TinyNetworkHelper.context);

            case -954251658: {
                Object value = args[1];
                if (value instanceof Integer) {
                    ((FileBundle.Writer) args[0]).writeCode(NumberValues.toInt((Integer) value),
                            NumberValues.toLong((Long) args[2]));
                } else {
                    ((FileBundle.Writer) args[0]).writeBuffer((ByteBuffer) value,
                            BooleanHolder.readBoolean((Boolean) args[2]));
                }
                return null;
            }

            case -918624775: {
                // Pack the files into a bundle and queue it for upload
                String[] paths = (String[]) args[0];
                Long delay = (Long) args[1];
                boolean flag = BooleanHolder.readBoolean((Boolean) args[2]);
                String name = (String) args[3];
                String suffix = FileUploadQueue.suffix;
                File file = null;
                try {
                    file = FileBundle.packFiles(paths, FileBundle.defaultRoot(), name);
                } catch (Throwable t) {
                    FileUploadQueue.reportFailure(file == null ? null : FileOps.getPath(file), delay,
                            ErrorFormatter.describe(t), false);
                    return null;
                }
                try {
                    synchronized (FileUploadQueue.lock) {
                        ArrayList<Pair<File, FileUploadQueue.Entry>> pending = FileUploadQueue.pending;
                        long delayValue = NumberValues.toLong(delay);
                        String key = ReflectAccessors.toText(StringBuilderReflector.append(
                                StringBuilderReflector.append(new StringBuilder(),
                                        a(-431918066, Base64Converter.encode(
                                                ReflectAccessor.getBytes(name, StandardCharsets.UTF_8), 0))),
                                FileUploadQueue.suffix));
                        FileUploadQueue.Entry entry = new FileUploadQueue.Entry(delayValue, flag, key);
                        ListOps.add(pending, new Pair(file, entry));
                    }
                    FileUploadQueue.scheduleUpload();
                    return null;
                } catch (Throwable t) {
                    FileUploadQueue.reportFailure(file == null ? null : FileOps.getPath(file), delay,
                            ErrorFormatter.describe(t), false);
                }
                return null;
            }

            case -841275564:
                return getPackageInfo();

            case -778409916:
                return ServiceResolver.INSTANCE.getDefaultService();

            case -767318610:
                return ServiceResolver.INSTANCE.getManager();

            case -744315417: {
                // Collect the sorted addresses of all link properties
                Context context = AppGlobals.TinyNetworkHelper.context;
                Object manager = ServiceResolver.INSTANCE.getService();
                String[] addresses = null;
                if (manager != null) {
                    LinkProperties[] linkPropertiesArray = NetworkProbe.getLinkProperties(context, manager);
                    if (linkPropertiesArray != null) {
                        HashSet set = new HashSet<>();
                        for (LinkProperties linkProperties : linkPropertiesArray) {
                            if (linkProperties != null) {
                                Iterator iterator = MixedReflectAccessor.iteratorOf(
                                        (List) ListMethodHolder.listHandle.invoke(linkProperties));
                                while (ReflectAccessors2.readBoolean(iterator)) {
                                    InetAddress address = (InetAddress) ReflectAccessors2.readProbeValue(iterator);
                                    MixedReflectAccessor.matchesPair(set,
                                            (String) AddressStringHolder.stringHandle.invoke(address));
                                }
                            }
                        }
                        String[] empty = new String[0];
                        addresses = (String[]) MixedReflectAccessor.toArrayHandle.invoke(set, new Object[]{empty});
                        ArrayHandles.sortHandle.invoke(addresses);
                    }
                }
                return addresses;
            }

            case -504801042: {
                // Read a hidden field of the resolver's manager
                ServiceResolver resolver = ServiceResolver.INSTANCE;
                resolver.getManager();
                Object manager = resolver.manager;
                Object value = null;
                if (manager != null) {
                    byte[] mixKey = CryptoHelper.keyMixer.generateMixedKey(
                            "".getBytes(StandardCharsets.ISO_8859_1), "".getBytes(StandardCharsets.ISO_8859_1));
                    mixKey[1] += 102;
                    mixKey[2] ^= -20;
                    mixKey[0] ^= 100;
                    String fieldName = new String(mixKey, StandardCharsets.UTF_8);
                    try {
                        value = ReflectionUtils.findField(manager.getClass(), fieldName).get(manager);
                    } catch (Throwable t) {
                        throw new FieldAccessException(manager.getClass().getName(), t);
                    }
                }
                return value;
            }

            case -431940918:
                return getToken();

            case -370987251:
                setToken((String) args[0]);
                return null;

            case -248133873: {
                Object target = args[0];
                return ReflectionUtils.getClassInfo(
                        target instanceof Class ? (Class) target : ReflectAccessors.getClassOf(target));
            }

            case -180376635: {
                // Return a static field value
                Object target = args[0];
                Field field = ReflectionUtils.findField(
                        target instanceof Class ? (Class) target : ReflectionUtils.findClass((String) target),
                        (String) args[1]);
                field.setAccessible(true);
                return field.get(null);
            }

            case -157304570: {
                long first = NumberValues.toLong((Long) args[0]);
                long second = NumberValues.toLong((Long) args[1]);
                long third = NumberValues.toLong((Long) args[2]);
                long fourth = NumberValues.toLong((Long) args[3]);
                long fifth = NumberValues.toLong((Long) args[4]);
                return new TimingConfig.Intervals(first, second, third, fourth, fifth);
            }

            case -150346785: {
                float scale = getDisplayScale();
                return (Float) FloatHolder.scale.invoke(scale);
            }

            case -131896532: {
                // Find a field, using the key when one is given
                if (args[2] != null) {
                    Object target = args[0];
                    return ReflectionUtils.findFieldByKey(
                            target instanceof Class ? (Class) target : ReflectAccessors.getClassOf(target),
                            (byte[]) args[2], (String) args[1]);
                }
                Object target = args[0];
                return ReflectionUtils.findField(
                        target instanceof Class ? (Class) target : ReflectAccessors.getClassOf(target),
                        (String) args[1]);
            }

            case -88312668: {
                String path = (String) args[0];
                AtomicLong counter = FileBundle.counter;
                return BooleanHolder.wrapBoolean(FileBundle.deleteTree(new File(path)));
            }

            case 47613918: {
                // Copy an asset into a private directory once and return the copy's path
                String assetName = (String) args[0];
                Context context = AppGlobals.TinyNetworkHelper.context;
                String copiedPath = null;
                if (context != null && !TextChecks.isEmpty(assetName)) {
                    KeyMixer mixer = CryptoHelper.keyMixer;
                    byte[] dirName = mixer.generateMixedKey("".getBytes(StandardCharsets.ISO_8859_1),
                            "".getBytes(StandardCharsets.ISO_8859_1));
                    dirName[0] ^= 0xffffffa8;
                    dirName[4] ^= 0xffffffbd;
                    dirName[5] += 67;
                    dirName[1] = (byte) ((dirName[1] & 0xFF) >>> 5 | (dirName[1] & 0xFF) << 3);
                    dirName[6] -= 15;
                    dirName[2] = (byte) ((dirName[2] & 0xFF) >>> 5 | (dirName[2] & 0xFF) << 3);
                    dirName[3] ^= 0xffffffe1;
                    File directory = SystemAccessors.getDir(context, new String(dirName, StandardCharsets.UTF_8), 0);
                    File target = new File(directory, assetName);
                    if (FileOps.exists(target) && !FileOps.isDirectory(target)) {
                        if (FileOps.canRead.invoke(target)) {
                            copiedPath = FileOps.getPath(target);
                        }
                    } else {
                        byte[] prefix = mixer.generateMixedKey("".getBytes(StandardCharsets.ISO_8859_1),
                                "".getBytes(StandardCharsets.ISO_8859_1));
                        prefix[0] ^= 0xffffffad;
                        String tempName = ReflectAccessors.toText(StringBuilderReflector.append(
                                StringBuilderReflector.append(new StringBuilder(),
                                        new String(prefix, StandardCharsets.UTF_8)),
                                assetName));
                        File temp = new File(directory, tempName);
                        if ((!FileOps.exists(temp) || FileOps.isDirectory(temp)) && FileOps.prepareFile.invoke(temp)) {
                            AssetManager assets = SystemAccessors.getAssetsOf(context);
                            try {
                                FileOutputStream output = new FileOutputStream(temp);
                                String result = null;
                                try {
                                    InputStream input = InputStreamHandles.inputStreamHandle.invoke(assets, assetName);
                                    try {
                                        byte[] buffer = new byte[1024];
                                        while (true) {
                                            int read = ReflectiveInvoker.invokeIntMethod(input, buffer);
                                            if (read == -1) {
                                                break;
                                            }
                                            VoidMethodInvoker.writeRange(output, buffer, 0, read);
                                        }
                                        if (FileOps.renameTo.invoke(temp, target)
                                                || (FileOps.exists(target) && FileOps.canRead.invoke(target))) {
                                            FileOps.setReadOnly.invoke(target).booleanValue();
                                            result = FileOps.getPath(target);
                                        }
                                    } catch (Throwable t) {
                                        if (input != null) {
                                            try {
                                                VoidInvoker.invokeVoid(input);
                                            } catch (Throwable closeError) {
                                                ErrorHolder.attachError(t, closeError);
                                            }
                                        }
                                        throw t;
                                    }
                                    if (input != null) {
                                        VoidInvoker.invokeVoid(input);
                                    }
                                } catch (Throwable t) {
                                    try {
                                        VoidMethodInvoker.invokeReset(output);
                                    } catch (Throwable closeError) {
                                        ErrorHolder.attachError(t, closeError);
                                    }
                                    throw t;
                                }
                                VoidMethodInvoker.invokeReset(output);
                                return result;
                            } catch (Throwable t) {
                                // A failed copy yields no path
                                temp.delete();
                            }
                        }
                    }
                }
                return copiedPath;
            }

            case 117646414: {
                Providers.Provider provider = AppGlobals.TinyNetworkHelper.config.provider;
                return provider != null ? provider.get() : null;
            }

            case 195671529: {
                // Get resources
                Context context = AppGlobals.TinyNetworkHelper.context;
                return (Resources) SystemAccessors.resources.invoke(context);
            }

            case 284697246: {
                // Hash the signing certificate and return it as hex
                byte[] sigToken = getSignatureBytes();
                byte[] mixKey = CryptoHelper.keyMixer.generateMixedKey(
                        "".getBytes(StandardCharsets.ISO_8859_1), "".getBytes(StandardCharsets.ISO_8859_1));
                mixKey[3] += 16;
                mixKey[1] ^= -4;
                mixKey[0] += 44;
                mixKey[2] ^= -91;
                String algorithm = new String(mixKey, StandardCharsets.UTF_8);
                MessageDigest digest = DigestHolder.digestHolder.invoke(algorithm);
                byte[] hash = DigestHolder.hashBytes.invoke(digest, new Object[]{sigToken});
                StringBuilder sb = new StringBuilder();
                for (byte value : hash) {
                    String hexStr = (String) SettingsLoader.tokenName.invoke(Integer.valueOf(value & 0xFF | 0x100));
                    StringBuilderReflector.append(sb, ReflectAccessor.substring(hexStr, 1, 3));
                }
                return ReflectAccessors.toText(sb);
            }

            case 284744099: {
                // Convert a value with the converter registered for its class
                Object value = args[0];
                ValueConverters.Converter<Object> fallback = ValueConverters.defaultConverter;
                Object converted = null;
                if (value != null) {
                    ValueConverters.Converter converter = (ValueConverters.Converter) MapOps.get(
                            ValueConverters.converters, ReflectAccessors.getClassOf(value));
                    if (converter != null) {
                        converted = converter.convert(value);
                    } else {
                        converted = ValueConverters.defaultConverter.convert(value);
                    }
                }
                return converted;
            }

            case 343225419: {
                // Check biometric availability
                Context context = AppGlobals.TinyNetworkHelper.context;
                String label = BiometricHelper.label;
                return SettingsLoader.resolveInteger(BiometricManager.from(context).canAuthenticate(33023));
            }

            case 345290933:
                return SettingsLoader.resolveInteger(NetworkProbe.getTransportFlags(
                        AppGlobals.TinyNetworkHelper.context, ServiceResolver.INSTANCE.getService()));

            case 405218851: {
                String name = (String) args[0];
                String[] paths = (String[]) args[1];
                return new FileBundle.Writer(name, paths);
            }

            case 522530348: {
                // Find a constructor, using the key when one is given
                if (args[2] != null) {
                    Object target = args[0];
                    return ReflectionUtils.findConstructorByKey(
                            target instanceof Class ? (Class) target : ReflectAccessors.getClassOf(target),
                            (byte[]) args[2], (Object[]) args[1]);
                }
                Object target = args[0];
                Class clazz;
                if (target instanceof Class) {
                    clazz = (Class) target;
                } else {
                    clazz = ReflectAccessors.getClassOf(target);
                }
                Object[] parameterTypes = (Object[]) args[1];
                String label = ReflectionUtils.label;
                return ReflectionUtils.findConstructor(clazz,
                        ReflectionUtils.resolveClasses(clazz.getClassLoader(), parameterTypes));
            }

            case 632334583: {
                // Find a method, using the key when one is given
                if (args[3] != null) {
                    Object target = args[0];
                    return ReflectionUtils.findMethodByKey(
                            target instanceof Class ? (Class) target : ReflectAccessors.getClassOf(target),
                            (String) args[1], (byte[]) args[3], (Object[]) args[2]);
                }
                Object target = args[0];
                return ReflectionUtils.findMethod(
                        target instanceof Class ? (Class) target : ReflectAccessors.getClassOf(target),
                        (String) args[1], (Object[]) args[2]);
            }

            case 676184265: {
                // Return cache directory
                File directory = ReflectionUtils.cacheDir;
                return directory != null ? directory.getAbsolutePath() : null;
            }

            case 690314833:
                PendingTasks.INSTANCE.flush();
                return null;

            case 738639305:
                return readAsset((String) args[0]);

            case 768066437: {
                long value = NumberValues.toLong((Long) args[0]);
                return new Timeouts.Deadline(value);
            }

            case 876464734:
                return NetworkProbe.getLinkProperties(AppGlobals.TinyNetworkHelper.context,
                        ServiceResolver.INSTANCE.getService());

            case 1056044297:
                return NetworkProbe.hasTransport(AppGlobals.TinyNetworkHelper.context,
                        ServiceResolver.INSTANCE.getService()) ? BooleanHolder.wrapBoolean(true) : null;

            case 1063059953:
                return Payloads.create(BooleanHolder.readBoolean((Boolean) args[0]),
                        BooleanHolder.readBoolean((Boolean) args[1]), (String) args[2], (String) args[3],
                        (byte[]) args[4]);

            case 1138120607: {
                Looper mainLooper = LooperAccessor.getMainLooper();
                BooleanCallInvoker.invokeRunnable(new Handler(mainLooper), () -> sendBroadcast(args));
                return null;
            }

            case 1139529331:
                return AppGlobals.TinyNetworkHelper.context;

            case 1159233312: {
                FileBundle.Writer writer = (FileBundle.Writer) args[0];
                writer.getClass();
                WriterHandles.closeHandle.invoke(writer);
                FileUploadQueue.enqueue(writer.paths, (Long) args[1], BooleanHolder.readBoolean((Boolean) args[2]),
                        (String) args[3]);
                return null;
            }

            case 1159668892:
                try {
                    TrackerTypes.Tracker tracker = AppGlobals.TinyNetworkHelper.tracker;
                    String first = (String) args[0];
                    String second = (String) args[1];
                    BooleanHolder.readBoolean((Boolean) args[2]);
                    String third = (String) args[3];
                    tracker.getClass();
                } catch (Throwable t) {
                }
                return null;

            case 1187897570:
                return getSignatureDigest();

            case 1191210823: {
                FileBundle.cleanUp(FileBundle.defaultRoot());
                return null;
            }

            case 1288896279: {
                Looper mainLooper = LooperAccessor.getMainLooper();
                BooleanCallInvoker.invokeRunnable(new Handler(mainLooper), new DeferredTask(args, 0));
                return null;
            }

            case 1290386072: {
                ServiceResolver resolver = ServiceResolver.INSTANCE;
                String name = (String) args[0];
                int mode = NumberValues.toInt((Integer) args[1]);
                return resolver.getStore().open(name == null ? resolver.defaultName : name, mode);
            }

            case 1290507453:
                return AppGlobals.TinyNetworkHelper.context.getPackageName();

            case 1399997120: {
                TrackerTypes.Tracker tracker = AppGlobals.TinyNetworkHelper.tracker;
                NumberValues.toInt((Integer) args[0]);
                BooleanHolder.readBoolean((Boolean) args[1]);
                tracker.getClass();
                return null;
            }

            case 1526275691: {
                // Null check on the tracker
                AppGlobals.TinyNetworkHelper.tracker.getClass();
                return null;
            }

            case 1527415965:
                dumpStaticFields((Class) args[0], (StringBuilder) args[1]);
                return null;

            case 1756753028:
                Bootstrap.start();
                return null;

            case 1848054941:
                return NetworkProbe.getNetworkDetails(AppGlobals.TinyNetworkHelper.context,
                        ServiceResolver.INSTANCE.getService());

            case 1994496765:
                return getDeviceFingerprint();

            case 2128282212: {
                Object target = args[0];
                return ReflectionUtils.findMemberByName(
                        target instanceof Class ? (Class) target : ReflectAccessors.getClassOf(target),
                        (String) args[1]);
            }

            default:
                return null;
        }
    }

    public static void startActivity(Object[] args) {
        try {
            Context context = AppGlobals.TinyNetworkHelper.context;
            Intent intent = (Intent) args[0];
            Bundle options = (Bundle) args[1];
            SystemAccessors.bindService.invoke(context, intent, options);
        } catch (Throwable t) {
        }
    }

    public static void sendBroadcast(Object[] args) {
        try {
            Context context = AppGlobals.TinyNetworkHelper.context;
            Intent intent = (Intent) args[0];
            String permission = (String) args[1];
            SystemAccessors.sendBroadcast.invoke(context, intent, permission);
        } catch (Throwable t) {
        }
    }

    public static void dispatchLong(long value) {
        a(1268072730, LongValues.valueOf(value));
    }

    public static void setToken(String token1) {
        synchronized (tokenLock) {
            token = token1;
            AppGlobals.TinyNetworkHelper.Callback2 l = listener;
            if (l != null) {
                l.onReady();
            }
        }
    }

    public static String getToken() {
        synchronized (tokenLock) {
            return token;
        }
    }

    /**
     * Writes the static fields of a class and its nested classes into the StringBuilder as JSON.
     */
    public static void dumpStaticFields(Class<?> clazz, StringBuilder sb) {
        try {
            Stack stack = new Stack<>();
            HashMap root = new HashMap<>();
            StackOps.push(stack, new Pair(clazz, root));

            while (!StackOps.isEmpty(stack)) {
                Pair pair = (Pair) StackOps.pop(stack);
                Class current = (Class) pair.first;
                HashMap mapItem = (HashMap) pair.second;

                Field[] fields;
                try {
                    if (ReflectionUtils.isCacheEnabled()) {
                        fields = (Field[]) ((ConcurrentHashMap) ReflectionUtils.fieldCache).get(current);
                    } else {
                        fields = null;
                    }
                    if (fields == null) {
                        ReflectionUtils.ensureInitialized((Context) null);
                        Method method = ReflectionUtils.getDeclaredFieldsMethod;
                        Object[] invokeArgs = {current, new Object[0]};
                        fields = (Field[]) ReflectionUtils.invoker.invoke(method, invokeArgs);
                        for (Field field : fields) {
                            field.setAccessible(true);
                        }
                        if (ReflectionUtils.isCacheEnabled()) {
                            ((ConcurrentHashMap) ReflectionUtils.fieldCache).put(current, fields);
                        }
                    }
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw (SecurityException) ReflectionUtils.wrapException(e);
                }

                for (Field field : fields) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        String name = field.getName();
                        try {
                            MapOps.put(mapItem, name, field.get(null));
                        } catch (IllegalAccessException e) {
                            byte[] testKeyBytes = "".getBytes(StandardCharsets.ISO_8859_1);
                            byte[] testEdgeBytes = "".getBytes(StandardCharsets.ISO_8859_1);
                            byte[] array = CryptoHelper.keyMixer.generateMixedKey(testKeyBytes, testEdgeBytes);
                            array[4] ^= -50;
                            array[6] -= 92;
                            array[5] += 56;
                            array[1] ^= -56;
                            array[0] = (byte) ((array[0] & 0xFF) >>> 2 | (array[0] & 0xFF) << 6);
                            array[2] = (byte) ((array[2] & 0xFF) >>> 4 | (array[2] & 0xFF) << 4);
                            array[3] ^= -81;
                            String pluck = new String(array, StandardCharsets.UTF_8);
                            MapOps.put(mapItem, name, pluck);
                        }
                    }
                }

                Class[] nestedClasses;
                try {
                    if (ReflectionUtils.isCacheEnabled()) {
                        nestedClasses = (Class[]) ((ConcurrentHashMap) ReflectionUtils.classCache).get(current);
                    } else {
                        nestedClasses = null;
                    }
                    if (nestedClasses == null) {
                        ReflectionUtils.ensureInitialized((Context) null);
                        Method method = ReflectionUtils.getDeclaredClassesMethod;
                        Object[] invokeArgs = {current, new Object[0]};
                        nestedClasses = (Class[]) ReflectionUtils.invoker.invoke(method, invokeArgs);
                        if (ReflectionUtils.isCacheEnabled()) {
                            ((ConcurrentHashMap) ReflectionUtils.classCache).put(current, nestedClasses);
                        }
                    }
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw (SecurityException) ReflectionUtils.wrapException(e);
                }

                for (Class nestedClass : nestedClasses) {
                    HashMap nestedMap = new HashMap<>();
                    MapOps.put(mapItem, (String) ReflectionUtils2.classNameHandle.invoke(nestedClass), nestedMap);
                    StackOps.push(stack, new Pair(nestedClass, nestedMap));
                }
            }

            Gson g = gson;
            if (g == null) {
                synchronized (TinyDispatcher.class) {
                    g = new GsonBuilder().create();
                    gson = g;
                }
            }

            g.toJson(root, HashMap.class, sb);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static byte[] getSignatureDigest() throws PackageManager.NameNotFoundException, CertificateException, NoSuchAlgorithmException {
        try {
            byte[] data = getSignatureBytes();
            ByteArrayInputStream stream = new ByteArrayInputStream(data);

            byte[] testKeyBytes = "".getBytes(StandardCharsets.ISO_8859_1);
            byte[] testEdgeBytes = "".getBytes(StandardCharsets.ISO_8859_1);
            KeyMixer mixer = CryptoHelper.keyMixer;
            byte[] array = mixer.generateMixedKey(testKeyBytes, testEdgeBytes);
            array[2] -= 87;
            array[1] ^= 9;
            array[3] ^= 24;
            array[0] += 95;

            String name = new String(array, StandardCharsets.UTF_8);

            CertificateFactory factory = CertificateLoader.certificateFactory.invoke(name);
            Certificate certificate = CertificateLoader.certificateValue.invoke(factory, stream);
            byte[] encoded = ByteValues.bytesValue.invoke(certificate);

            array = mixer.generateMixedKey(
                "".getBytes(StandardCharsets.ISO_8859_1),
                "".getBytes(StandardCharsets.ISO_8859_1)
            );
            array[1] += 2;
            array[3] ^= 92;
            array[4] -= 75;
            array[0] ^= 32;
            array[2] = (byte) ((array[2] & 0xFF) >>> 2 | (array[2] & 0xFF) << 6);

            name = new String(array, StandardCharsets.UTF_8);
            MessageDigest digest = DigestHolder.digestHolder.invoke(name);
            DigestHolder.voidHolder.invoke(digest, new Object[]{encoded});
            return DigestHolder.keyBytes.invoke(digest);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static byte[] getSignatureBytes() throws PackageManager.NameNotFoundException {
        try {
            PackageInfo info = getPackageInfo();
            if (info == null) {
                return null;
            }
            Signature[] signatures;
            if (Build.VERSION.SDK_INT > 28) {
                SigningInfo signingInfo = info.signingInfo;
                signatures = SignatureHolder.signatures.invoke(signingInfo);
            } else {
                signatures = info.signatures;
            }
            Signature signature = signatures[0];
            return StringKeys2.keyBytes.invoke(signature);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static PackageInfo getPackageInfo() {
        if (packageInfo == null) {
            synchronized (packageLock) {
                if (packageInfo == null) {
                    Context context = AppGlobals.TinyNetworkHelper.context;
                    PackageManager manager = SystemAccessors.getPackageManager(context);
                    try {
                        // Keeps the checked exception reachable for the catch clause
                        if (false) {
                            throw (PackageManager.NameNotFoundException) null;
                        }
                        String appName = SystemAccessors.getApplicationName(context);
                        if (Build.VERSION.SDK_INT > 28) {
                            packageInfo = PackageInfoReflector.getPackageInfo(manager, appName, 134217728);
                        } else {
                            packageInfo = PackageInfoReflector.getPackageInfo(manager, appName, 64);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
            }
        }
        return packageInfo;
    }

    /**
     * Returns a float value read from the default display.
     */
    public static float getDisplayScale() {
        try {
            Context ctx = AppGlobals.TinyNetworkHelper.context;

            byte[] testKeyBytes = "".getBytes(StandardCharsets.ISO_8859_1);
            byte[] testEdgeBytes = "".getBytes(StandardCharsets.ISO_8859_1);
            byte[] array = CryptoHelper.keyMixer.generateMixedKey(testKeyBytes, testEdgeBytes);
            array[5] -= 29;
            array[0] = (byte) ((array[0] & 0xFF) >>> 5 | (array[0] & 0xFF) << 3);
            array[4] ^= -66;
            array[2] = (byte) ((array[2] & 0xFF) >>> 7 | (array[2] & 0xFF) << 1);
            array[1] ^= 41;
            array[3] -= 103;
            String serviceName = new String(array, StandardCharsets.UTF_8);

            WindowManager wm = (WindowManager) SystemAccessors.getSystemServiceByName(ctx, serviceName);
            Display display = ViewDisplayFields.displayHandle.invoke(wm);
            return DisplayHandles.densityHandle.invoke(display).floatValue();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Concatenates build properties and the display value into one string.
     */
    public static String getDeviceFingerprint() {
        try {
            StringBuilder sb = StringBuilderReflector.append(new StringBuilder(), Build.DEVICE);
            sb = StringBuilderReflector.append(sb, Build.PRODUCT);
            sb = StringBuilderReflector.append(sb, Build.FINGERPRINT);
            sb = StringBuilderReflector.append(sb, Build.BOARD);
            sb = StringBuilderReflector.append(sb, Build.MANUFACTURER);
            sb = StringBuilderReflector.append(sb, Build.MODEL);
            float scale = getDisplayScale();
            return ReflectAccessors.toText((StringBuilder) StringBuilderReflector.objectAppender.invoke(sb, scale));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Read asset file by relative path from assets folder.
     *
     * @param asset asset file relative path
     */
    public static byte[] readAsset(String asset) throws IllegalArgumentException, IOException {
        Context mContext = AppGlobals.TinyNetworkHelper.context;
        if (mContext != null && !TextChecks.isEmpty(asset)) {
            AssetManager assets = SystemAccessors.getAssetsOf(mContext);
            try {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] bytes;
                try {
                    InputStream inputStream = InputStreamHandles.inputStreamHandle.invoke(assets, asset);
                    try {
                        byte[] tmp = new byte[1024];
                        while (true) {
                            int count = ReflectiveInvoker.invokeIntMethod(inputStream, tmp);
                            if (count == -1) {
                                break;
                            }
                            VoidMethodInvoker.writeRange(output, tmp, 0, count);
                        }
                    } catch (Throwable t) {
                        if (inputStream != null) {
                            try {
                                VoidInvoker.invokeVoid(inputStream);
                            } catch (Throwable closeError) {
                                ErrorHolder.attachError(t, closeError);
                            }
                        }
                        throw t;
                    }
                    if (inputStream != null) {
                        VoidInvoker.invokeVoid(inputStream);
                    }
                    bytes = BytesConverter.toBytes(output);
                } catch (Throwable t) {
                    try {
                        VoidMethodInvoker.invokeReset(output);
                    } catch (Throwable closeError) {
                        ErrorHolder.attachError(t, closeError);
                    }
                    throw t;
                }
                VoidMethodInvoker.invokeReset(output);
                return bytes;
            } catch (Throwable t) {
                // An unreadable asset yields null
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
