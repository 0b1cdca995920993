/*
 * Converts P-256 (secp256r1) public keys to and from the 33-byte compressed form, which is a
 * parity prefix byte followed by the 32-byte x coordinate. If the default provider fails,
 * generateKeyPair switches to AndroidOpenSSL and records this in a shared flag.
 * decompressPublicKey reads that flag so it uses the same provider. Decompression solves the curve
 * equation for y and keeps the root whose parity matches the prefix.
 */
package app.longlink2

import app.log.AppLogger
import app.log.BusinessType
import app.log.LogLevel
import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PublicKey
import java.security.interfaces.ECPublicKey
import java.security.spec.ECFieldFp
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import java.util.Arrays

internal object EcKeyUtil {

    /**
     * Set once generateKeyPair falls back to AndroidOpenSSL and never cleared here; volatile so a
     * decompression on another thread sees it.
     */
    @Volatile
    private var usingCustomProvider = false
    var cachedKeyPair: KeyPair? = null

    val TAG: String = EcKeyUtil::class.java.getSimpleName()

    /**
     * A null or non-EC key fails the cast and throws; otherwise the result is always 33 bytes.
     */
    fun compressPublicKey(pubKey: PublicKey?): ByteArray {
        val ecPublicKey = pubKey as ECPublicKey
        val ecPoint = ecPublicKey.w
        //公钥点的仿射 x 坐标
        val affineX = ecPoint.affineX
        // 公钥点的仿射 y 坐标。
        val affineY = ecPoint.affineY

        // toByteArray is signed big-endian, so an x with its top bit set comes out as 33 bytes
        // with a leading 0x00 sign byte, which the trim drops; a small x comes out shorter and
        // gets left-padded.
        var xBytes = affineX.toByteArray()

        //如果 x 坐标数据长度超过 32 字节，则只保留末尾 32 字节
        if (xBytes.size > 32) {
            xBytes = Arrays.copyOfRange(xBytes, xBytes.size - 32, xBytes.size)

            //如果 x 坐标数据长度小于 32 字节，则在前面填充零字节，使其长度为 32 字节
        } else if (xBytes.size < 32) {
            val tmp = ByteArray(32)
            System.arraycopy(
                xBytes, 0,
                tmp, (tmp.size - xBytes.size), xBytes.size
            )

            xBytes = tmp
        }

        //创建一个新的字节数组 key，长度为压缩 x 坐标的长度加 1
        val key = ByteArray(1 + xBytes.size)

        //如果 y 坐标是奇数，则标记为 3，表示压缩的公钥；如果 y 坐标是偶数，则标记为 2，同样表示压缩的公钥。
        key[0] = (if (affineY.testBit(0)) 3 else 2).toByte()

        System.arraycopy(xBytes, 0, key, 1, xBytes.size)

        return key
    }

    /**
     * If the default provider throws, this logs the error and retries with AndroidOpenSSL; a
     * failure there propagates to the caller.
     */
    fun generateKeyPair(): KeyPair {
        val ecSpec = ECGenParameterSpec("secp256r1")
        try {
            val generator = KeyPairGenerator.getInstance("EC")
            generator.initialize(ecSpec)
            return generator.generateKeyPair()
        } catch (exception: Exception) {
            AppLogger.log(
                BusinessType.APP_LOG, "LongLink/$TAG", "android provider error", exception, LogLevel.INFO
            )
            AppLogger.info("LongLink/$TAG", "generate key pair use android custom provider")
            val generator = KeyPairGenerator.getInstance("EC", "AndroidOpenSSL")
            generator.initialize(ecSpec)
            usingCustomProvider = true
            return generator.generateKeyPair()
        }
    }

    fun decompressPublicKey(publicKeyBytes: ByteArray): PublicKey {
        val keyFactory = if (usingCustomProvider) {
            AppLogger.info("LongLink/$TAG", "decompress generate key factory use custom provider")
            KeyFactory.getInstance("EC", "AndroidOpenSSL")
        } else {
            KeyFactory.getInstance("EC")
        }

        val keyPairGenerator = if (usingCustomProvider) {
            AppLogger.info("LongLink/$TAG", "decompress generate key pair use custom provider")
            KeyPairGenerator.getInstance("EC", "AndroidOpenSSL")
        } else {
            KeyPairGenerator.getInstance("EC")
        }

        keyPairGenerator.initialize(ECGenParameterSpec("secp256r1"))
        // This throwaway key pair is made only to read the curve parameters from its public key.
        val keyPair = keyPairGenerator.genKeyPair()

        val ecPublicKey = keyPair.public as ECPublicKey
        //从 ECPublicKey 中获取 ECParameterSpec，它包含了椭圆曲线的参数
        val parameters = ecPublicKey.params
        val xEnd = publicKeyBytes.size
        // Everything after the prefix byte is read as x, as an unsigned big-endian number.
        val xBytes = publicKeyBytes.copyOfRange(1, xEnd)
        val pubKeySpecXBigInt: BigInteger = BigInteger(1, xBytes)

        val yBit = publicKeyBytes[0]

        val curve = parameters.curve
        val field = curve.field as ECFieldFp
        // 仅支持 X9.62 素数域
        val prime = field.p
        val a = curve.a
        val b = curve.b
        //计算x的立方 首先计算x的立方 即 x³，然后将其与 a乘以x 的乘积 ax相加，最后再加上 b
        // 计算 y²
        val y2 = pubKeySpecXBigInt.pow(3).add(a.multiply(pubKeySpecXBigInt)).add(b).mod(prime)

        // 素数 p 满足 p ≡ 3 (mod 4)，取 (p+1)/4 次幂即得平方根
        val power = prime.add(BigInteger.ONE).shiftRight(2)
        var y = y2.modPow(power, prime)
        // True when the root's parity disagrees with the prefix: prefix 3 needs an odd y, and any
        // other prefix is treated as even. p − y flips parity because p is odd; for example,
        // prefix 2 with a root of 7 gives p − 7.
        val yFromCompressed = if (yBit == 3.toByte()) !y.testBit(0) else y.testBit(0)
        if (yFromCompressed) {
            y = prime.subtract(y)
        }

        val ecPoint = ECPoint(pubKeySpecXBigInt, y)

        // 构建 ECPublicKeySpec 并生成公钥
        val publicKeySpec = ECPublicKeySpec(ecPoint, parameters)
        return keyFactory.generatePublic(publicKeySpec)
    }
}
