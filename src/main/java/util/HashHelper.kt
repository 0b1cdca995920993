package util

import java.io.File

/** File checks before a file is hashed, kept or uploaded. */
object HashHelper {
    /** True for an existing, readable regular file. */
    @JvmStatic
    fun isValidFile(path: String): Boolean {
        val file = File(path)
        return file.isFile && file.canRead()
    }
}
