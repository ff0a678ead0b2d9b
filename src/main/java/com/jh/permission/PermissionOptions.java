/*
 * Holds a permission array set through Builder and read by PermissionManager. If setPermissions is
 * never called, the array is empty and a request is granted at once.
 */
package com.jh.permission;

/**
 * The permissions of one request.
 */
public class PermissionOptions {
    private final String[] permissions;

    private PermissionOptions(Builder builder) {
        permissions = builder.permissions;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public static class Builder {
        private String[] permissions = new String[0];

        public Builder setPermissions(String... permissions) {
            // The varargs array is stored as passed, not copied; calling with no arguments gives
            // an empty array.
            this.permissions = permissions;
            return this;
        }

        public PermissionOptions build() {
            return new PermissionOptions(this);
        }
    }
}
