package cn.torretia.newmymvpkotlin.api.liyaoapi.aes;

import android.util.Base64;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the advert server's key and IV; the result is base64 text.
 */
public class FH_CipherUtilWithPHP {
    private static final byte[] KEY = "fhad2024tidekey!".getBytes();
    private static final byte[] IV = "0102030405060708".getBytes();

    public String encrypt(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
