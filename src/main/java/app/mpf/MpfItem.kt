/*
 * Holds a type code, an offset and a size. equals, hashCode and toString are overridden to treat
 * the typeCode array by content rather than by reference.
 */
package app.mpf

import app.upload.SdkHelper

data class MpfItem(
    val typeCode: ByteArray = SdkHelper.ZERO_PREFIX,
    val offset: Int = 0,
    val size: Int = 0,
) {
    /**
     * Two items whose byte arrays hold the same bytes are equal even when the arrays are separate
     * objects.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as MpfItem
        if (!typeCode.contentEquals(other.typeCode)) return false
        if (offset != other.offset) return false
        return size == other.size
    }

    /**
     * Matches equals, so equal items hash alike. Changing typeCode's bytes after the item is
     * stored in a hash set changes its hash.
     */
    override fun hashCode(): Int {
        var result = typeCode.contentHashCode()
        result = 31 * result + offset
        result = 31 * result + size
        return result
    }

    override fun toString(): String =
        "MpfItem(typeCode=${typeCode.contentToString()}, offset=$offset, size=$size)"
}
