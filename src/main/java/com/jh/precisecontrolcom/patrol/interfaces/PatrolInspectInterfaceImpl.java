/*
 * Starts the patrol photo screen through an explicit intent built from a class name string,
 * passing the store id, the option content and the type as extras.
 */
package com.jh.precisecontrolcom.patrol.interfaces;

import android.content.Context;
import android.content.Intent;

/**
 * Entry points into the patrol screens.
 */
public class PatrolInspectInterfaceImpl {
    /** The patrol photo screen; it is not part of this app's build. */
    private static final String PHOTO_ACTIVITY = "com.jh.precisecontrolcom.patrol.activity.PatrolSelfOptionPhotoActivity";

    /** Opens the photo screen of an inspection option of a store; content is the option's detail JSON. */
    public void gotoPatrolSelfOptionPhotoActivity(Context context, String storeId, String content, int type) {
        Intent intent = new Intent();
        // The class is resolved only when the activity starts. If no activity with that name is
        // declared, startActivity throws ActivityNotFoundException.
        intent.setClassName(context, PHOTO_ACTIVITY);
        intent.putExtra("storeId", storeId);
        intent.putExtra("content", content);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
