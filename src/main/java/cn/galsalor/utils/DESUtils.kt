/*
 * Encrypts and decrypts byte arrays with DES, using a key built from the password. Both functions
 * build the key the same way, through DESKeySpec and SecretKeyFactory. They use the provider's
 * default mode and padding for "DES", so decryption needs the same password and provider defaults
 * that were used to encrypt. Exceptions are printed and then passed on to the caller.
 */
package cn.galsalor.utils

import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import kotlin.jvm.JvmStatic

internal object DESUtils {
    /**
     * Lets Java callers write DESUtils.decrypt(...) without going through INSTANCE.
     */
    @JvmStatic
    fun decrypt(src: ByteArray, password: String): ByteArray {
        try {

            // 随机数源
            val sr = SecureRandom()
            // 从原始密匙数据创建DESKeySpec对象
            val dks = DESKeySpec(password.toByteArray())
            // 创建一个密匙工厂，然后用它把DESKeySpec转换成一个SecretKey对象
            val keyFactory = SecretKeyFactory.getInstance("DES")
            // DESKeySpec uses only the first 8 bytes of the password's UTF-8 encoding, and
            // passwords shorter than 8 bytes make it throw InvalidKeyException.
            val key = keyFactory.generateSecret(dks)
            // Cipher对象实际完成解密操作
            val cipher = Cipher.getInstance("DES")
            // 用密匙初始化Cipher对象
            cipher.init(Cipher.DECRYPT_MODE, key, sr)

            // 正式执行解密操作
            return cipher.doFinal(src)

        } catch (e: Exception) {
            // The stack trace is printed for diagnosis, but the exception is still thrown, so
            // callers must handle it.
            e.printStackTrace()
            throw e
        }

        return byteArrayOf()
    }

    @JvmStatic
    fun encrypt(src: ByteArray, password: String): ByteArray {
        try {

            // 随机数源
            val sr = SecureRandom()
            // 从原始密匙数据创建DESKeySpec对象
            val dks = DESKeySpec(password.toByteArray())
            // 创建一个密匙工厂，然后用它把DESKeySpec转换成一个SecretKey对象
            val keyFactory = SecretKeyFactory.getInstance("DES")
            // Same derivation as decrypt, which is why the same password decrypts what this
            // produces.
            val key = keyFactory.generateSecret(dks)
            // Cipher对象实际完成加密操作
            val cipher = Cipher.getInstance("DES")
            // 用密匙初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, key, sr)

            // 正式执行加密操作
            return cipher.doFinal(src)

        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }

        return byteArrayOf()
    }
}
