/*
 * Keeps attachment rows in the attach.db SQLite file through one shared helper. It reads and
 * deletes rows filtered by the userId last passed to getInstance. Each getInstance call overwrites
 * that userId on the shared instance, so getAllData and deleteData act for whichever user was set
 * most recently. The table is created in onCreate at version 1.
 */
package com.tallelin.logincomponentinterface.dbfile;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The attachments kept on the device, one table for all users; an instance works on one user's rows.
 * Table "attachment": fileId, userId, fileTitle, fileType, fileTime, filePath.
 */
public class AttachDb extends SQLiteOpenHelper {
    public static final String TABLE = "attachment";
    private static AttachDb instance;
    private final Context context;
    private String userId;

    private AttachDb(Context context) {
        super(context, "attach.db", null, 1);
        this.context = context;
    }

    public static synchronized AttachDb getInstance(Context context, String userId) {
        Context app = context.getApplicationContext();
        // The helper is tied to the application context. A call that brings a different
        // application context builds a new helper; otherwise the existing one is reused.
        if (instance == null || instance.context != app) {
            instance = new AttachDb(app);
        }
        instance.userId = userId;
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (fileId TEXT PRIMARY KEY, userId TEXT, fileTitle TEXT,"
                + " fileType TEXT, fileTime TEXT, filePath TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The user's attachments, newest first. */
    public List<AttachmentManagerDto> getAllData() {
        List<AttachmentManagerDto> list = new ArrayList<AttachmentManagerDto>();
        Cursor c = getReadableDatabase().query(TABLE, new String[]{"fileId", "fileTitle", "fileType", "fileTime", "filePath"},
                "userId = ?", new String[]{String.valueOf(userId)}, null, null, "fileTime DESC");
        try {
            while (c.moveToNext()) {
                // Cursor indexes follow the projection above (0 fileId, 1 fileTitle, 2 fileType, 3
                // fileTime, 4 filePath), which is also the constructor's argument order.
                list.add(new AttachmentManagerDto(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)));
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            c.close();
        }
        return list;
    }

    public void deleteData(String fileId) {
        // Both fileId and userId must match, so this call removes only the current user's row. An
        // unknown id deletes nothing.
        getWritableDatabase().delete(TABLE, "fileId = ? AND userId = ?", new String[]{fileId, String.valueOf(userId)});
    }
}
