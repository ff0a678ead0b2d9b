package com.jh.liveinterface.dto;

/**
 * The store filter that ChangeMapRequest and ChangeMapCommonData carry.
 */
public class NearFilterData {
}
