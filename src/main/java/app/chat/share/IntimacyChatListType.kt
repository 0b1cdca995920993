/*
 * Gson type token for reading JSON as ArrayList<IntimacyChatBean>.
 */
package app.chat.share

import com.google.gson.reflect.TypeToken
import com.soltarex.entitys.chat.IntimacyChatBean

import java.util.ArrayList

class IntimacyChatListType : TypeToken<ArrayList<IntimacyChatBean>>(){}
