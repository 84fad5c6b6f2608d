package com.bumptech.glide;

/**
 * The app's ordinal helper: codes count from 1 (trades, test types, security modes), ordinals from 0.
 */
public final class i_2 {
    public static int a(int code) {
        return code - 1;
    }
}
