/*
 * Carries one counts answer; readers go through getDto().getPageCount(), and either step may
 * return null.
 */
package com.pelmedor.jc6native.event;

import com.pelmedor.jc6native.domain.GetTurnsFigureAndPgCtIcnLnkDto;

/**
 * New red-dot counts for the module tiles.
 */
public class RedDotEvent {
    private GetTurnsFigureAndPgCtIcnLnkDto dto;

    public GetTurnsFigureAndPgCtIcnLnkDto getDto() {
        return dto;
    }

    public void setDto(GetTurnsFigureAndPgCtIcnLnkDto dto) {
        this.dto = dto;
    }
}
