/*
 * Each request has a success method receiving the parsed answer and a fail method receiving a
 * message.
 */
package com.jh.amapcomponent.risk_point.presenter;

import com.jh.amapcomponent.risk_point.bean.RiskPatrolLocationResponse;
import com.jh.amapcomponent.risk_point.bean.RiskPatrolOffResponse;
import com.jh.amapcomponent.risk_point.bean.RiskPatrolOnResponse;

/**
 * The patrol screen, told the answers to the record's start, location and end requests.
 */
public interface IRiskPatrolView {
    void onRecordOnSuccess(RiskPatrolOnResponse result);

    void onRecordOnFail(String errorMessage);

    /**
     * A success may still carry Code "2", meaning the patrol has ended.
     */
    void onRecordLocationSuccess(RiskPatrolLocationResponse result);

    void onRecordLocationFail(String errorMessage);

    void onRecordOffSuccess(RiskPatrolOffResponse result);

    void onRecordOffFail(String errorMessage);
}
