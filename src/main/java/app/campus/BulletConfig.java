/*
 * Carries six integer barrage settings that Gson fills from snake_case JSON keys, and equals,
 * hashCode and toString all cover the same six fields. The class has no constructor or setters of
 * its own, so each value comes only from deserialization and is read through a getter.
 */
package app.campus;

import com.google.gson.annotations.SerializedName;

import unnamed.ComposeUiUtils;
import unnamed.ComposerUtils;
import unnamed.WindowInsetsHelper;

public final class BulletConfig {
    /**
     * None of the six fields has an initializer, so any of them left out of the JSON keeps the int
     * default of 0.
     */
    @SerializedName("barrage_repeat_interval")
    private int barrageRepeatInterval;
    @SerializedName("batch_max_count_with_person")
    private int batchMaxCountWithPerson;
    @SerializedName("batch_max_count")
    private int batchMaxCount;
    @SerializedName("barrage_appear_interval")
    private int barrageAppearInterval;
    @SerializedName("max_count_with_person")
    private int maxCountWithPerson;
    @SerializedName("batch_min_count")
    private int batchMinCount;

    public final int getBarrageAppearInterval() {
        return this.barrageAppearInterval;
    }

    public final int getBarrageRepeatInterval() {
        return this.barrageRepeatInterval;
    }

    public final int getBatchMaxCount() {
        return this.batchMaxCount;
    }

    public final int getBatchMaxCountWithPerson() {
        return this.batchMaxCountWithPerson;
    }

    public final int getBatchMinCount() {
        return this.batchMinCount;
    }

    public final int getMaxCountWithPerson() {
        return this.maxCountWithPerson;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BulletConfig)) {
            return false;
        }
        BulletConfig bulletConfig = (BulletConfig) obj;
        // All six fields must match. A field added to the class must also be added here, in
        // hashCode and in toString, so that the three stay consistent.
        if (this.batchMinCount != bulletConfig.batchMinCount || this.maxCountWithPerson != bulletConfig.maxCountWithPerson || this.barrageAppearInterval != bulletConfig.barrageAppearInterval || this.batchMaxCount != bulletConfig.batchMaxCount || this.batchMaxCountWithPerson != bulletConfig.batchMaxCountWithPerson || this.barrageRepeatInterval != bulletConfig.barrageRepeatInterval) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Builds a chain with multiplier 31 that starts from batchMinCount and folds in
        // maxCountWithPerson, barrageAppearInterval, batchMaxCount and batchMaxCountWithPerson
        // through the helper, then adds barrageRepeatInterval last. Each step reads only field
        // values, so equal objects give equal hashes.
        return Integer.hashCode(this.barrageRepeatInterval) + WindowInsetsHelper.combineIntHashPlain(this.batchMaxCountWithPerson, WindowInsetsHelper.combineIntHashPlain(this.batchMaxCount, WindowInsetsHelper.combineIntHashPlain(this.barrageAppearInterval, WindowInsetsHelper.combineIntHashPlain(this.maxCountWithPerson, Integer.hashCode(this.batchMinCount) * 31, 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        int batchMinCount = this.batchMinCount;
        int maxCountWithPerson = this.maxCountWithPerson;
        int barrageAppearInterval = this.barrageAppearInterval;
        int batchMaxCount = this.batchMaxCount;
        int batchMaxCountWithPerson = this.batchMaxCountWithPerson;
        int barrageRepeatInterval = this.barrageRepeatInterval;
        // Each helper call appends labels and values in turn, so every label must stay directly
        // before its own field, for example ", batchMaxCount=" before batchMaxCount.
        StringBuilder sb = ComposeUiUtils.newBuilderMixed("BulletConfig(batchMinCount=", batchMinCount, ", maxCountWithPerson=", maxCountWithPerson, ", barrageAppearInterval=");
        ComposerUtils.appendAllFive(sb, barrageAppearInterval, ", batchMaxCount=", batchMaxCount, ", batchMaxCountWithPerson=");
        return WindowInsetsHelper.appendAllMixedFive(sb, batchMaxCountWithPerson, ", barrageRepeatInterval=", barrageRepeatInterval, ")");
    }
}
