package com.dratatix.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The base of every request: the server needs no field beyond those that the caller adds.
 */
public class API {

    public static String toBase64(String input) {
        return Base64.encodeToString(input.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
