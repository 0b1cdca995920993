/*
 * Classifies a color measurement into a type from 0 to 3, using its ratio, a threshold and an
 * optional set of white colors. It also carries mutable timing fields, a check count and a message
 * that starts empty. toString prints only color, totalCount, ratio and type.
 */
package bitmap;

import java.util.Set;

import unnamed.HashStringHelpers;

public final class SolneTecResult {
    public Long firstSeenTime;
    public Long lastSeenTime;
    public Long reportTime;
    public int checkCount;
    public final int color;
    public final int totalCount;
    public String message;
    public final int ratio;
    public final int type;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SolneTecResult(color=");
        sb.append(this.color);
        sb.append(", totalCount=");
        sb.append(this.totalCount);
        sb.append(", ratio=");
        sb.append(this.ratio);
        sb.append(", type=");
        return HashStringHelpers.appendIntChar(sb, this.type, ')');
    }

    public SolneTecResult(int color, int totalCount, int ratio, int threshold, Set<Integer> whiteColors) {
        int resultType = 2;
        this.color = color;
        this.totalCount = totalCount;
        this.ratio = ratio;
        // At ratio 100, color -1 or a listed white color gives type 1, and any other color keeps
        // 2. For example, color 5 with a null set gives 2.
        if (ratio == 100) {
            if (color == -1) {
                resultType = 1;
            } else if (whiteColors != null && whiteColors.contains(Integer.valueOf(color))) {
                resultType = 1;
            }
        } else {
            // Below the threshold gives 0 (threshold 80, ratio 60 gives 0), as does any ratio
            // above 100; otherwise 3 (ratio 85 gives 3).
            if (threshold > ratio || 99 < ratio) {
                resultType = 0;
            } else {
                resultType = 3;
            }
        }
        this.type = resultType;
        this.message = "";
    }

    public SolneTecResult(int ratio) {
        // Uses color -1 and threshold 100. Ratio 100 gives type 1, and every other ratio gives 0.
        this(-1, 100, ratio, 100, null);
    }
}
