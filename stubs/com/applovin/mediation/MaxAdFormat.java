// Stand-in for AppLovin MAX (an ad service, not rebuilt here): the banner format and its size in dp.
package com.applovin.mediation;

import android.content.Context;

public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat(320, 50);

    private final int width;
    private final int height;

    private MaxAdFormat(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Size getAdaptiveSize(Context context) {
        return new Size(width, height);
    }

    public static final class Size {
        private final int width;
        private final int height;

        Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
