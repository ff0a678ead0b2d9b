package com.jh.organization.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OrganDBHelper extends SQLiteOpenHelper {
    private static OrganDBHelper instance;
    private static SQLiteDatabase db;

    private SQLiteDatabase myDataBase = null;

    private static final int DB_VERSION = 1;
    private static String DB_PATH;
    private static String DB_NAME = "ComOrganization.db";

    public static String tableName = "WidelyOrganMsg";

    private OrganDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    // 获取单例
    public static OrganDBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (OrganDBHelper.class) {
                if (instance == null) {
                    instance = new OrganDBHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void close() {
        if (myDataBase != null)
            myDataBase.close();

        super.close();
    }

    public SQLiteDatabase getDb() {
        if(db == null){
            db = getWritableDatabase();
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(CREATE_TABLE_SQL);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 重写升级方法
     **/
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static final String CREATE_TABLE_SQL = "create table IF NOT EXISTS "
            + tableName
            + "(ID Integer PRIMARY KEY autoincrement, releaseId varchar(50), senduserId varchar(50), userId varchar(50), mesTime varchar(50), tip varchar(50),title varchar(50),nickName varchar(50),userImg varchar(50),subDate varchar(50),content varchar(500),attachList varchar(500),flag varchar(50),roleName varchar(50)"
            + "," +
            "isBtn varchar(50),totalCount varchar(50),btnState varchar(50)," +
            "linkUrlInfo varchar(500),addressInfo varchar(500))";


}
