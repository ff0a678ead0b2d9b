/*
 * Wraps the account-change data; the field name ChangeAccountDTO becomes its key in the serialized
 * body.
 */
package com.jh.common.regisiter.bean;

/**
 * Body of the SMS security code request.
 */
public class SecurityCodeReqestDTO {
    private ChangeAccountAuthCodeNewDTO ChangeAccountDTO;

    public void setChangeAccountDTO(ChangeAccountAuthCodeNewDTO changeAccountDTO) {
        this.ChangeAccountDTO = changeAccountDTO;
    }
}
