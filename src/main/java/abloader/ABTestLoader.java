package abloader;

import abtest.DefaultValuePolicy;

/**
 * The experiment loader's switch: under ALWAYS_RETURN_DEFAULT_VALUE every experiment lookup
 * answers the caller's default.
 */
public final class ABTestLoader {
    public static volatile DefaultValuePolicy defaultValuePolicy = DefaultValuePolicy.NONE;

    private ABTestLoader() {
    }
}
