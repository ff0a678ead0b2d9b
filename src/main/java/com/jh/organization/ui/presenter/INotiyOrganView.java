package com.jh.organization.ui.presenter;

import com.jh.organization.message.MessageDTO;
import com.jh.precisecontrolcom.patrol.model.res.ResExamineInspect;

import java.util.List;

public interface INotiyOrganView {

    void refreshData(List<MessageDTO> list);

    /**
     * The first flag shows the state view instead of the list; the second picks the network-error
     * text over the no-data text there.
     */
    void setNetState(boolean isNoData, boolean isError);

    void requestInspectOptionDetailInfSuccess(ResExamineInspect inspect);
}
