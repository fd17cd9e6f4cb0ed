/* Stand-in for the maker's common library AES helper (stubs/: not served by any registry); real AES-128/CBC, Base64 text out. */
package com.pelnemex.wxcastcommonlib.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AESUtils {
    // The stand-in's own key and IV; the receiving side of this stand-in would share them.
    private static final byte[] KEY = "standin-aes-key!".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "standin-aes-iv!!".getBytes(StandardCharsets.UTF_8);

    private AESUtils() {
    }

    public static String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("AES encrypt failed", e);
        }
    }
}
