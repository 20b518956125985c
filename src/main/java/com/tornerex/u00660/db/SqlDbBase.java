/*
 * Gives the app one shared helper for its local SQLite database and hands out writable or readable
 * connections from it. getInstance builds the object on its first call and returns that same
 * object afterwards. Connections come from the inner SQLiteOpenHelper subclass, which creates the
 * five tables from the SQL in SqlDbConstants the first time the file is made. When the stored
 * version is older, the helper either adds two columns to PUSH or drops and rebuilds every table.
 */
package com.tornerex.u00660.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tornerex.u00660.utils.LogUtil;

public class SqlDbBase {

    private static SqlDbBase instance;

    /**
     * Once the instance exists, the context passed on any later call is ignored.
     */
    public static SqlDbBase getInstance(Context context) {
        if(instance==null) {
            instance = new SqlDbBase(context);
        }
        return instance;
    }

    private OpenHelper openHelper;

    public SqlDbBase(Context context) {
        if(openHelper==null) {
            openHelper = new OpenHelper(context);
        }
    }

    /**
     * The helper opens or creates the database file on first use, and that is when onCreate or
     * onUpgrade runs.
     */
    public SQLiteDatabase getConnectionWrite(){
        return openHelper.getWritableDatabase();
    }
    public SQLiteDatabase getConnectionRead(){
        return openHelper.getReadableDatabase();
    }

    //SQLiteOpenHelper을 상속받아서 생성자를 통해 부모쪽에 생성자를 호출함
    private static class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context) {
            // The file name and version come from SqlDbConstants; a stored version lower than
            // DB_VERSION makes the helper call onUpgrade.
            super(context, SqlDbConstants.DB_NAME, null, SqlDbConstants.DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            LogUtil.i("CREATE SQLITE DATABASE");
            db.execSQL(SqlDbConstants.CREATE_PUSH_TABLE);
            db.execSQL(SqlDbConstants.CREATE_CART_TABLE);
            db.execSQL(SqlDbConstants.CREATE_WORD_TABLE);
            db.execSQL(SqlDbConstants.CREATE_STORE_TABLE);
            db.execSQL(SqlDbConstants.CREATE_CART_BEFORE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogUtil.i("UPGRADE SQLITE DATABASE");
            LogUtil.i("onUpgrade() from " + oldVersion + " to " + newVersion);

            // An upgrade from version 6 keeps existing rows: it only adds the TYPE and USE_IDX
            // text columns to PUSH. It then sets oldVersion to 7 so the drop below is skipped.
            if(oldVersion == SqlDbConstants.DB_3_7_VERSION) {
                db.execSQL("ALTER TABLE "
                        + SqlDbConstants.PUSH_TABLE_NAME + " ADD COLUMN "
                        + SqlDbConstants.PUSH_COLUMN_TYPE + " TEXT");
                db.execSQL("ALTER TABLE "
                        + SqlDbConstants.PUSH_TABLE_NAME + " ADD COLUMN "
                        + SqlDbConstants.PUSH_COLUMN_USE_IDX + " TEXT");
                oldVersion = SqlDbConstants.DB_VERSION_COUPON_PUSH;
            }

            // Any other starting version, for example 5, drops all five tables and rebuilds them,
            // so their stored rows are lost.
            if(oldVersion != SqlDbConstants.DB_VERSION_COUPON_PUSH) {
                LogUtil.i("Destroying old data during upgrade");

                db.execSQL("DROP TABLE IF EXISTS " + SqlDbConstants.PUSH_TABLE_NAME);
                db.execSQL("DROP TABLE IF EXISTS " + SqlDbConstants.CART_TABLE_NAME);
                db.execSQL("DROP TABLE IF EXISTS " + SqlDbConstants.WORD_TABLE_NAME);
                db.execSQL("DROP TABLE IF EXISTS " + SqlDbConstants.STORE_TABLE_NAME);
                db.execSQL("DROP TABLE IF EXISTS " + SqlDbConstants.CART_BEFORE_TABLE_NAME);
                onCreate(db);
            }
        }
    }
}
