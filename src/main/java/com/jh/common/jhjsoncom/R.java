package com.jh.common.jhjsoncom;

public final class R {

    private R() {
    }

    public final static class string {
        public final static int app_name = 2131820684;

        private string() {
        }
    }
}
