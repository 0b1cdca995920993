package com.soltarex.share

import com.google.gson.reflect.TypeToken
import sharemodel.ShareTokenState

/**
 * Gson type token that keeps ShareTokenState's type at runtime.
 */
class ShareTokenTypeToken : TypeToken<ShareTokenState>()
