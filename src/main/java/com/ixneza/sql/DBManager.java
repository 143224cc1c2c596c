package com.ixneza.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.sql.utils.UploadCacheUtil;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This is a SQLiteDatabase class manager
 */
public class DBManager {
	
	/** The constant DB_VERSION defines the version of the current database */
    private static int DB_VERSION      = 63;
    
    /** the database name */
    private static String dbname;
    /** old database version */
    private static int  oldVersion     =0;
    /** the instance of the DBManager class */
    private static DBManager mDBManagerInstance = null;
    /** the instance of the SQLiteDatabase class */
    private static SQLiteDatabase mSQLiteDB   = null;
    /** the instance of the Context class */
    private Context mContext = null;
    private File file;
    private static final int BUFFER_SIZE = 1024;
    
    public static SQLiteDatabase getSQLiteDB(){
        return mSQLiteDB;
    }
    
	/**
	 * This only raises the version. A lower value is ignored, so DB_VERSION never goes down.
	 */
	public static void setDatebaseVersion(int version) {
		if(version > DB_VERSION) {
		    DB_VERSION = version;
		}
	}
	
    /**
     * This onUpgrade() method will drop all tables and create them again.
     */
    public void onUpgrade(){
        // Each table is dropped by name, then onCreate recreates them all and stores the new
        // version.
        operateTable(mSQLiteDB,"DROP TABLE IF EXISTS");
        onCreate();
    }


    public void onCreate() {
        operateTable(mSQLiteDB,"");
        // Storing the version here makes the next start take the unchanged branch in the
        // constructor.
        PreferenceUtils.setPrefInt(mContext, "database_version", DB_VERSION); 
    }

    /**
     * This method is to get Instance of the DBMangaer class
     * @param ctx
     * @return an instance of the DBManager class
     */
    public static DBManager getInstance(Context ctx){
        if(mDBManagerInstance==null){
            synchronized(DBManager.class){
                if( mDBManagerInstance==null ){
                    // The application context is used so the singleton does not keep an Activity
                    // alive.
                    mDBManagerInstance = new DBManager(ctx.getApplicationContext());
                }
            }
        }
        return mDBManagerInstance;
    }
    
    /**
     * Constructor <br>
     * @param ctx
     */
    private DBManager(Context ctx){
        mContext   = ctx;
        dbname = XtManager.getInstance().getDBName();
        // This is 0 when nothing is stored yet, which on a first run makes DB_VERSION > oldVersion
        // and forces a fresh copy of the resource file.
        oldVersion = PreferenceUtils.getPrefInt(ctx, "database_version", 0);
        mSQLiteDB = openDatabase(dbname);
        // openDatabase returns null after any caught exception. Table setup is then skipped and
        // mSQLiteDB stays null.
        if(mSQLiteDB != null) {
            /**
             * The version is unchanged
             */
            if( DB_VERSION == oldVersion){
                // With the same version, the create statements run again over the existing tables.
                // A failure on any one table is caught in operateTable.
                onCreate();
            }
            /**
             * The version has changed
             */
            else {
                // With a differing version, higher or lower, every table is dropped and recreated,
                // so their rows are lost.
                onUpgrade();
            }
        }
    }
    
    /**
     * This method is to open database
     * 
     * @param dbfile
     *             - the database file
     * @return an instance of SQLiteDatabase class
     */
    private SQLiteDatabase openDatabase(String dbfile) {
        SQLiteDatabase database = null;
        try {
            file = new File(dbfile);
            // The existing file is deleted only when the version rose. The copy below then runs
            // because the file is gone.
            L.e("DB_VERSION = "+DB_VERSION+",oldVersion = "+oldVersion);
            	/*删除 存在的bd文件 */
            	if(DB_VERSION > oldVersion&&file.exists()) {
            		L.e("file.delete()");
            		file.delete();
            	}
            	
                // The copy runs only when no file exists, so a file kept from the same or a newer
                // stored version is reused as is.
                if (!file.exists()) {
                	/*	read database from resource*/
                    InputStream is = this.mContext.getResources().openRawResource(R.raw.db_mianshiguan);
                    if(is==null){
                    	L.e("R.raw.db_mianshiguan is null");
                    	return database;
                    }
                    /*create new data file */
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(dbfile);
                    byte[] buffer = new byte[BUFFER_SIZE];
                    // read returns -1 at end of stream, which ends the loop.
                    int count = 0;
                    /*write data file */
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                        fos.flush();
                    }
                    fos.close();
                    is.close();
                }
            // This also assigns the static field, so the handle is visible before the
            // constructor's own assignment.
            mSQLiteDB = SQLiteDatabase.openOrCreateDatabase(dbfile,null);
            database = mSQLiteDB;
        } catch (FileNotFoundException exception) {
            exception.printStackTrace();
        } catch (IOException exception) {
            exception.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is null when any exception was caught above.
        return database;
    }
    
    /**
     * This method will change table by given actionString
     * @param db
     * @param actionString
     *              - the createor or drop value 
     *              - the both value will affect the table name
     */
    public  void operateTable(SQLiteDatabase db, String actionString){
        // Each table is handled on its own. An exception from one is printed and the loop goes on
        // with the next.
        Class<DatabaseColumn>[] columnsClasses = DatabaseColumn.getSubClasses();
        for (int i = 0; i < columnsClasses.length; i++) {
            try {
                DatabaseColumn columns = columnsClasses[i].newInstance();
                // A null action also takes the create branch. Non-empty text is prefixed to the
                // table name, e.g. "DROP TABLE IF EXISTS upload_cache".
                if(!"".equals(actionString) && actionString!=null){
                    db.execSQL(actionString+" "+columns.getTableName());
                }else{
                    db.execSQL(columns.getTableCreateor()); 
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This method will insert new value 
     * @param Table_Name
     * @param values
     * @return the row id of the new row
     */
    public long insert(String Table_Name, ContentValues values) {
        // The handle is reopened lazily when null, as in update, query, rawQuery and ExecSQL.
        if(mSQLiteDB == null){
            mSQLiteDB = openDatabase(dbname);
        }
        return mSQLiteDB.insert(Table_Name, null, values);
    }

    /**
     * This method will delete sth in this database by its id
     * @param Table_Name
     * @param id
     * @return the number of rows deleted
     */
    public int delete(String Table_Name, int id) {
        if(mSQLiteDB == null){
            mSQLiteDB = openDatabase(dbname);
        }
        return mSQLiteDB.delete(Table_Name, "_id=?", new String[] { String.valueOf(id) });
    }
    
    /**
     * delete database table sth. 
     * @param table
     * @param whereClause
     * @param whereArgs
     * @return {int}
     */
    public synchronized int delete(String table, String whereClause, String[] whereArgs) {
        // Unlike the other operations, this one does no reopen when the handle is null.
        return mSQLiteDB.delete(table, whereClause, whereArgs);
    }

    /**
     * This method will update the database
     * @param Table_Name
     * @param values 
     * @param WhereClause
     * @param whereArgs 
     * @return {int}
     */
    public int update(String Table_Name, ContentValues values, String WhereClause, String[] whereArgs) {
        if(mSQLiteDB == null){
            mSQLiteDB = openDatabase(dbname);
        }
        return mSQLiteDB.update(Table_Name, values, WhereClause, whereArgs);
    }

    /**
     * This method will query the table
     * @param Table_Name
     * @param columns 
     * @param whereStr
     * @param whereArgs
     * @return the cursor 
     */
    public Cursor query(String Table_Name, String[] columns, String whereStr, String[] whereArgs) {
        if(mSQLiteDB == null){
            mSQLiteDB = openDatabase(dbname);
        }
        return mSQLiteDB.query(Table_Name, columns, whereStr, whereArgs, null, null, null);
    }

    /**
     * This method will query from a table
     * @param sql
     * @param args
     * @return the cursor 
     */
    public Cursor rawQuery(String sql, String[] args) {
        // This returns null instead of throwing when the reopen or the query fails, so callers
        // must check for null.
        Cursor cursor = null;
        try{
            if(mSQLiteDB == null){
            	
                mSQLiteDB = openDatabase(dbname);
            }
            cursor = mSQLiteDB.rawQuery(sql, args);
        }catch(Exception e){
            e.printStackTrace();
        }
        return cursor;
    }
    /**
     * This method will execute the given SQL statement
     * @param sql
     */
    public void ExecSQL(String sql) {
        if(mSQLiteDB == null){
            mSQLiteDB = openDatabase(dbname);
        }
        mSQLiteDB.execSQL(sql);
    }

    /**
     * This method will close the database 
     */
    public void close() {
        if (mSQLiteDB != null && mSQLiteDB.isOpen()) {
        	// Upload cache rows are cleared first, while the database is still open.
        	UploadCacheUtil.getInstance(mContext).deleteAllShow();
            mSQLiteDB.close();
        }
        // The next getInstance builds a new manager, which reopens the file and runs table setup
        // again.
        mDBManagerInstance = null;
    }

}
