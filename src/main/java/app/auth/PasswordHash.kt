package app.auth

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/**
 * A profile keeps its password as "salt:hash" (both Base64): PBKDF2 of the password with a random
 * salt, so the stored value never holds the password itself.
 */
object PasswordHash {
    private const val ITERATIONS = 100000

    fun hash(password: String): String {
        val salt = ByteArray(16)
        SecureRandom().nextBytes(salt)
        return encode(salt) + ":" + encode(derive(password, salt))
    }

    /** True when stored came from hash(password); an empty or any other value never matches. */
    fun matches(password: String, stored: String?): Boolean {
        val parts = stored?.split(":") ?: return false
        return parts.size == 2 && runCatching {
            MessageDigest.isEqual(derive(password, decode(parts[0])), decode(parts[1]))
        }.getOrDefault(false)
    }

    private fun derive(password: String, salt: ByteArray): ByteArray =
        SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            .generateSecret(PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 256)).encoded

    private fun encode(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.NO_WRAP)

    private fun decode(text: String) = Base64.decode(text, Base64.NO_WRAP)
}
