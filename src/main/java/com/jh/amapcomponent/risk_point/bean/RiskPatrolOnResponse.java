/*
 * Only Content is named for Gson; the nested beans' fields have no @SerializedName, so their keys
 * match the field names. When isHasUnfinished is true, the other fields carry the earlier walk to
 * continue from.
 */
package com.jh.amapcomponent.risk_point.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The record that the start request opened, or the user's unfinished one at the point with the
 * walk so far.
 */
public class RiskPatrolOnResponse {
    @SerializedName("Content")
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String recordId;
        /**
         * True when the answer is an earlier unfinished record rather than a new one.
         */
        private boolean isHasUnfinished;
        /** "HH:MM:SS". */
        private String useTime;
        private double distance;
        private int stepNumber;
        /**
         * The walked points of that record, as latitude and longitude pairs.
         */
        private List<PatrolLocationsBean> patrolLocations;

        public String getRecordId() {
            return recordId;
        }

        public boolean isIsHasUnfinished() {
            return isHasUnfinished;
        }

        public String getUseTime() {
            return useTime;
        }

        public double getDistance() {
            return distance;
        }

        public int getStepNumber() {
            return stepNumber;
        }

        public List<PatrolLocationsBean> getPatrolLocations() {
            return patrolLocations;
        }

        /**
         * Only the coordinates of each stored point.
         */
        public static class PatrolLocationsBean {
            private double latitude;
            private double longitude;

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }
        }
    }
}
