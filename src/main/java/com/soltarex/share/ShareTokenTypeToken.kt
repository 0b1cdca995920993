package com.soltarex.share

import com.google.gson.reflect.TypeToken
import sharemodel.ShareTokenConfig

/**
 * Gson type token that keeps ShareTokenConfig's type at runtime.
 */
class ShareTokenTypeToken : TypeToken<ShareTokenConfig>()
