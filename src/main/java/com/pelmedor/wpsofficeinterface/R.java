package com.pelmedor.wpsofficeinterface;

public final class R {
    private R() {
    }


    public static final class string {
        private string() {
        }

        public static final int hello_world = 0x7f1102fa;
        public static final int app_name = 0x7f11008c;
    }
}
