/*
 * Holds a nullable BigDecimal grade that callers must always pass, since it has no default.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

data class Edith2ConfiglistTemplateDeviceGradeRes(
    val grade: BigDecimal?
)
