package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_vision_text_common.zzcw;
import com.google.android.gms.internal.mlkit_vision_text_common.zzda;

import function.Function2;

import functional.Function;

import app.zalsavan.ResourceListFetcher;

public final class ComposeUiUtils implements Function {
    public static int combineDoubleHash(double value, int initial, int multiplier, int add, int result) {
        // doubleToLongBits collapses every NaN to one value but keeps 0.0 and -0.0 apart.
        int bits = xytrack.com.google.protobuf.p.b(Double.doubleToLongBits(value));
        return ((initial + bits) * multiplier + add) * result;
    }

    public static int combineIntHash(int value, int multiplier, int add, int result) {
        // E.g. value=3, multiplier=31, add=1, result=31 gives (93 + 1) * 31 = 2914. Overflow
        // wraps.
        return ((value * multiplier) + add) * result;
    }

    public static zzda createTextOptions(int value) {
        zzcw zzcw = new zzcw();
        zzcw.zza(value);
        return zzcw.zzb();
    }

    public static com.tencent.tmsbeacon.pack.a_2.a_3 createPackedBean(com.tencent.tmsbeacon.pack.a_2 source) {
        com.tencent.tmsbeacon.pack.a_2.a_3 packed = new com.tencent.tmsbeacon.pack.a_2.a_3();
        // source fills the newly created object, which is what gets returned.
        source.a(packed);
        return packed;
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(recyclerView.exceptionLabel());
        return builder.toString();
    }

    public static String concatFiveParts(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
    }

    public static StringBuilder newBuilderMixed(String s1, int num, String s2, int num2, String s3) {
        return new StringBuilder(s1).append(num).append(s2).append(num2).append(s3);
    }

    public static StringBuilder newBuilderWithLong(String s1, long value, String s2) {
        return new StringBuilder(s1).append(value).append(s2);
    }

    public static StringBuilder newBuilderWithBooleans(String s1, boolean b1, String s2, boolean b2, String s3) {
        return new StringBuilder(s1).append(b1).append(s2).append(b2).append(s3);
    }

    public static Function2 setNodeProperties(ComposeUiNode.Companion companion, Composer composer,
                                              MeasurePolicy measurePolicy, Composer systemComposer, CompositionLocalMap locals) {
        // measurePolicy goes through composer and locals through systemComposer; the two may
        // differ.
        Updater.set_impl(composer, measurePolicy, companion.getSetMeasurePolicy());
        Updater.set_impl(systemComposer, locals, companion.getSetResolvedCompositionLocals());
        // Only this setter is returned; the caller applies the composite key hash itself.
        return companion.getSetCompositeKeyHash();
    }

    public static void logElapsedTime(long start, StringBuilder builder, String suffix, String tag) {
        long now = System.currentTimeMillis();
        // Wall-clock difference in milliseconds; a system clock change between start and now can
        // make it negative.
        builder.append(now - start);
        builder.append(suffix);
        com.huawei.secure.android.common.ssl.util.e.a(tag, builder.toString());
    }

    @Override
    public Object apply(Object resource) {
        // Builds a new fetcher on every call.
        return new ResourceListFetcher().fetchResourceList();
    }
}
