/*
 * Gson TypeToken subclass that captures the FolderDeviceList type for deserialization.
 */
package app.typeref

import com.google.gson.reflect.TypeToken

class ModelTypeToken : TypeToken<FolderDeviceList>()
