/*
 * Replaces the app's opInfo.sqlite database with the copy bundled in the assets, each time an
 * instance is built. If the file is missing, the helper is opened and closed first so the
 * databases folder exists, and then copyDatabase streams the asset over it.
 */
package rallator.talktime.balance.phone.dialer.home.matchers.database;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CheckDatabaseFile
{
    public CheckDatabaseFile(Context context,String db_Name,OpInfoDB opInfoDB)
    {
        boolean buildupDone =false;

        try
        {
            File myPath=context.getDatabasePath(db_Name);
            // Existence is checked under db_Name, while copyDatabase always writes to the path of
            // OpInfoDB.DBName.
            buildupDone=myPath.exists();
            if(!buildupDone)
            {
                // creates the databases folder before the asset copy
                opInfoDB.getReadableDatabase();
                // closed again so that no open handle or write-ahead log of the empty file
                // outlives the copy
                opInfoDB.close();
                copyDatabase("opInfo.sqlite",context);
            }
            else
            {
                // An existing file is overwritten as well, which discards any changes made to it.
                copyDatabase("opInfo.sqlite",context);
            }
        }

        catch (Exception e)
        {
           throw  e;
        }
    }

    /**
     * Returns false after printing the stack trace if opening or copying fails; the constructor
     * ignores the result.
     */
    private boolean copyDatabase(String assetName,Context context)
    {
        try
        {
            InputStream myInput = context.getAssets().open(assetName);
            String myOutPutFile = context.getDatabasePath(OpInfoDB.DBName).getPath();
            OutputStream myOutput = new FileOutputStream(myOutPutFile);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((length=myInput.read(buffer))>0)
            {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myOutput.close();
            myInput.close();
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }
}
