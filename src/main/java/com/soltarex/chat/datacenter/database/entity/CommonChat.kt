package com.soltarex.chat.datacenter.database.entity

open class CommonChat : Cloneable {
    //最后激活时间
    var lastActivatedAt: Long = 0

    /**
     * super.clone() is a shallow field-by-field copy, so reference fields end up shared between
     * original and copy.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * The default is 0, so a subclass that does not override this adds nothing to unread totals.
     */
    open fun getUnMuteUnreadCount(): Int {
        return 0
    }
}
