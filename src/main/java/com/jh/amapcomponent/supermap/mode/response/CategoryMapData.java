/*
 * Only nests empty static types, so the innermost type can be named through its outer ones.
 */
package com.jh.amapcomponent.supermap.mode.response;

/**
 * The map category answer; only the nested type that ChangeMapRequest lists is named here.
 */
public class CategoryMapData {

    /**
     * Static, so each level is usable without an outer instance.
     */
    public static class ContentBean {

        public static class MapInfoListBean {

            /** One data type shown on a map. */
            public static class MapDataTypeInfoListBean {
            }
        }
    }
}
