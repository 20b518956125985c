/*
 * Encrypts text with password-based PBEWithMD5AndDES and returns Base64 text. The key string comes
 * from NativeKey, and the salt and iteration count are fixed, so the output can be matched against
 * values made with the same parameters.
 */
package com.tornerex.u00660.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import tornerex.com.keylibrary.NativeKey;

public class CryptoUtil {

    // 서버와 같은 고정 salt, 반복 횟수 (같은 값은 항상 같은 암호문이 된다)
    private static final byte[] SALT = {(byte) 0x43, (byte) 0x76, (byte) 0x95, (byte) 0xc7,
            (byte) 0x5b, (byte) 0xd7, (byte) 0x45, (byte) 0x17};
    private static final int ITERATION_COUNT = 20;

    // 전화번호, 주소 등을 PBE(PBEWithMD5AndDES)로 암호화해 Base64 로 돌려준다.
    public static String encryptoPBE(String text) {
        try {
            // The key is fetched on every call, and its chars feed PBEKeySpec, which derives the
            // DES key together with SALT and ITERATION_COUNT.
            PBEKeySpec keySpec = new PBEKeySpec(new NativeKey().getMyKeyFromNative().toCharArray());
            // The key factory and the cipher must name the same algorithm, or init rejects the
            // key.
            SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");
            cipher.init(Cipher.ENCRYPT_MODE, key, new PBEParameterSpec(SALT, ITERATION_COUNT));
            // UTF-8 fixes the input bytes, and NO_WRAP keeps the Base64 on one line with no
            // newline, so the result can be used directly as a single value.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Checked algorithm errors are wrapped in an unchecked IllegalStateException, so
            // callers face no checked exception, but an uncaught failure ends the calling thread.
            throw new IllegalStateException(e);
        }
    }
}
