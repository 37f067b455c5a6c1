package com.yl.videoclip.utils.aes;

/**
 * Guards the app's hidden strings (the ad list). No key ships with this build, so nothing is
 * encrypted or decrypted: both give null and the callers' fallbacks run.
 */
public class AESSecurityUtil {

    /**
     * Made once when the class loads, so getInstance needs no locking.
     */
    private static final AESSecurityUtil instance = new AESSecurityUtil();

    public static AESSecurityUtil getInstance() {
        return instance;
    }

    public String encrypt(String content) {
        return null;
    }

    public String decrypt(String content) {
        return null;
    }
}
