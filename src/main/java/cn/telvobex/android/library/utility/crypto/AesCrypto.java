/*
 * Encrypts and decrypts byte arrays with AES under a key rebuilt on every call from one fixed seed
 * string. generateKeyString turns the seed into Base64 key text, choosing how by Android API
 * level. encrypt and decrypt take that text's bytes through a_2.b, wrap the result as an AES key
 * and run a Cipher in the matching mode. Both directions derive the key the same way, so data from
 * encrypt can be read back by decrypt on the same API-level branch.
 */
package cn.telvobex.android.library.utility.crypto;

import android.os.Build;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import a.a.a.a_2;

/**
 * AES安全编码工具类
 */

public final class AesCrypto {

    /**
     * Returns the Base64 text of 128 bits of key material. On API 28 and up a non-empty seed gives
     * the first 16 bytes of its SHA-256 digest. Below that, a SHA1PRNG SecureRandom is seeded
     * before KeyGenerator draws from it. An empty seed gets an unseeded SecureRandom instead, so
     * each call differs.
     */
    private static  String generateKeyString(final String seed) throws NoSuchAlgorithmException,
            NoSuchProviderException {
        final KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom random = null;
        if (!"".equals(seed)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Android 9 has no "Crypto" provider: the key is the seed's SHA-256, cut to 128 bits
                return Base64Encoder.encodeToString(Arrays.copyOf(
                        MessageDigest.getInstance("SHA-256").digest(seed.getBytes()), 16));
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // API 17 to 27 asks for the "Crypto" provider by name; if it is absent,
                // NoSuchProviderException propagates to the caller.
                random = SecureRandom.getInstance("SHA1PRNG", "Crypto");
            }
            else {
                random = SecureRandom.getInstance("SHA1PRNG");
            }
            random.setSeed(seed.getBytes());
        }
        else {
            random = new SecureRandom();
        }
        // init must run before generateKey; getEncoded then yields the 16 raw key bytes that are
        // Base64-encoded for the caller.
        kgen.init(128, random);
        final SecretKey skey = kgen.generateKey();
        final byte[] raw = skey.getEncoded();
        return Base64Encoder.encodeToString(raw);
    }

    public static byte[] encrypt(final byte[] byteContent) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // The Base64 text's bytes, not decoded key bytes, go through a_2.b, and whatever comes
        // back is used as the AES key. Its length must be one AES accepts, or cipher.init throws
        // InvalidKeyException.
        final byte[] enCodeFormat = toSecretKey(
                a_2.b(generateKeyString("FE<>*^dk%73h43@7643cww123").getBytes()))
                        .getEncoded();
        final SecretKeySpec key = new SecretKeySpec(enCodeFormat, "AES");
        // A bare "AES" transformation leaves mode and padding to the provider's defaults; decrypt
        // uses the same string so both sides agree on one device.
        final Cipher cipher = Cipher.getInstance("AES");// 创建密码器
        cipher.init(Cipher.ENCRYPT_MODE, key);// 初始化
        return cipher.doFinal(byteContent);
    }

    public static byte[] decrypt(final byte[] content) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // Rebuilds exactly the key encrypt uses; doFinal can throw BadPaddingException or
        // IllegalBlockSizeException for content not produced under it.
        final byte[] enCodeFormat = toSecretKey(
                a_2.b(generateKeyString("FE<>*^dk%73h43@7643cww123").getBytes()))
                        .getEncoded();
        final SecretKeySpec key = new SecretKeySpec(enCodeFormat, "AES");
        final Cipher cipher = Cipher.getInstance("AES");// 创建密码器
        cipher.init(Cipher.DECRYPT_MODE, key);// 初始化
        return cipher.doFinal(content);
    }

    /**
     * Wraps the raw bytes as an AES key spec without checking their length.
     */
    private static Key toSecretKey(final byte[] key) {
        return new SecretKeySpec(key, "AES");
    }
}
