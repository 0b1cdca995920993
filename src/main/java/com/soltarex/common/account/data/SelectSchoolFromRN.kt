package com.soltarex.common.account.data

/**
 * The school and campus that the RN school search reports back (the "schoolChangeEvent" data).
 */
data class SelectSchoolFromRN(
	val schoolId: String? = null,
	val campusId: String? = null
)
