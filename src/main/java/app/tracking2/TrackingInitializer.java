/*
 * Singleton TrackingItem whose class initializer first loads TrackingHolder and then builds a
 * UrtGraveyardSetup.
 */
package app.tracking2;

public final class TrackingInitializer extends TrackingItem {

    public static final TrackingInitializer instance = new TrackingInitializer();

    static {
        // 读取静态字段以触发 TrackingHolder 的类初始化
        TrackingHolder holder = TrackingHolder.instance;
        UrtGraveyardSetup setup = new UrtGraveyardSetup();
    }
}
