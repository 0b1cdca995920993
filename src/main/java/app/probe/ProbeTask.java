/*
 * Base for network probes. runProbe stamps start and end times on the wrapped probe2.ProbeTask,
 * has the subclass build a BaseResult, and stores that result as parsed JSON. lookupHosts resolves
 * a host through SystemDns, either directly or through resolveAddresses. resolveAddresses runs the
 * lookup on an RxJava IO thread and blocks on a latch until AddressObserver is signalled.
 * filterAddresses then keeps only the IPv4 or IPv6 entries.
 */
package app.probe;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.collections.CollectionsKt;
import app.dns.SystemDns;
import app.monitor.MiscUtils;
import kotlin.jvm.internal.Ref;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import kotlin.text.StringsKt;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import config2.AppConstants;

import net.galtator.BaseResult;

public abstract class ProbeTask {
    public final probe2.ProbeTask param;

    public static enum ProbeSource {
        Pooled("Pooled"),
        Config("Config"),
        LOCAL_DNS("LOCAL DNS"),
        HTTP_DNS("HTTP DNS"),
        Default("Default");

        private final String type;

        public final String getType() {
            return this.type;
        }

        ProbeSource(String type) {
            this.type = type;
        }
    }

    /**
     * addressType 1 keeps only IPv4 entries and 2 keeps only IPv6 entries. Any other value returns
     * the same list unfiltered. For example, a list with one IPv4 and one IPv6 entry, filtered
     * with type 1, yields just the IPv4 entry.
     */
    public static List filterAddresses(int addressType, List list) {
        if (addressType == 1) {
            ArrayList ipv4Addresses = new ArrayList();
            for (Object obj : list) {
                InetAddress inetAddress = (InetAddress) obj;
                if (inetAddress instanceof Inet4Address) {
                    ipv4Addresses.add(inetAddress);
                }
            }
            return ipv4Addresses;
        }
        if (addressType != 2) {
            return list;
        }
        ArrayList ipv6Addresses = new ArrayList();
        for (Object obj : list) {
            InetAddress inetAddress = (InetAddress) obj;
            if (inetAddress instanceof Inet6Address) {
                ipv6Addresses.add(inetAddress);
            }
        }
        return ipv6Addresses;
    }

    public abstract BaseResult createResult();

    public String getTaskName() {
        return "IProbeTask";
    }

    public final void logContext() {
        getTaskName();
        this.param.getTag();
        this.param.getSource();
    }

    public ProbeTask(probe2.ProbeTask probeTask) {
        this.param = probeTask;
    }

    public final void runProbe() {
        long currentTimeMillis = System.currentTimeMillis();
        probe2.ProbeTask probeTask = this.param;
        probeTask.setStartTs(currentTimeMillis);
        probeTask.getParam().revise();
        logContext();
        Objects.toString(probeTask.getParam());
        Gson gson = AppConstants.gson;
        BaseResult createResult = createResult();
        JsonParser jsonParser = new JsonParser();
        Gson gson2 = AppConstants.gson;
        // The result is turned into a Gson string and then parsed with MiscUtils.parseJsonObject,
        // so a JSON tree is stored rather than the result object.
        String json = AppConstants.gson.toJson(createResult);
        probeTask.setJsonResult(MiscUtils.parseJsonObject(jsonParser, json));
        probeTask.setEndTs(System.currentTimeMillis());
        // getError_msg must not return null here, or length() throws.
        if (createResult.getError_msg().length() > 0) {
            logContext();
            Objects.toString(probeTask.getParam());
            createResult.toString();
        }
        logContext();
        createResult.toString();
    }

    public final List resolveAddresses(int source, long timeout, String host) throws InterruptedException {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        Ref.ObjectRef resultRef = new Ref.ObjectRef<>();
        resultRef.element = new ArrayList();
        // The timeout turns a lookup that emits nothing in time into an onError TimeoutException,
        // which still counts down the latch, so the await below ends after roughly timeout
        // seconds. source is not used on this path.
        Observable.create(emitter -> emitter.onNext(new SystemDns().lookup(host))).subscribeOn(Schedulers.io()).timeout(timeout, TimeUnit.SECONDS).subscribe(new AddressObserver(resultRef, countDownLatch));
        countDownLatch.await();
        // After an error this is the empty list set before subscribing.
        return (List) resultRef.element;
    }

    // A negative timeout resolves in place; otherwise the lookup runs in the background and is bounded by the timeout in seconds.
    public final List lookupHosts(long timeout, int source, String host, int addressType) {
        List addresses = CollectionsKt.emptyList();
        // Empty or whitespace-only hosts skip the lookup and return an empty list.
        if (host.length() != 0 && StringsKt.trim(host).toString().length() != 0) {
            try {
                List list;
                if (timeout < 0L) {
                    Gson gson = AppConstants.gson;
                    // All branches choose Pooled, and the value is not used afterwards.
                    ProbeSource probeSource = source != 1 ? source != 2 ? source != 3 ? source != 4 ? ProbeSource.Pooled : ProbeSource.Pooled : ProbeSource.Pooled : ProbeSource.Pooled : ProbeSource.Pooled;
                    AppConstants.placeholder.getClass();
                    list = new SystemDns().lookup(host);
                } else {
                    list = resolveAddresses(source, timeout, host);
                }
                addresses = filterAddresses(addressType, list);
            } catch (Exception e) {
                if (e instanceof TimeoutException) {
                    e.getMessage();
                } else {
                    e.getMessage();
                }
            }
        }
        addresses.size();
        Gson gson = AppConstants.gson;
        return addresses;
    }
}
