package app.bridge3;

import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import java.util.ArrayList;
import java.util.List;

// Adds the path of each URI value to the list; the key is ignored.
public final class PathCollector extends Lambda implements Function2 {

    public final List<String> paths;

    public PathCollector(ArrayList arrayList) {
        super(2);
        this.paths = arrayList;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The value must be a String. A URI without a path adds nothing to the list.
        Uri uri = Uri.parse((String) obj2);
        String path = uri.getPath();
        if (path != null) {
            this.paths.add(path);
        }
        return Unit.INSTANCE;
    }
}
