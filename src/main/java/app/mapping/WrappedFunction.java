package app.mapping;

import app.bundle.BundleInfo;
import java.util.List;
import kotlin.jvm.functions.Function1;
import app.zalsavan.ReactBundleStore;
import app.zalsavan.ReactBundleManager;
import app.zalsavan.ZalsaVanManager;
import io.reactivex.functions.Function;

/**
 * 按 kind 分发的 rx 映射函数
 */
public final class WrappedFunction implements Function {
  /**
   * kind is fixed at construction, so one instance always takes the same branch in apply.
   */
  public final int kind;
  public final Function1 mapper;

  public WrappedFunction(int kind, Function1 mapper) {
    this.kind = kind;
    this.mapper = mapper;
  }

  @Override
  public final Object apply(Object value) {
    int kind = this.kind;
    Function1 mapper = this.mapper;
    // Kind 0 is the textured polyline's texture mapping (PolylineDataInfo's own lambda, which
    // returns what mapper returns). Kinds 1 to 4 and the default all invoke mapper and differ only
    // in the cast. Any kind outside 0 to 4 takes the default branch.
    switch (kind) {
      case 0:
        return mapper.invoke(value);
      case 1: {
        // Reading INSTANCE triggers static initialisation of that class before mapper runs.
        ReactBundleManager manager = ReactBundleManager.INSTANCE;
        return (io.reactivex.ObservableSource) mapper.invoke(value);
      }
      case 2: {
        ReactBundleManager manager = ReactBundleManager.INSTANCE;
        return (BundleInfo) mapper.invoke(value);
      }
      case 3: {
        ReactBundleManager manager = ReactBundleManager.INSTANCE;
        return (List) mapper.invoke(value);
      }
      case 4: {
        ReactBundleStore loader = ReactBundleStore.INSTANCE;
        return (io.reactivex.ObservableSource) mapper.invoke(value);
      }
      default: {
        boolean enabled = ZalsaVanManager.bspatchEnabled;
        return (List) mapper.invoke(value);
      }
    }
  }

}
