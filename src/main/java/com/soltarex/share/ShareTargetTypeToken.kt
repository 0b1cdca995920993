/*
 * Declares a Gson type token that captures the ShareTokenConfig type.
 */
package com.soltarex.share

import com.google.gson.reflect.TypeToken
import sharemodel.ShareTokenConfig

class ShareTargetTypeToken : TypeToken<ShareTokenConfig>() {
}
