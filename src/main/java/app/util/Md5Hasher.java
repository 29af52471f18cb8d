/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or an empty string if the
 * platform offers no MD5 implementation.
 */
package app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {

    public static String md5(String input) {
        String result = "";

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that charset.
            digest.update(input.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte digestByte : messageDigest) {
                // Masking with 0xFF turns a negative byte such as -1 into 255, giving ff, and the
                // loop below pads single digits so 0x0A becomes 0a.
                String digestHexString = Integer.toHexString(0xFF & digestByte);
                while (digestHexString.length() < 2) {
                    digestHexString = "0" + digestHexString;
                }
                hexString.append(digestHexString);
            }
            result = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return result;
    }

}
