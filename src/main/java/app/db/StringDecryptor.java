/*
 * Decodes a Base64 string and decrypts it with DES under a fixed key, returning the UTF-8 text, or
 * null when decoding or decryption throws.
 */
package app.db;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class StringDecryptor {
    public static String decrypt(String message) {
        SecretKey key;
        String decryptedText = null;
        try {
            key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("phrasebk".getBytes("UTF8")));

            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");//cipher is not thread safe
            // Base64 decoding happens before the cipher is initialised; malformed input ends in
            // the catch and yields null.
            byte[] plainTextPwdBytes = android.util.Base64.decode(message, android.util.Base64.DEFAULT);
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, key);
            decryptedText = new String(cipher.doFinal(plainTextPwdBytes), "UTF8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptedText;
    }
}
