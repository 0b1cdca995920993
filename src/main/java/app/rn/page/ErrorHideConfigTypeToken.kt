package app.rn.page

import com.google.gson.reflect.TypeToken

/**
 * Gson type of the andr_rn_view_error_hide_config list: the error messages the page does not show.
 */
class ErrorHideConfigTypeToken : TypeToken<List<String>>()
