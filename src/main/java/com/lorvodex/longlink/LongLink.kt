/*
 * Bridges Kotlin and a native long-link library. The external functions drive the native side, and
 * C2Java's @JvmStatic methods are static entry points for JNI. Those entry points do AES-CBC
 * encryption and decryption, ECDH key exchange, DNS lookup, login-info lookup, monitoring reports
 * and status events. Status events go to the single listener stored by registerListener.
 * getPubKeyECDH must run before getSharedKeyECDH, because it caches the key pair whose private key
 * the agreement uses.
 */
package com.lorvodex.longlink

import app.log.AppLogger
import app.log.BusinessType
import app.log.LogLevel
import app.util5.CommonHelper
import com.lorvodex.longlink.callback.Callback
import com.lorvodex.longlink.callback.MessageReceiver
import com.lorvodex.longlink.callback.RoomStatusListener
import com.lorvodex.longlink.message.BaseSendMessage
import com.lorvodex.longlink.utils.LongLinkDNS
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyAgreement
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import app.longlink2.EcKeyUtil

object LongLink {

    interface LongLinkStatusListener {
        fun onConnectionStatusChange(id: String, status: Int)
        fun onLoginStatusChange(id: String, status: Int)
        fun onKickOut(id: String)
        fun onServerTimeChange(id: String, time: Long)
        fun onNetworkDetectResult(isConnected: Boolean)
    }

    /**
     * Ignores bizId and returns the same tunnel name for every id.
     */
    fun getTunnelName(bizId: String): String {
        return "default"
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun registerListener(l: LongLinkStatusListener) {
        listener = l
    }

    /**
     * Pushes the native configuration first and only then runs native initialization.
     */
    fun init() {
        updateNativeConfig()
        initLongLink()
    }

    private external fun initLongLink()

    external fun start(
        id: String,
        messageReceiver: MessageReceiver?,
        roomStatusListener: RoomStatusListener?
    )

    external fun stop(id: String)

    external fun send(message: BaseSendMessage, callback: Callback)

    external fun makeSureConnected(id: String)

    external fun manualPingPong(id: String)

    external fun shutdown()

    external fun restart()

    external fun updateNativeConfig()

    external fun appStatusChange(isForeground: Boolean)

    external fun networkStatusChange(isConnected: Boolean)

    external fun changeServerAddress(
        type: Int,
        host: String,
        ip1: String,
        port: Short,
        ips: ArrayList<String>,
        domain: String
    )

    /**
     * Stays null until registerListener is called; the C2Java status callbacks use null-checked
     * calls, so events arriving before then are dropped.
     */
    private var listener: LongLinkStatusListener? = null
    private val tag = javaClass.simpleName

    object C2Java {
        @JvmStatic
        @Throws(
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        /**
         * Exceptions are not caught here and propagate to the caller. The key must be a valid AES
         * length (16, 24 or 32 bytes) and the IV 16 bytes, or init throws. Output is padded up to
         * the next 16-byte block, so 20 bytes of plaintext give 32 bytes and 16 give 32.
         */
        fun onEncrypt(
            plainText: ByteArray?,
            key: ByteArray?,
            iv: ByteArray?
        ): ByteArray {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val keySpec = SecretKeySpec(key, "AES")
            val ivSpec = IvParameterSpec(iv)
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
            return cipher.doFinal(plainText)
        }

        @JvmStatic
        @Throws(
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        /**
         * Reverses onEncrypt when given the same key and IV. Ciphertext whose length is not a
         * multiple of 16 throws IllegalBlockSizeException, and a wrong key or corrupted data
         * typically fails padding removal with BadPaddingException.
         */
        fun onDecrypt(
            ciphertext: ByteArray?,
            key: ByteArray?,
            iv: ByteArray?
        ): ByteArray {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val keySpec = SecretKeySpec(key, "AES")
            val ivSpec = IvParameterSpec(iv)
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
            return cipher.doFinal(ciphertext)
        }

        @JvmStatic
        fun getPubKeyECDH(): String {
            return try {
                // Every call makes a fresh pair and overwrites the cached one, so only the most
                // recently returned public key matches later shared secrets.
                val keyPair = EcKeyUtil.generateKeyPair()
                EcKeyUtil.cachedKeyPair = keyPair
                val compressed: ByteArray = EcKeyUtil.compressPublicKey(keyPair.public)
                // Upper-case hex encoding of the public key
                val builder = StringBuilder()
                for (b in compressed) {
                    // %02X formats a Byte as unsigned, so a byte of -1 becomes "FF" and 10 becomes
                    // "0A", giving two characters per byte.
                    builder.append(String.format("%02X", b))
                }
                builder.toString()
            } catch (e: Exception) {
                AppLogger.log(
                    BusinessType.APP_LOG,
                    "LongLink/${EcKeyUtil.TAG}",
                    "generate pubkey error",
                    e,
                    LogLevel.INFO
                )
                ""
            }
        }

        @JvmStatic
        fun getSharedKeyECDH(
            peerKey: String?
        ): ByteArray {
            // Any failure returns an empty array instead of throwing. This covers a null peerKey,
            // non-hex characters, an odd length (the last substring runs out of bounds) and a
            // missing cached key pair.
            return try {
                // Decode the hex string into bytes
                val knex = ByteArray(peerKey!!.length / 2)
                for (i in 0 until peerKey.length step 2) {
                    // Each pair of hex digits becomes one byte; toByte keeps the low 8 bits, so
                    // "0AFF" gives 10 and then 255, stored as -1.
                    val tempInt = peerKey.substring(i, i + 2).toInt(16)
                    val tempByte = tempInt.toByte()
                    knex[i / 2] = tempByte
                }
                val publicKey = EcKeyUtil.decompressPublicKey(knex)
                val key = KeyAgreement.getInstance("ECDH")
                key.init(EcKeyUtil.cachedKeyPair!!.private)
                // Two-party ECDH needs a single phase, so the first doPhase is also the last.
                key.doPhase(publicKey, true)
                key.generateSecret()
            } catch (e: Exception) {
                AppLogger.log(
                    BusinessType.APP_LOG,
                    "LongLink/${EcKeyUtil.TAG}",
                    "getSharedKeyECDH failed",
                    e,
                    LogLevel.INFO
                )
                ByteArray(0)
            }
        }

        @JvmStatic
        fun getAddress(
            host: String
        ): ArrayList<String> {
            return LongLinkDNS.resolveHost(
                host
            )
        }

        @JvmStatic
        fun getLoginInfo(): LoginInfo {
            // Reads from GlobalConfig on every call rather than caching the result.
            return GlobalConfig.initInfo.getLoginInfo()
        }

        @JvmStatic
        fun monitor(
            name: String?,
            result: Int,
            count: Int,
            value: Int,
            extra: HashMap<String, String>?
        ) {
            // The report is skipped when CommonHelper.logger is null.
            CommonHelper.logger?.report(name, result, count, value, extra)
        }

        @JvmStatic
        fun onConnectionStatusChange(
            id: String,
            status: Int
        ) {
            // Each status callback passes its arguments through unchanged to the registered
            // listener.
            listener?.onConnectionStatusChange(id, status)
        }

        @JvmStatic
        fun onLoginStatusChange(
            id: String,
            status: Int
        ) {
            listener?.onLoginStatusChange(id, status)
        }

        @JvmStatic
        fun onKickOut(
            id: String
        ) {
            listener?.onKickOut(id)
        }

        @JvmStatic
        fun onServerTimeUpdate(
            id: String,
            time: Long
        ) {
            // The native-facing name onServerTimeUpdate maps to the listener's onServerTimeChange.
            listener?.onServerTimeChange(id, time)
        }

        @JvmStatic
        fun onNetworkDetectResult(
            isConnected: Boolean
        ) {
            listener?.onNetworkDetectResult(isConnected)
        }
    }
}
