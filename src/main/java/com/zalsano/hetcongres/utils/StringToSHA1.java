/*
 * Hashes the text's UTF-8 bytes with SHA-1 and writes each of the 20 digest bytes as two lowercase
 * hex digits, giving a 40-character string.
 */
package com.zalsano.hetcongres.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The SHA-1 of a text, in hex.
 */
public class StringToSHA1 {

    public static String SHA1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
