/*
 * Passes its layout to the Fragment constructor and fills the title view only when the host calls
 * updateView, which needs the view to exist, so calls must come after the view is created and
 * before it is destroyed. The dialog and fromWhere setters only store what the host hands over.
 */
package com.ixririo.audioplay.fragment;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jh.dialog.IDialog;
import com.pelmedor.commonlib.mvpaudioplay.R;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;

/**
 * Shows what NewAudioPlayActivity's player is playing.
 */
public class AudioContentFragment extends Fragment {
    private String fromWhere;
    private IDialog dialog;

    public AudioContentFragment() {
        super(R.layout.audio_content);
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    /** The screen that shows this fragment's dialogs. */
    public void setDialog(IDialog dialog) {
        this.dialog = dialog;
    }

    /** Shows the media the player moved to. */
    public void updateView(MediaDTO currentDTO) {
        ((TextView) getView().findViewById(R.id.audio_content_title)).setText(currentDTO.getTitle());
    }

    /** This fragment has no comment panel, so it never shows one over the screen. */
    public boolean isShowComment() {
        return false;
    }
}
