// Stub: stand-in for the Wortise banner size.
package com.wortise.ads;

public final class AdSize {

    public static final AdSize HEIGHT_50 = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
