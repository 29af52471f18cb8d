/*
 * Encrypts and decrypts strings with one AES key. encrypt draws a fresh IV on every call, so the
 * same text gives a different output each time, and decrypt reads that IV back from the first 16
 * decoded bytes. Anything encrypt returns decrypts to the same text as long as KEY is unchanged.
 */
package app.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Protects what the app stores (the sign-in token at rest): AES-CBC with a random IV put before
 * the cipher text, Base64-encoded. "" stays "", and text that does not decrypt reads as "".
 */
public class AesStringCipher {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final SecretKeySpec KEY = new SecretKeySpec(
            "k3Yq8#Lw0Zr5@Vn2".getBytes(StandardCharsets.UTF_8), "AES");

    public static String encrypt(String plain) {
        if (plain == null || plain.isEmpty()) {
            return "";
        }
        try {
            // 16 bytes is the AES block size, which CBC requires for the IV.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, KEY, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            // NO_WRAP keeps the result on one line with no line breaks, and decrypt decodes with
            // the same flag.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Wrapped as unchecked so callers need no checked-exception handling; encrypt never
            // returns "" for non-empty text.
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String encrypted) {
        if (encrypted == null || encrypted.isEmpty()) {
            return "";
        }
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            // Input of 16 decoded bytes or fewer holds at most the IV and no cipher text, so it
            // reads as "".
            if (in.length <= 16) {
                return "";
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, KEY, new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }
}
