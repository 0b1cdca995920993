/*
 * Holds two lists of HashTag, read by Gson from the keys "hot" and "recent_buy" and written to and
 * read from a Parcel. HashTag is one tag: resolveDisplayType maps its raw type code to a display
 * label and caches it in cType, and applyNameAndType maps a label back to a code. Equality uses
 * the name or its translated form plus the display label, with "record" tags compared after a
 * count suffix is added. Each Parcel constructor reads fields in exactly the order its
 * writeToParcel writes them.
 */
package com.soltarex.common.chat.richtext.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import unnamed.LifecycleLogUtils;

import java.util.List;

public class HashTagListBean implements Parcelable {

    /**
     * Used by the platform to rebuild beans from a Parcel through the Parcel constructor.
     */
    public static final Creator<HashTagListBean> CREATOR = new Creator<HashTagListBean>() {
        @Override
        public HashTagListBean createFromParcel(Parcel source) {
            return new HashTagListBean(source);
        }

        @Override
        public HashTagListBean[] newArray(int size) {
            return new HashTagListBean[size];
        }
    };
    @SerializedName("hot")
    public List<HashTag> hot;
    @SerializedName("recent_buy")
    public List<HashTag> recentBuy;

    /**
     * Must read hot then recentBuy, the order writeToParcel uses; a null list is written and read
     * back as null.
     */
    public HashTagListBean(Parcel in) {
        hot = in.createTypedArrayList(HashTag.CREATOR);
        recentBuy = in.createTypedArrayList(HashTag.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // Writes hot before recentBuy, matching the Parcel constructor.
        parcel.writeTypedList(hot);
        parcel.writeTypedList(recentBuy);
    }

    /**
     * One tag. Gson fills it through the no-argument constructor, so field initializers such as
     * isNoteContentTag = true hold when a key is missing.
     */
    public static class HashTag implements Parcelable {

        /**
         * Rebuilds a tag through HashTag(Parcel).
         */
        public static final Parcelable.Creator<HashTag> CREATOR = new Parcelable.Creator<HashTag>() {
            @Override
            public HashTag createFromParcel(Parcel source) {
                return new HashTag(source);
            }

            @Override
            public HashTag[] newArray(int size) {
                return new HashTag[size];
            }
        };
        @Expose
        @SerializedName("id")
        public String id;
        @Expose
        @SerializedName("name")
        public String name;
        @Expose
        @SerializedName("total_follows")
        public int totalFollows;
        @Expose
        @SerializedName("discovery_total")
        public int discoveryTotal;
        @Expose
        @SerializedName("link")
        public String link;
        @Expose
        @SerializedName("image")
        public String image;
        @Expose
        @SerializedName("type")
        public String type;
        /**
         * Holds a display label, not a type code; set by resolveDisplayType and applyNameAndType.
         */
        @SerializedName("cType")
        public String cType;
        @Expose
        @SerializedName("uiType")
        public String uiType;
        @Expose
        @SerializedName("indicator")
        public String indicator;
        @Expose
        @SerializedName("is_new")
        public boolean isNew;
        @Expose
        @SerializedName("detail_address")
        public String detailAddress;
        @Expose
        @SerializedName("subtitle")
        public String subtitle;
        @Expose
        @SerializedName("name_trans")
        public String nameTrans;
        @Expose
        @SerializedName("lottieIcon")
        public String lottieIcon;
        /**
         * Defaults to true; a Parcel carries it as one byte.
         */
        @Expose
        @SerializedName("isNoteContentTag")
        public boolean isNoteContentTag = true;
        /**
         * pageID, recordEmoji, recordCount and recordUnit are not written to a Parcel, so after a
         * round trip they hold null, null, 0 and null.
         */
        @Expose
        @SerializedName("page_id")
        public String pageID;
        @SerializedName("createSource")
        public String createSource;
        @SerializedName("record_emoji")
        public String recordEmoji;
        @SerializedName("type4UI")
        public int type4UI;
        /**
         * Together with recordUnit this forms the suffix withRecordSuffix adds, e.g. 3 and "km"
         * give "3km".
         */
        @SerializedName("record_count")
        public int recordCount = 0;
        @SerializedName("record_unit")
        public String recordUnit = null;
        @SerializedName("biz_id")
        public String contractId = null;

        public HashTag() {

        }

        /**
         * Reads fields in the same order writeToParcel writes them; booleans arrive as a byte, any
         * non-zero value meaning true. Adding a field means changing both methods at the same
         * position.
         */
        public HashTag(Parcel in) {
            id = in.readString();
            name = in.readString();
            totalFollows = in.readInt();
            discoveryTotal = in.readInt();
            link = in.readString();
            image = in.readString();
            type = in.readString();
            uiType = in.readString();
            cType = in.readString();
            isNew = in.readByte() != 0;
            detailAddress = in.readString();
            subtitle = in.readString();
            lottieIcon = in.readString();
            type4UI = in.readInt();
            contractId = in.readString();
            createSource = in.readString();
            isNoteContentTag = in.readByte() != 0;
            nameTrans = in.readString();
        }

        /**
         * Returns displayName unchanged if it already has the separator RECORD_LEFT, swaps in
         * RECORD_LEFT where it has the alternate RECORD_ALTER_LEFT, and otherwise passes
         * displayName and RECORD_LEFT to LifecycleLogUtils.newBuilderWithTwo and appends the count
         * and unit. The suffix is built by string concatenation, so a null recordUnit becomes the
         * text null: count 3 gives "3null".
         */
        public static String withRecordSuffix(HashTag tag, String displayName) {
            String RECORD_LEFT = "丨";
            String RECORD_ALTER_LEFT = "｜";
            String RECORD_TRAILING = "" + tag.recordCount + tag.recordUnit;
            if (displayName.contains(RECORD_LEFT)) {
                return displayName;
            } else if (displayName.contains(RECORD_ALTER_LEFT)) {
                return displayName.replace(RECORD_ALTER_LEFT, RECORD_LEFT);
            } else {
                return LifecycleLogUtils.newBuilderWithTwo(displayName, RECORD_LEFT).append(RECORD_TRAILING).toString();
            }
        }

        /**
         * Returns cType when it is already set, without looking at type, so changing type later
         * does not change the label. Otherwise the type code is mapped to a label and stored in
         * cType.
         */
        public final String resolveDisplayType() {
            String cType;
            if (!TextUtils.isEmpty(this.cType)) {
                cType = this.cType;
            } else {
                String type;
                // Pairs of codes share a label: brand and brand_page, look and goods, topic and
                // topic_page, area and country, location and location_page.
                if (!TextUtils.equals(this.type, "brand") && !TextUtils.equals(this.type, "brand_page")) {
                    if (!TextUtils.equals(this.type, "look") && !TextUtils.equals(this.type, "goods")) {
                        if (!TextUtils.equals(this.type, "topic") && !TextUtils.equals(this.type, "topic_page")) {
                            if (!TextUtils.equals(this.type, "area") && !TextUtils.equals(this.type, "country")) {
                                if (!TextUtils.equals(this.type, "location") && !TextUtils.equals(this.type, "location_page")) {
                                    if (TextUtils.equals(this.type, "user")) {
                                        cType = "用户";
                                    } else if (TextUtils.equals(this.type, "vendor")) {
                                        cType = "店铺";
                                    } else if (TextUtils.equals(this.type, "custom")) {
                                        cType = "自定义";
                                    } else if (TextUtils.equals(this.type, "movie_page")) {
                                        cType = "影视";
                                    } else {
                                        // In this branch some codes keep their own text as label
                                        // (at, map_traver, eoi, poi_v2), and both "search" and the
                                        // search label itself give the search label.
                                        if (TextUtils.equals(this.type, "at")) {
                                            type = "at";
                                        } else if (TextUtils.equals(this.type, "record")) {
                                            type = "打卡";
                                        } else if (TextUtils.equals(this.type, "image")) {
                                            type = "图片";
                                        } else if (TextUtils.equals(this.type, "book_page")) {
                                            type = "书籍";
                                        } else if (TextUtils.equals(this.type, "moment")) {
                                            type = "时刻";
                                        } else if (TextUtils.equals(this.type, "goodsV2")) {
                                            type = "商品新";
                                        } else if (TextUtils.equals(this.type, "interact_pk")) {
                                            type = "PK";
                                        } else if (TextUtils.equals(this.type, "interact_vote")) {
                                            type = "投票";
                                        } else if (TextUtils.equals(this.type, "buyable_goods")) {
                                            type = "购物笔记";
                                        } else if (TextUtils.equals(this.type, "poi")) {
                                            type = "POI_TEXT";
                                        } else if (TextUtils.equals(this.type, "note")) {
                                            type = "笔记";
                                        } else if (!TextUtils.equals(this.type, "搜索高亮") && !TextUtils.equals(this.type, "search")) {
                                            if (TextUtils.equals(this.type, "co_produce_note")) {
                                                type = "合拍";
                                            } else if (TextUtils.equals(this.type, "group_invite_code")) {
                                                type = "群口令";
                                            } else if (TextUtils.equals(this.type, "map_traver")) {
                                                type = "map_traver";
                                            } else if (TextUtils.equals(this.type, "eoi")) {
                                                type = "eoi";
                                            } else if (TextUtils.equals(this.type, "poi_v2")) {
                                                type = "poi_v2";
                                            } else {
                                                // Unknown codes, including null and empty, pass
                                                // through as their own label.
                                                type = this.type;
                                            }
                                        } else {
                                            type = "搜索高亮";
                                        }

                                        cType = type;
                                    }
                                } else {
                                    cType = "地点";
                                }
                            } else {
                                cType = "地区";
                            }
                        } else {
                            cType = "话题";
                        }
                    } else {
                        cType = "商品";
                    }
                } else {
                    cType = "品牌";
                }
                // 缓存解析出的展示类型
                this.cType = cType;
            }

            // A null type gives null here and cType stays empty, so the next call maps again.
            return cType;
        }

        /**
         * Clears id and link to "", stores the label in cType and derives type by the reverse of
         * resolveDisplayType; an unknown label sets type to "". The first matching branch wins, so
         * a label listed for two codes yields the first, e.g. the topic label gives "topic".
         * Example: a tagType of "POI_TEXT" sets type to "poi".
         */
        public final void applyNameAndType(String tagName, String tagType) {
            id = "";
            link = "";
            name = tagName;
            cType = tagType;
            String type;
            if (TextUtils.equals(tagType, "品牌")) {
                type = "brand";
            } else if (TextUtils.equals(tagType, "品牌")) {
                type = "brand_page";
            } else if (TextUtils.equals(tagType, "商品")) {
                // The goods label maps back to "look", so a "goods" tag passed through
                // resolveDisplayType and back here ends up as "look".
                type = "look";
            } else if (TextUtils.equals(tagType, "话题")) {
                type = "topic";
            } else if (TextUtils.equals(tagType, "话题")) {
                type = "topic_page";
            } else if (TextUtils.equals(tagType, "地区")) {
                type = "area";
            } else if (TextUtils.equals(tagType, "国家")) {
                type = "country";
            } else if (TextUtils.equals(tagType, "地点")) {
                type = "location";
            } else if (TextUtils.equals(tagType, "地点")) {
                type = "location_page";
            } else if (TextUtils.equals(tagType, "用户")) {
                type = "user";
            } else if (TextUtils.equals(tagType, "店铺")) {
                type = "vendor";
            } else if (TextUtils.equals(tagType, "自定义")) {
                type = "custom";
            } else if (TextUtils.equals(tagType, "影视")) {
                type = "movie_page";
            } else if (TextUtils.equals(tagType, "at")) {
                type = "at";
            } else if (TextUtils.equals(tagType, "图片")) {
                type = "image";
            } else if (TextUtils.equals(tagType, "打卡")) {
                type = "record";
            } else if (TextUtils.equals(tagType, "书籍")) {
                type = "book_page";
            } else if (TextUtils.equals(tagType, "时刻")) {
                type = "moment";
            } else if (TextUtils.equals(tagType, "商品新")) {
                type = "goodsV2";
            } else if (TextUtils.equals(tagType, "PK")) {
                type = "interact_pk";
            } else if (TextUtils.equals(tagType, "投票")) {
                type = "interact_vote";
            } else if (TextUtils.equals(tagType, "购物笔记")) {
                type = "buyable_goods";
            } else if (TextUtils.equals(tagType, "POI_TEXT")) {
                type = "poi";
            } else if (TextUtils.equals(tagType, "笔记")) {
                type = "note";
            } else if (TextUtils.equals(tagType, "搜索高亮")) {
                type = "search";
            } else if (TextUtils.equals(tagType, "合拍")) {
                type = "co_produce_note";
            } else if (TextUtils.equals(tagType, "群口令")) {
                type = "group_invite_code";
            } else if (TextUtils.equals(tagType, "map_traver")) {
                type = "map_traver";
            } else if (TextUtils.equals(tagType, "eoi")) {
                type = "eoi";
            } else if (TextUtils.equals(tagType, "poi_v2")) {
                type = "poi_v2";
            } else {
                type = "";
            }

            this.type = type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof HashTag)) {
                return false;
            } else {
                HashTag inBoundary = (HashTag) obj;
                // When both are "record" tags, each name goes through withRecordSuffix before
                // comparing, so count and unit take part in the match; the display labels must
                // also match.
                if (TextUtils.equals(inBoundary.type, "record") && TextUtils.equals(this.type, "record")) {
                    return TextUtils.equals(withRecordSuffix(this, this.name), withRecordSuffix(inBoundary, inBoundary.name)) && TextUtils.equals(this.resolveDisplayType(), inBoundary.resolveDisplayType());
                } else {
                    // Otherwise names match if equal, or if one side's name equals the other's
                    // non-empty nameTrans; the display labels must match too. resolveDisplayType
                    // may write cType on both objects as a side effect.
                    return (TextUtils.equals(this.name, inBoundary.name) || !TextUtils.isEmpty(inBoundary.nameTrans) && TextUtils.equals(this.name, inBoundary.nameTrans) || !TextUtils.isEmpty(this.nameTrans) && TextUtils.equals(this.nameTrans, inBoundary.name)) && TextUtils.equals(this.resolveDisplayType(), inBoundary.resolveDisplayType());
                }
            }
        }

        @Override
        public void writeToParcel(Parcel parcel, int flag) {
            // Write order is the contract with HashTag(Parcel): type comes before uiType and
            // cType, and booleans go out as one byte each.
            parcel.writeString(id);
            parcel.writeString(name);
            parcel.writeInt(totalFollows);
            parcel.writeInt(discoveryTotal);
            parcel.writeString(link);
            parcel.writeString(image);
            parcel.writeString(type);
            parcel.writeString(uiType);
            parcel.writeString(cType);
            parcel.writeByte((byte) (isNew ? 1 : 0));
            parcel.writeString(detailAddress);
            parcel.writeString(subtitle);
            parcel.writeString(lottieIcon);
            parcel.writeInt(type4UI);
            parcel.writeString(contractId);
            parcel.writeString(createSource);
            parcel.writeByte((byte) (isNoteContentTag ? 1 : 0));
            parcel.writeString(nameTrans);
        }

    }

}
