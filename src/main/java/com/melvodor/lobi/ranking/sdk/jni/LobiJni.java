/*
 * Signs score submissions with SHA-256. init fixes the app key from a constant and the package
 * name, and sign joins the six values and that key with ":", hashing the UTF-8 bytes.
 */
package com.melvodor.lobi.ranking.sdk.jni;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * スコア送信の署名。sign() は送信する値をアプリの鍵 (秘密鍵とパッケージ名) とともに ":" でつなぎ、
 * その SHA-256 の 16 進表記を返す。ランキングサーバーは同じ規則で検証する。
 */
public final class LobiJni {
    private static final String SECRET = "d423c0760a160634aae9";

    /**
     * Stays null until init runs; calling sign before init makes the joined string end in "null".
     */
    private static String sKey;

    /** SDK の初期化で呼ばれ、鍵をこのアプリのものにする。 */
    public static void init(Context context) {
        sKey = SECRET + ":" + context.getPackageName();
    }

    public static String sign(String token, String rankingId, String score, String date, String version, String nonce) {
        // The field order and separator must match the server's rule exactly, or every signature
        // fails.
        final String joined = token + ":" + rankingId + ":" + score + ":" + date + ":" + version + ":" + nonce + ":" + sKey;
        try {
            final byte[] digest = MessageDigest.getInstance("SHA-256").digest(joined.getBytes("UTF-8"));
            final StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes from sign-extending, so each of the 32
                // digest bytes gives exactly two hex digits: 64 characters in all.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 and UTF-8 are required on every Java platform, so these paths are wrapped as
            // unchecked errors.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
