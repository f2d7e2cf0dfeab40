/*
 * Page scale limits: full size, 90% size, and their 0.1 difference.
 */
package com.dratatix.util;

public class EnchantedPagerConstants {
    public static final float BIG_SCALE = 1.0f;
    public static final float SMALL_SCALE = 0.9f;
    public static final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;
}
