/*
 * Closed set of recall kinds, each a stateless singleton INSTANCE, that PoiModelList.getRecallType
 * picks from its raw integer; tell them apart by identity or instanceof.
 */
package app.mapdata;

public abstract class RecallType {
    public static final class DefaultRecallType extends RecallType {
        public static final DefaultRecallType INSTANCE = new DefaultRecallType();
    }

    public static final class PrimaryRecallType extends RecallType {
        public static final PrimaryRecallType INSTANCE = new PrimaryRecallType();
    }

    public static final class SecondaryRecallType extends RecallType {
        public static final SecondaryRecallType INSTANCE = new SecondaryRecallType();
    }
}
