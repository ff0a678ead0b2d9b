package com.jh.amapcomponent.supermap.mode.requset;

/**
 * Base of the map requests (ChangeMapRequest); holds nothing of its own.
 */
public class MapBaseRequest {
}
