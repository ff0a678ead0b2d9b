/*
 * Gson model for the response to the bottom risk panel query. It shares the same envelope keys as
 * the grid response but is its own class, with the payload held in a different ContentDTO. That
 * payload describes one check point: its name, the responsible person, the last check's person,
 * phone, date and result, the current task status, the check frequency, the risk type, and two
 * link strings for checking and reporting. Every payload value is a String, so no dates or numbers
 * are parsed here.
 */
package com.jh.amapcomponent.supermap.mode.response;

import com.google.gson.annotations.SerializedName;

public class AmapBottomRiskResponse {

    @SerializedName("Message")
    private String message;
    /**
     * Reads false when the key is missing, as Gson leaves the primitive at its default.
     */
    @SerializedName("IsSuccess")
    private boolean isSuccess;
    @SerializedName("Code")
    private String code;
    @SerializedName("Data")
    private String data;
    @SerializedName("Detail")
    private String detail;
    /**
     * Null when "Content" is absent, so the getters of ContentDTO can only be reached after a null
     * check.
     */
    @SerializedName("Content")
    private ContentDTO content;

    public ContentDTO getContent() {
        return content;
    }

    public void setContent(ContentDTO content) {
        this.content = content;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * This ContentDTO is a separate type from AmapBottomGrilResponse.ContentDTO. All eleven fields
     * are strings and any of them stays null when its key is missing.
     */
    public static class ContentDTO {

        @SerializedName("Pointname")
        private String pointname;
        /**
         * The annotation strings must match the server's key spelling character for character;
         * changing one would leave that field null.
         */
        @SerializedName("Responsiblepersion")
        private String responsiblepersion;
        @SerializedName("Lastcheckpersion")
        private String lastcheckpersion;
        /**
         * The date is kept as the raw string from the JSON. Any formatting or comparison has to
         * parse it first.
         */
        @SerializedName("Lastcheckdate")
        private String lastcheckdate;
        @SerializedName("Currtaskstatus")
        private String currtaskstatus;
        @SerializedName("Lastcheckresult")
        private String lastcheckresult;
        @SerializedName("Checkfrequency")
        private String checkfrequency;
        @SerializedName("Risktype")
        private String risktype;
        /**
         * Both link strings are stored exactly as received, with no check that they are well
         * formed.
         */
        @SerializedName("CheckUrl")
        private String checkUrl;
        @SerializedName("ReportUrl")
        private String reportUrl;
        @SerializedName("LastcheckpersionPhone")
        private String lastcheckpersionPhone;

        public String getLastcheckpersionPhone() {
            return lastcheckpersionPhone;
        }

        public void setLastcheckpersionPhone(String lastcheckpersionPhone) {
            this.lastcheckpersionPhone = lastcheckpersionPhone;
        }

        public String getReportUrl() {
            return reportUrl;
        }

        public void setReportUrl(String reportUrl) {
            this.reportUrl = reportUrl;
        }

        public String getLastcheckpersion() {
            return lastcheckpersion;
        }

        public void setLastcheckpersion(String lastcheckpersion) {
            this.lastcheckpersion = lastcheckpersion;
        }

        public String getResponsiblepersion() {
            return responsiblepersion;
        }

        public void setResponsiblepersion(String responsiblepersion) {
            this.responsiblepersion = responsiblepersion;
        }

        public String getLastcheckdate() {
            return lastcheckdate;
        }

        public void setLastcheckdate(String lastcheckdate) {
            this.lastcheckdate = lastcheckdate;
        }

        public String getLastcheckresult() {
            return lastcheckresult;
        }

        public void setLastcheckresult(String lastcheckresult) {
            this.lastcheckresult = lastcheckresult;
        }

        public String getCheckfrequency() {
            return checkfrequency;
        }

        public void setCheckfrequency(String checkfrequency) {
            this.checkfrequency = checkfrequency;
        }

        public String getRisktype() {
            return risktype;
        }

        public void setRisktype(String risktype) {
            this.risktype = risktype;
        }

        public String getCurrtaskstatus() {
            return currtaskstatus;
        }

        public void setCurrtaskstatus(String currtaskstatus) {
            this.currtaskstatus = currtaskstatus;
        }

        public String getPointname() {
            return pointname;
        }

        public void setPointname(String pointname) {
            this.pointname = pointname;
        }

        public String getCheckUrl() {
            return checkUrl;
        }

        public void setCheckUrl(String checkUrl) {
            this.checkUrl = checkUrl;
        }
    }
}
