package app.bridge;

import android.app.Application;
import android.os.Build;

import app.ui.anim.BoundedPresenter;
import app.ui.anim.ChatPeopleFragment;

import kotlin.collections.CollectionsKt;
import com.lorvodex.utils.XYUtilsCenter;

import kotlin.Unit;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

import app.plugin.ResultCallback;

import account.privacy.TitleRepository;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;
public final class SaveCampusImageHandler extends FunctionReferenceImpl implements Function2 {
    public SaveCampusImageHandler(Object o) {
        super(2, o, CampusBridge.class, "saveCampusImage", "saveCampusImage(Ljava/util/HashMap;Lcom/lorvodex/bridgecore/bridge/IXYHorizonBridgeCallback;)V", 0);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        saveCampusImage((HashMap<String, Object>) o, (ResultCallback) o1);
        return Unit.INSTANCE;
    }

    protected final void saveCampusImage(HashMap<String, Object> p1, ResultCallback p2) {
        int sdkInt = Build.VERSION.SDK_INT;
        Collection collectionListOf = sdkInt >= 34 ? CollectionsKt.listOf(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"}) : sdkInt == 33 ? CollectionsKt.listOf(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"}) : CollectionsKt.listOf(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        BoundedPresenter boundedPresenter = BoundedPresenter.instance;
        Application application = XYUtilsCenter.getApplication();
        String[] array = (String[]) collectionListOf.toArray(new String[0]);
        BoundedPresenter.requestPermissions$default(boundedPresenter, application, Arrays.copyOf(array, array.length), new ChatPeopleFragment(8, p1, p2), new TitleRepository(23), 240);
    }
}
