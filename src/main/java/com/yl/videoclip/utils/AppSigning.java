/*
 * Reads this app's signing certificate from the package manager and returns its SHA-1 digest as
 * uppercase hex pairs joined by colons. Any exception on the way is printed and gives null, as
 * does a package that reports no signatures.
 */
package com.yl.videoclip.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class AppSigning {

    /**
     * SHA1 of the app's signing certificate, as colon-separated hex; null when the package has no
     * signature.
     */
    public static String getSha1(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            // Only the first signature is hashed, so a package with several certificates yields
            // the fingerprint of the first one listed.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(":");
                }
                // %02X pads each byte to two uppercase digits, so byte 0x0A becomes "0A". The
                // 20-byte SHA-1 digest gives 20 pairs joined by 19 colons.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
