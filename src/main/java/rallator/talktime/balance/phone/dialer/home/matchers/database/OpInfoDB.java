/*
 * Gives read access to the operator table in opInfo.sqlite, whose schema comes from the copied
 * asset because onCreate and onUpgrade do nothing. Queries run on mDatabase, a read-write handle
 * opened by openDatabase rather than through the helper's own getters. Each getOperator method
 * opens that handle, queries by mccMnc with a bound argument, moves to the first row, closes the
 * handle and returns the cursor. readOperator instead needs openDatabase to have been called
 * first.
 */
package rallator.talktime.balance.phone.dialer.home.matchers.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class OpInfoDB extends SQLiteOpenHelper {

    /**
     * Null until openDatabase succeeds, and reused while it stays open.
     */
    private SQLiteDatabase mDatabase;
    private Context mContext;
    public static final String DBName = "opInfo.sqlite";
    // openDatabase resolves the name inside this app's own databases folder.
    public static final String DBLOCATION = DBName;


    public OpInfoDB(Context context) {
        super(context, DBName, null, 1);
        this.mContext = context;
        }

    @Override
    public void onCreate(SQLiteDatabase db) {

        }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


        }

    public void openDatabase(String dbFile) {
        try
        {
            File dbPath = mContext.getDatabasePath(dbFile);
            String databasePath = dbPath.getPath();
            // Opens only when there is no open handle, so repeated calls share one. An open
            // failure is printed and leaves mDatabase as it was.
            if (mDatabase == null || !mDatabase.isOpen()) {
                try {
                    mDatabase = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
                }
               catch (Exception e)
               {
                   e.printStackTrace();
               }
            }
        }
        catch (Exception e)
        {
            throw  e;
         }



    }

    public  void closeDatabase() {
        try
        {
            if(mDatabase != null)
                mDatabase.close();
        }
        catch (Exception e)
        {
            throw  e;
        }

    }
    public Cursor readOperator ()
    {

        String column[] = new String[] {"id" ,"mccMNC" ,"region" , "balanceCode", "operatorId" , "operatorName"};
        // No selection is given, so every row of OpInfo is returned with the six listed columns.
        Cursor c = mDatabase.query("OpInfo", column,null,null,null,null,null);

        try
        {
            if(c!=null) {
                    c.moveToFirst();
               }
        }
        catch (Exception e)
        {
            throw  e;
        }
        return c;

    }

    public Cursor getOperatorcode(String OpCode)
    {
        Cursor cursor = null;
        String[] selectionArgs = new String[1];
        try
        {
            openDatabase(DBLOCATION);
            String sql = "SELECT balanceCode FROM opInfo WHERE mccMnc =?";
            selectionArgs[0] = String.valueOf(OpCode);
            cursor = mDatabase.rawQuery(sql, selectionArgs);
            // moveToFirst returns false when no row matches, but the cursor is still returned, so
            // callers must check its count or position.
            cursor.moveToFirst();
            closeDatabase();

        }
        catch (Exception e)
        {
            throw  e;
        }
        return cursor;
    }

    public Cursor getOperatorName(String OpCode)
    {
        Cursor cursor = null;
        String[] selectionArgs = new String[1];
        openDatabase (DBLOCATION);
        String sql = "SELECT operatorName FROM opInfo WHERE mccMnc =?";
        selectionArgs[0] = String.valueOf(OpCode);
        // Same lookup as getOperatorcode but for operatorName, without the rethrowing try block.
        cursor = mDatabase.rawQuery(sql,selectionArgs);
        cursor.moveToFirst();
        closeDatabase ();
        return cursor;
    }
    public Cursor getOperatorID(String OpCode)
    {
        Cursor cursor = null;
        String[] selectionArgs = new String[1];
        openDatabase (DBLOCATION);
        String sql = "SELECT operatorId FROM opInfo WHERE mccMnc =?";
        selectionArgs[0] = String.valueOf(OpCode);
        // Same pattern again, selecting operatorId.
        cursor = mDatabase.rawQuery(sql,selectionArgs);
        cursor.moveToFirst();
        closeDatabase ();
        return cursor;
    }


}
