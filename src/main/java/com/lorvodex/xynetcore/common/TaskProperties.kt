/*
 * Describes a task's type, scheduling flags and retry limit, together with its changeable state,
 * name, id and extra text, and moves them across a Parcel. The Parcel constructor reads the fields
 * in the order that writeToParcel writes them, and it is the only way to build an instance.
 */
package com.lorvodex.xynetcore.common

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

class TaskProperties : Parcelable {
    val taskType: Int
    val repeatable: Boolean
    val priority: Int
    val wifiOnly: Boolean
    val background: Boolean
    val retryLimit: Int

    var state = -1//状态
    var name: String = ""//任务名称
    /**
     * The random UUID is only the initial value. The Parcel constructor always replaces it with
     * the id read from the Parcel, so an id survives the trip unchanged.
     */
    var taskId: String = UUID.randomUUID().toString()

    var extra: String = ""//额外信息

    constructor(`in`: Parcel) {
        taskType = `in`.readInt()
        repeatable = `in`.readByte().toInt() != 0
        priority = `in`.readInt()
        wifiOnly = `in`.readByte().toInt() != 0
        background = `in`.readByte().toInt() != 0
        retryLimit = `in`.readInt()
        state = `in`.readInt()
        // A null string in the Parcel becomes "" here, which keeps name, taskId and extra
        // non-null.
        name = `in`.readString() ?: ""
        taskId = `in`.readString() ?: ""
        extra = `in`.readString() ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(taskType)
        dest.writeByte((if (repeatable) 1 else 0).toByte())
        dest.writeInt(priority)
        dest.writeByte((if (wifiOnly) 1 else 0).toByte())
        dest.writeByte((if (background) 1 else 0).toByte())
        dest.writeInt(retryLimit)
        dest.writeInt(state)
        dest.writeString(name)
        dest.writeString(taskId)
        dest.writeString(extra)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskProperties> = object : Parcelable.Creator<TaskProperties> {
            override fun createFromParcel(source: Parcel): TaskProperties {
                return TaskProperties(source)
            }

            override fun newArray(size: Int): Array<TaskProperties?> {
                return arrayOfNulls(size)
            }
        }
    }
}
