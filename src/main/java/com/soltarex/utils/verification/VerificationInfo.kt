/*
 * Holds a user's school verification record as read by Gson, with each property bound to the
 * snake_case JSON key in its @SerializedName. The three checks read verifyStatus: 1 is pending, 2
 * success, 3 failure, and any other value makes all three false.
 */
package com.soltarex.utils.verification

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VerificationInfo(
    @SerializedName("school_id")
    val schoolId: String,
    @SerializedName("school_name")
    val schoolName: String,
    @SerializedName("college_name")
    val collegeName: String,
    @SerializedName("major_name")
    val majorName: String,
    @SerializedName("degree")
    val degree: String,
    @SerializedName("enrollment_date")
    val enrollmentDate: String,
    @SerializedName("degree_and_grade")
    val degreeAndGrade: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("campus_card_id")
    val campusCardId: String,
    @SerializedName("verify_status")
    val verifyStatus: Int,
    @SerializedName("verification_rank")
    val verificationRank: Int,
) {
    /**
     * 认证待审核
     */
    fun hasVerifyPending() = verifyStatus == 1

    /**
     * 认证成功
     */
    fun hasVerifySuccess() = verifyStatus == 2

    /**
     * 认证失败
     */
    fun hasVerifyFail() = verifyStatus == 3
}
