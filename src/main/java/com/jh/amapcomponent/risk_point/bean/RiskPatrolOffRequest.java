package com.jh.amapcomponent.risk_point.bean;

/**
 * Closes a patrol record with the walk's totals and the last location: the same
 * fields as RiskPatrolLocationRequest.
 */
public class RiskPatrolOffRequest extends RiskPatrolLocationRequest {
}
