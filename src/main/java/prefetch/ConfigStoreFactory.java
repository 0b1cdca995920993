package prefetch;

import kotlin.jvm.functions.Function0;

import function.FunctionBase;

public final class ConfigStoreFactory extends FunctionBase implements Function0 {
    public static final ConfigStoreFactory INSTANCE = new ConfigStoreFactory();

    public ConfigStoreFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ConfigStore();
    }
}
