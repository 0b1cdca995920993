/*
 * Models each kind of map marker as a type with a string tag and a z-index, and turns a tag string
 * back into a type. There are eight marker families. Each has a default variant, which keeps the
 * z-index of 400 set in the MarkerType constructor. Each also has a transparent variant, whose tag
 * is its family tag prefixed with "transparent_" and whose getZIndex returns its own constant.
 * TagResolver.fromTag returns the shared DEFAULT or INSTANCE object for the sixteen known tags and
 * builds a new UnknownMarkerType, with z-index 0, for anything else. Only UnknownMarkerType
 * defines value equality, so two separately built default objects of the same class are not equal.
 */
package app.map.marker;

import kotlin.jvm.internal.Intrinsics;

/**
 * 标记类型
 */
public abstract class MarkerType {

    /** Z-Index 描述 */
    public final float zIndex;

    /**
     * Runs for every subclass. Default variants inherit getZIndex and so report 400. The
     * transparent variants and UnknownMarkerType override getZIndex, so what they report is not
     * this field.
     */
    public MarkerType() {
        zIndex = 400.0F;
    }

    /**
     * This is the string fromTag matches against. The sixteen known tags are all distinct, so each
     * one maps back to exactly one type.
     */
    public abstract String getTag();

    public float getZIndex() {
        return zIndex;
    }

    /**
     * Fallback for tags that fromTag does not recognise. It keeps the tag so that it can be
     * compared, hashed and printed.
     */
    public static final class UnknownMarkerType extends MarkerType {
        /**
         * The tag exactly as passed to fromTag, so it can be any unmatched string or null.
         */
        public final String tag;
        /**
         * Shadows MarkerType.zIndex: the base field still holds 400, but getZIndex, equals and
         * hashCode read this one, which is 0 in every instance.
         */
        public final float zIndex;

        /**
         * tag may be null, since fromTag(null) builds one and hashCode treats a null tag as 0.
         */
        public UnknownMarkerType(String tag) {
            this.tag = tag;
            this.zIndex = 0.0F;
        }

        @Override
        public final String getTag() {
            return tag;
        }

        @Override
        public final float getZIndex() {
            return zIndex;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof UnknownMarkerType)) {
                return false;
            }
            UnknownMarkerType other = (UnknownMarkerType) o;
            // Intrinsics.areEqual counts two null tags as equal and compares non-null tags with
            // String.equals.
            if (!Intrinsics.areEqual(tag, other.tag)) {
                return false;
            }
            // Since zIndex is always 0, equality in practice comes down to the tag alone.
            return Float.compare(zIndex, other.zIndex) == 0;
        }

        @Override
        public final int hashCode() {
            // Float.hashCode(0.0F) is 0, so the result is 31 times the tag's hash. For example,
            // tag "x" (hash 120) gives 3720, and a null tag gives 0.
            int result = (tag == null ? 0 : tag.hashCode()) * 31;
            return Float.hashCode(zIndex) + result;
        }

        @Override
        public final String toString() {
            return "Unknown(tag=" + tag + ", zIndex=" + zIndex + ")";
        }
    }

    /** 头像样式 */
    public abstract static class AvatarType extends MarkerType {

        /**
         * Shared object that fromTag returns for "avatar". It reports the base z-index of 400.
         */
        public static final DefaultAvatarType DEFAULT = new DefaultAvatarType(0);
        /**
         * Also the suffix inside TransparentAvatarType.TRANSPARENT_TAG, so changing it changes
         * both tags.
         */
        public static final String TAG = "avatar";

        /** 默认样式 */
        public static final class DefaultAvatarType extends AvatarType {
            public DefaultAvatarType(int marker) {
            }

            @Override
            public final String getTag() {
                return TAG;
            }
        }

        /** 透明底样式 */
        public static final class TransparentAvatarType extends AvatarType {
            /**
             * Singleton built with the implicit no-argument constructor. fromTag returns this same
             * object every time it sees TRANSPARENT_TAG.
             */
            public static final TransparentAvatarType INSTANCE = new TransparentAvatarType();
            /**
             * Evaluates to "transparent_avatar". Every family builds its transparent tag the same
             * way.
             */
            public static final String TRANSPARENT_TAG = "transparent_" + TAG;
            /**
             * Replaces the base 400. Across the families the transparent values are poi_text 500,
             * poi 600, avatar 700, feed_without_poi 790, feed_with_poi 800, school 900, pet 1000
             * and selected_avatar 1100, all above the 400 of every default variant.
             */
            public static final float TRANSPARENT_Z_INDEX = 700.0F;

            @Override
            public final String getTag() {
                return TRANSPARENT_TAG;
            }

            @Override
            public final float getZIndex() {
                return TRANSPARENT_Z_INDEX;
            }
        }
    }

    /** 选中头像样式 */
    public abstract static class SelectedAvatarType extends MarkerType {

        public static final DefaultSelectedAvatarType DEFAULT = new DefaultSelectedAvatarType(0);
        /**
         * Its transparent form is "transparent_selected_avatar", which differs from
         * "transparent_avatar", so no two fromTag checks can match the same string.
         */
        public static final String TAG = "selected_avatar";

        /** 默认样式 */
        public static final class DefaultSelectedAvatarType extends SelectedAvatarType {
            public DefaultSelectedAvatarType(int marker) {
            }

            @Override
            public final String getTag() {
                return TAG;
            }
        }

        /** 透明底样式 */
        public static final class TransparentSelectedAvatarType extends SelectedAvatarType {
            public static final TransparentSelectedAvatarType INSTANCE = new TransparentSelectedAvatarType();
            public static final String TRANSPARENT_TAG = "transparent_" + TAG;
            /**
             * The highest z-index of any variant.
             */
            public static final float TRANSPARENT_Z_INDEX = 1100.0F;

            @Override
            public final String getTag() {
                return TRANSPARENT_TAG;
            }

            @Override
            public final float getZIndex() {
                return TRANSPARENT_Z_INDEX;
            }
        }
    }

    /** 带POI字样的Feed Marker样式 */
    public abstract static class FeedWithPoiType extends MarkerType {

        public static final DefaultFeedWithPoiType DEFAULT = new DefaultFeedWithPoiType(0);
        public static final String TAG = "feed_with_poi";

        /** 默认样式 */
        public static final class DefaultFeedWithPoiType extends FeedWithPoiType {
            public DefaultFeedWithPoiType(int marker) {
            }

            @Override
            public final String getTag() {
                return TAG;
            }
        }

        /** 透明底样式 */
        public static final class TransparentFeedWithPoiType extends FeedWithPoiType {
            public static final TransparentFeedWithPoiType INSTANCE = new TransparentFeedWithPoiType();
            public static final String TRANSPARENT_TAG = "transparent_" + TAG;
            public static final float TRANSPARENT_Z_INDEX = 800.0F;

            @Override
            public final String getTag() {
                return TRANSPARENT_TAG;
            }

            @Override
            public final float getZIndex() {
                return TRANSPARENT_Z_INDEX;
            }
        }
    }

    /** 不带POI字样的Feed Marker样式 */
    public abstract static class FeedWithoutPoiType extends MarkerType {

        public static final DefaultFeedWithoutPoiType DEFAULT = new DefaultFeedWithoutPoiType(0);
        public static final String TAG = "feed_without_poi";

        /** 默认样式 */
        public static final class DefaultFeedWithoutPoiType extends FeedWithoutPoiType {
            public DefaultFeedWithoutPoiType(int marker) {
            }

            @Override
            public final String getTag() {
                return TAG;
            }
        }

        /** 透明底样式 */
        public static final class TransparentFeedWithoutPoiType extends FeedWithoutPoiType {
            public static final TransparentFeedWithoutPoiType INSTANCE = new TransparentFeedWithoutPoiType();
            public static final String TRANSPARENT_TAG = "transparent_" + TAG;
            /**
             * 790 sits just below the 800 of the with-POI transparent variant.
             */
            public static final float TRANSPARENT_Z_INDEX = 790.0F;

            @Override
            public final String getTag() {
                return TRANSPARENT_TAG;
            }

            @Override
            public final float getZIndex() {
                return TRANSPARENT_Z_INDEX;
            }
        }
    }

    /** POI文字样式 */
    public abstract static class PoiTextType extends MarkerType {

        public static final DefaultPoiTextType DEFAULT = new DefaultPoiTextType(0);
        public static final String TAG = "poi_text";

        /** 默认样式 */
        public static final class DefaultPoiTextType extends PoiTextType {
            public DefaultPoiTextType(int marker) {
            }

            @Override
            public final String getTag() {
                return TAG;
            }
        }

        /** 透明底样式 */
        public static final class TransparentPoiTextType extends PoiTextType {
            public static final TransparentPoiTextType INSTANCE = new TransparentPoiTextType();
            public static final String TRANSPARENT_TAG = "transparent_" + TAG;
            /**
             * The lowest transparent value, only 100 above the defaults.
             */
            public static final float TRANSPARENT_Z_INDEX = 500.0F;

            @Override
            public final String getTag() {
                return TRANSPARENT_TAG;
            }

            @Override
            public final float getZIndex() {
                return TRANSPARENT_Z_INDEX;
            }
        }
    }

    /** 学校样式 */
    public abstract static class SchoolType extends MarkerType {

        public static final DefaultSchoolType DEFAULT = new DefaultSchoolType(0);
        public static final String TAG = "school";

        /** 默认样式 */
        public static final class DefaultSchoolType extends SchoolType {
            public DefaultSchoolType(int marker) {
            }

            @Override
            public final String getTag() {
                return TAG;
            }
        }

        /** 透明底样式 */
        public static final class TransparentSchoolType extends SchoolType {
            public static final TransparentSchoolType INSTANCE = new TransparentSchoolType();
            public static final String TRANSPARENT_TAG = "transparent_" + TAG;
            public static final float TRANSPARENT_Z_INDEX = 900.0F;

            @Override
            public final String getTag() {
                return TRANSPARENT_TAG;
            }

            @Override
            public final float getZIndex() {
                return TRANSPARENT_Z_INDEX;
            }
        }
    }

    /** POI样式 */
    public abstract static class PoiType extends MarkerType {

        public static final DefaultPoiType DEFAULT = new DefaultPoiType(0);
        public static final String TAG = "poi";

        /** 默认样式 */
        public static final class DefaultPoiType extends PoiType {
            public DefaultPoiType(int marker) {
            }

            @Override
            public final String getTag() {
                return TAG;
            }
        }

        /** 透明底样式 */
        public static final class TransparentPoiType extends PoiType {
            public static final TransparentPoiType INSTANCE = new TransparentPoiType();
            public static final String TRANSPARENT_TAG = "transparent_" + TAG;
            public static final float TRANSPARENT_Z_INDEX = 600.0F;

            @Override
            public final String getTag() {
                return TRANSPARENT_TAG;
            }

            @Override
            public final float getZIndex() {
                return TRANSPARENT_Z_INDEX;
            }
        }
    }

    /** 宠物样式 */
    public abstract static class PetType extends MarkerType {

        public static final DefaultPetType DEFAULT = new DefaultPetType(0);
        public static final String TAG = "pet";

        /** 默认样式 */
        public static final class DefaultPetType extends PetType {
            public DefaultPetType(int marker) {
            }

            @Override
            public final String getTag() {
                return TAG;
            }
        }

        /** 透明底样式 */
        public static final class TransparentPetType extends PetType {
            public static final TransparentPetType INSTANCE = new TransparentPetType();
            public static final String TRANSPARENT_TAG = "transparent_" + TAG;
            public static final float TRANSPARENT_Z_INDEX = 1000.0F;

            @Override
            public final String getTag() {
                return TRANSPARENT_TAG;
            }

            @Override
            public final float getZIndex() {
                return TRANSPARENT_Z_INDEX;
            }
        }
    }

    /** 标记Tag解析器 */
    public static final class TagResolver {

        /** 按照指定顺序依次查找 */
        public static MarkerType fromTag(String tag) {
            // Each check compares by value, so a null tag matches none of them. Because all
            // sixteen tags are distinct, reordering these checks would not change any result.
            if (Intrinsics.areEqual(tag, AvatarType.TAG)) return AvatarType.DEFAULT;
            if (Intrinsics.areEqual(tag, AvatarType.TransparentAvatarType.TRANSPARENT_TAG)) return AvatarType.TransparentAvatarType.INSTANCE;
            if (Intrinsics.areEqual(tag, SelectedAvatarType.TAG)) return SelectedAvatarType.DEFAULT;
            if (Intrinsics.areEqual(tag, SelectedAvatarType.TransparentSelectedAvatarType.TRANSPARENT_TAG)) return SelectedAvatarType.TransparentSelectedAvatarType.INSTANCE;
            if (Intrinsics.areEqual(tag, FeedWithPoiType.TAG)) return FeedWithPoiType.DEFAULT;
            if (Intrinsics.areEqual(tag, FeedWithPoiType.TransparentFeedWithPoiType.TRANSPARENT_TAG)) return FeedWithPoiType.TransparentFeedWithPoiType.INSTANCE;
            if (Intrinsics.areEqual(tag, FeedWithoutPoiType.TAG)) return FeedWithoutPoiType.DEFAULT;
            if (Intrinsics.areEqual(tag, FeedWithoutPoiType.TransparentFeedWithoutPoiType.TRANSPARENT_TAG)) return FeedWithoutPoiType.TransparentFeedWithoutPoiType.INSTANCE;
            if (Intrinsics.areEqual(tag, PoiTextType.TAG)) return PoiTextType.DEFAULT;
            if (Intrinsics.areEqual(tag, PoiTextType.TransparentPoiTextType.TRANSPARENT_TAG)) return PoiTextType.TransparentPoiTextType.INSTANCE;
            if (Intrinsics.areEqual(tag, SchoolType.TAG)) return SchoolType.DEFAULT;
            if (Intrinsics.areEqual(tag, SchoolType.TransparentSchoolType.TRANSPARENT_TAG)) return SchoolType.TransparentSchoolType.INSTANCE;
            if (Intrinsics.areEqual(tag, PoiType.TAG)) return PoiType.DEFAULT;
            if (Intrinsics.areEqual(tag, PoiType.TransparentPoiType.TRANSPARENT_TAG)) return PoiType.TransparentPoiType.INSTANCE;
            if (Intrinsics.areEqual(tag, PetType.TAG)) return PetType.DEFAULT;
            if (Intrinsics.areEqual(tag, PetType.TransparentPetType.TRANSPARENT_TAG)) return PetType.TransparentPetType.INSTANCE;
            // Each call with an unmatched tag, null included, builds a new object. Two such
            // objects are equal when their tags are equal, whereas the known types are the same
            // shared object on every call.
            return new UnknownMarkerType(tag);
        }
    }
}
