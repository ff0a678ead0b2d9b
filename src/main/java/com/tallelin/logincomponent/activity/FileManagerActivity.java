/*
 * Shows the logged-in user's stored attachments in a list under a titled bar. The user id from the
 * login preferences selects which AttachDb is read. The list is loaded once in onCreate and does
 * not refresh on its own; FileManagerListAdapter gets the data and this activity.
 */
package com.tallelin.logincomponent.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.ui.JHTopTitle;
import com.tallelin.logincomponentinterface.dbfile.AttachDb;
import com.pelmedor.commonlib.cpluslogincomponent.R;

/**
 * 附件管理: the current user's attachments kept on the device; a row's delete button removes it.
 */
public class FileManagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filemanager_activity);
        JHTopTitle title = (JHTopTitle) findViewById(R.id.my_top);
        title.setText(0, getString(R.string.filemanager_title));
        title.getWidget(1).setOnDefaultClickListener(View.VISIBLE);
        // The user id must be read before the list is built, because AttachDb is opened per user.
        String userId = CPlusLoginResultSharePreference.getInstance(getApplicationContext()).getUserId();
        ListView list = (ListView) findViewById(R.id.filemanager_lv);
        list.setAdapter(new FileManagerListAdapter(AttachDb.getInstance(this, userId).getAllData(), this));
    }
}
