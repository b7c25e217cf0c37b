package com.pelrotia.coreapi;

public final class R {
    private R() {
    }

    public static final class style {
        private style() {
        }

        public static int Theme_KmDisplay_Window = 0x64110289;
    }
}
