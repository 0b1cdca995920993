/*
 * Orders pool instances by ascending capacity. invoke subtracts the second instance's capacity
 * from the first, so capacity 2 sorts before capacity 5 because 2 - 5 = -3.
 */
package app.rn.instance;

import app.preload.PreloadItem;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PriorityOrder extends Lambda implements Function2 {
    public static final PriorityOrder INSTANCE = new PriorityOrder();

    public PriorityOrder() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PreloadItem first = (XhsRnInstance) obj;
        PreloadItem second = (XhsRnInstance) obj2;
        return Integer.valueOf(first.capacity - second.capacity);
    }
}
