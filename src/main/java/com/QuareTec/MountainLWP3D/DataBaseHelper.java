/*
 * OrmLite helper for the local app.db database at version 1, holding the SettingInfo table and
 * handing out a cached runtime-exception DAO for it. Table configuration comes from the raw
 * db_config resource.
 */
package com.QuareTec.MountainLWP3D;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.QuareTec.MountainLWP3D.Entity.SettingInfo;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

public class DataBaseHelper extends OrmLiteSqliteOpenHelper {


    private Dao<SettingInfo, Integer> settingDao = null;
    private RuntimeExceptionDao<SettingInfo, Integer> settingRuntimeDao = null;

    public DataBaseHelper(Context context) {
        super(context, "app.db", null, 1,
                R.raw.db_config);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // Errors are printed and not rethrown.
            TableUtils.createTable(connectionSource, SettingInfo.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource,
                          int i, int i1) {
        try {

            // Any version change drops the table (the true flag ignores errors if it is absent)
            // and recreates it, so stored settings are lost.
            TableUtils.dropTable(connectionSource, SettingInfo.class, true);
            onCreate(sqLiteDatabase, connectionSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RuntimeExceptionDao<SettingInfo, Integer> getSettingRuntimeDao() {
        // Created on first use and reused afterwards; its methods throw unchecked exceptions
        // instead of SQLException.
        if (settingRuntimeDao == null) {
            settingRuntimeDao = getRuntimeExceptionDao(SettingInfo.class);
        }
        return settingRuntimeDao;
    }



}
