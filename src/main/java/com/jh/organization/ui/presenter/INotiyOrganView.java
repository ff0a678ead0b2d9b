package com.jh.organization.ui.presenter;

import com.jh.organization.message.MessageDTO;
import com.jh.precisecontrolcom.patrol.model.res.ResExamineInspect;

import java.util.List;

public interface INotiyOrganView {

    void refreshData(List<MessageDTO> list);

    /**
     * First flag shows the network-error view, the second the empty view.
     */
    void setNetState(boolean isNetErrorVisibility, boolean isEmptyVisibility);

    void requestInspectOptionDetailInfSuccess(ResExamineInspect inspect);
}
