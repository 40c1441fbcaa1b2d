/*
 * Hashes text for request signatures and builds the shared signature tail of key and timestamp.
 */
package com.ralratra.ReadCloud.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 接口签名用的 MD5
 */
public class Md5 {

    //返回 32 位小写十六进制 MD5
    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero digits, so a digest whose first byte is 0x0a prints as
            // 31 hex digits; %032x pads it back to 32.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is rethrown unchecked, so callers need no try block.
            throw new RuntimeException(e);
        }
    }

    //签名串公共的尾部：密钥和时间戳
    public static String append_params() {
        return "&skey=SKEY_PLACEHOLDER&ts=" + HelpUtils.getTime();
    }
}
