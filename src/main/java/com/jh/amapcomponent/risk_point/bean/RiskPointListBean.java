/*
 * Holds one paged risk-point response as Gson deserializes it. The top-level fields carry the
 * result flag, code, message, page count and two loosely typed payloads. Content groups the points
 * by status, and each ContentDTO owns its own list of PointListDTO entries. Data flows one way,
 * from JSON into these fields, and callers read it back through the getters; the setters only
 * overwrite fields, and nothing checks or links values across levels. Every numeric and flag field
 * is a wrapper type, so any key missing from the JSON leaves it null.
 */
package com.jh.amapcomponent.risk_point.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RiskPointListBean {

    @SerializedName("Message")
    private String message;
    /**
     * Boolean wrapper: if IsSuccess is absent or null, getIsSuccess() returns null, and unboxing
     * it in a condition such as if (bean.getIsSuccess()) throws NullPointerException, which a test
     * like Boolean.TRUE.equals(...) avoids.
     */
    @SerializedName("IsSuccess")
    private Boolean isSuccess;
    @SerializedName("Code")
    private String code;
    /**
     * Declared as Object, so Gson fills it with whatever shape the JSON holds: a LinkedTreeMap for
     * an object, an ArrayList for an array, a String, a Double for any number, or null. Callers
     * must check the runtime type before casting.
     */
    @SerializedName("Data")
    private Object data;
    @SerializedName("Detail")
    private Object detail;
    /**
     * PageCount is stored as sent; nothing here relates it to the size of content.
     */
    @SerializedName("PageCount")
    private Integer pageCount;
    /**
     * One ContentDTO per status group; null rather than an empty list when the key is missing, and
     * an empty list when the JSON array is empty.
     */
    @SerializedName("Content")
    private List<ContentDTO> content;

    /**
     * Returns the held list itself, so edits made through it change this bean; guard for null
     * before iterating.
     */
    public List<ContentDTO> getContent() {
        return content;
    }

    public void setContent(List<ContentDTO> content) {
        this.content = content;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getDetail() {
        return detail;
    }

    public void setDetail(Object detail) {
        this.detail = detail;
    }

    public Integer getPageCount() {
        return pageCount;
    }

    public void setPageCount(Integer pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Groups points under one status: pointStatus is the numeric value, pointStatusDesc its text,
     * pointCount a count sent by the server, and pointList the points themselves.
     */
    public static class ContentDTO {

        @SerializedName("PointStatus")
        private Integer pointStatus;
        @SerializedName("PointStatusDesc")
        private String pointStatusDesc;
        /**
         * pointCount is read straight from the JSON and is not derived from pointList, and nothing
         * recomputes it when pointList is replaced through setPointList, so the two can disagree.
         */
        @SerializedName("PointCount")
        private Integer pointCount;
        @SerializedName("PointList")
        private List<PointListDTO> pointList;

        public Integer getPointStatus() {
            return pointStatus;
        }

        public void setPointStatus(Integer pointStatus) {
            this.pointStatus = pointStatus;
        }

        public String getPointStatusDesc() {
            return pointStatusDesc;
        }

        public void setPointStatusDesc(String pointStatusDesc) {
            this.pointStatusDesc = pointStatusDesc;
        }

        public Integer getPointCount() {
            return pointCount;
        }

        public void setPointCount(Integer pointCount) {
            this.pointCount = pointCount;
        }

        public List<PointListDTO> getPointList() {
            return pointList;
        }

        public void setPointList(List<PointListDTO> pointList) {
            this.pointList = pointList;
        }

        public static class PointListDTO {

            private String pointId;
            private String pointName;
            private String pointType;
            /**
             * Task statuses are Integer, so absent values come back null, not 0.
             */
            private Integer currTaskStatus;
            private Integer lastTaskStatus;
            private String roleName;
            private String commCode;
            private String pointGrid;
            /**
             * pointDay is Object, so Gson may give a String, Double, map, list or null depending
             * on what the server sends.
             */
            private Object pointDay;
            private String pointAddr;
            private String pointQuency;
            /**
             * pointPerson and pointPersonStr are filled separately from their own keys; no code
             * here joins the list into the string or keeps them in step.
             */
            private List<String> pointPerson;
            private String pointPersonStr;
            /**
             * The two Object time fields may arrive as any JSON type, while pointLBTime and
             * pointLETime are plain Strings; parsing any of them as dates is left to callers.
             */
            private Object pointBTime;
            private Object pointETime;
            private String pointLBTime;
            private String pointLETime;
            private String pointCycle;
            /**
             * alCount and shCount are independent Integer values; nothing here computes a rate
             * from them.
             */
            private Integer alCount;
            private Integer shCount;
            /**
             * Rates are Double, so a JSON integer such as 1 becomes 1.0; pointRateStr comes from
             * its own key and is not formatted from pointRate.
             */
            private Double pointCtRate;
            private Double pointRate;
            private String pointRateStr;
            private String rePerson;
            private String reTime;
            private String pointUrl;
            private String reportUrl;
            /**
             * reportformId is Object while formId is a String, so the two ids compare equal only
             * if reportformId arrives as a string; a JSON number here becomes a Double.
             */
            private Object reportformId;
            private String formId;
            private String formName;
            private String riskField;
            private String riskValue;
            private String riskText;

            public String getPointId() {
                return pointId;
            }

            public void setPointId(String pointId) {
                this.pointId = pointId;
            }

            public String getPointName() {
                return pointName;
            }

            public void setPointName(String pointName) {
                this.pointName = pointName;
            }

            public String getPointType() {
                return pointType;
            }

            public void setPointType(String pointType) {
                this.pointType = pointType;
            }

            public Integer getCurrTaskStatus() {
                return currTaskStatus;
            }

            public void setCurrTaskStatus(Integer currTaskStatus) {
                this.currTaskStatus = currTaskStatus;
            }

            public Integer getLastTaskStatus() {
                return lastTaskStatus;
            }

            public void setLastTaskStatus(Integer lastTaskStatus) {
                this.lastTaskStatus = lastTaskStatus;
            }

            public String getRoleName() {
                return roleName;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public String getCommCode() {
                return commCode;
            }

            public void setCommCode(String commCode) {
                this.commCode = commCode;
            }

            public String getPointGrid() {
                return pointGrid;
            }

            public void setPointGrid(String pointGrid) {
                this.pointGrid = pointGrid;
            }

            public Object getPointDay() {
                return pointDay;
            }

            public void setPointDay(Object pointDay) {
                this.pointDay = pointDay;
            }

            public String getPointAddr() {
                return pointAddr;
            }

            public void setPointAddr(String pointAddr) {
                this.pointAddr = pointAddr;
            }

            public String getPointQuency() {
                return pointQuency;
            }

            public void setPointQuency(String pointQuency) {
                this.pointQuency = pointQuency;
            }

            /**
             * Returns the stored list, not a copy, so changes made by the caller show up in this
             * point.
             */
            public List<String> getPointPerson() {
                return pointPerson;
            }

            public void setPointPerson(List<String> pointPerson) {
                this.pointPerson = pointPerson;
            }

            public String getPointPersonStr() {
                return pointPersonStr;
            }

            public void setPointPersonStr(String pointPersonStr) {
                this.pointPersonStr = pointPersonStr;
            }

            public Object getPointBTime() {
                return pointBTime;
            }

            public void setPointBTime(Object pointBTime) {
                this.pointBTime = pointBTime;
            }

            public Object getPointETime() {
                return pointETime;
            }

            public void setPointETime(Object pointETime) {
                this.pointETime = pointETime;
            }

            public String getPointLBTime() {
                return pointLBTime;
            }

            public void setPointLBTime(String pointLBTime) {
                this.pointLBTime = pointLBTime;
            }

            public String getPointLETime() {
                return pointLETime;
            }

            public void setPointLETime(String pointLETime) {
                this.pointLETime = pointLETime;
            }

            public String getPointCycle() {
                return pointCycle;
            }

            public void setPointCycle(String pointCycle) {
                this.pointCycle = pointCycle;
            }

            public Integer getAlCount() {
                return alCount;
            }

            public void setAlCount(Integer alCount) {
                this.alCount = alCount;
            }

            public Integer getShCount() {
                return shCount;
            }

            public void setShCount(Integer shCount) {
                this.shCount = shCount;
            }

            public Double getPointCtRate() {
                return pointCtRate;
            }

            public void setPointCtRate(Double pointCtRate) {
                this.pointCtRate = pointCtRate;
            }

            public Double getPointRate() {
                return pointRate;
            }

            public void setPointRate(Double pointRate) {
                this.pointRate = pointRate;
            }

            public String getPointRateStr() {
                return pointRateStr;
            }

            public void setPointRateStr(String pointRateStr) {
                this.pointRateStr = pointRateStr;
            }

            public String getRePerson() {
                return rePerson;
            }

            public void setRePerson(String rePerson) {
                this.rePerson = rePerson;
            }

            public String getReTime() {
                return reTime;
            }

            public void setReTime(String reTime) {
                this.reTime = reTime;
            }

            public String getPointUrl() {
                return pointUrl;
            }

            public void setPointUrl(String pointUrl) {
                this.pointUrl = pointUrl;
            }

            public String getReportUrl() {
                return reportUrl;
            }

            public void setReportUrl(String reportUrl) {
                this.reportUrl = reportUrl;
            }

            public Object getReportformId() {
                return reportformId;
            }

            public void setReportformId(Object reportformId) {
                this.reportformId = reportformId;
            }

            public String getFormId() {
                return formId;
            }

            public void setFormId(String formId) {
                this.formId = formId;
            }

            public String getFormName() {
                return formName;
            }

            public void setFormName(String formName) {
                this.formName = formName;
            }

            public String getRiskField() {
                return riskField;
            }

            public void setRiskField(String riskField) {
                this.riskField = riskField;
            }

            public String getRiskValue() {
                return riskValue;
            }

            public void setRiskValue(String riskValue) {
                this.riskValue = riskValue;
            }

            public String getRiskText() {
                return riskText;
            }

            public void setRiskText(String riskText) {
                this.riskText = riskText;
            }
        }
    }
}
