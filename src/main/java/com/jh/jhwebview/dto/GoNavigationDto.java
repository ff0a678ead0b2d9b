package com.jh.jhwebview.dto;

/**
 * A page's navigation request: {"businessJson":{"resultLongitude":..,"resultLatitude":..}}.
 */
public class GoNavigationDto {
    private BusinessJson businessJson;

    public BusinessJson getBusinessJson() {
        return businessJson;
    }

    public static class BusinessJson {
        private double resultLongitude;
        private double resultLatitude;

        public double getResultLongitude() {
            return resultLongitude;
        }

        public double getResultLatitude() {
            return resultLatitude;
        }
    }
}
