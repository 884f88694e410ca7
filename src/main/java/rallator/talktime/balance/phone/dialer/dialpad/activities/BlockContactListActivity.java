/*
 * Lists blocked numbers from NumberBlockList_Controller, with a SimpleCursorAdapter mapping each
 * row's id and number to text views, or shows a not-found message when the table is empty. Tapping
 * a row asks for confirmation; on "Yes" the row is deleted by the id shown in it and this screen
 * is started again so the list is re-read. The back arrow and the back key both open
 * DialerSettingActivity. The controller opened in onCreate and the adapter's cursor are closed in
 * onDestroy.
 */
package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.home.sqlitedatabase.NumberBlockList_Controller;

public class BlockContactListActivity extends Activity {
    ImageView blockListBackPress;
    TextView blockedNumberNotFound;
    ListView blocklistSetting;
    SimpleCursorAdapter adapter;
    NumberBlockList_Controller numberBlockList_controller;
    /**
     * Paired by position with "to": the _id column fills blocklistid and blocknumber fills
     * blocklistNumber; SimpleCursorAdapter needs the cursor to have an "_id" column.
     */
    final String[] from = new String[]{"_id", "blocknumber"};
    final int to[] = new int[]{R.id.blocklistid, R.id.blocklistNumber};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        setContentView(R.layout.blockcontactlist);

        numberBlockList_controller = new NumberBlockList_Controller(this);
        // The controller must be open before readData is called.
        numberBlockList_controller.open();
        blocklistSetting = (ListView) findViewById(R.id.blockedNumberListview);
        blockedNumberNotFound = (TextView) findViewById(R.id.blockedNumberNotFound);
        blockListBackPress = (ImageView) findViewById(R.id.BlockListBackPress);


        Cursor cursor = numberBlockList_controller.readData();
        if (cursor.getCount() <= 0) {
            // No adapter will own an empty cursor, so it is closed here; adapter stays null, which
            // onDestroy checks before closing.
            cursor.close();
            try {
                blocklistSetting.setVisibility(View.GONE);
                blockedNumberNotFound.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                throw e;
            }
        } else {
            blocklistSetting.setVisibility(View.VISIBLE);
            blockedNumberNotFound.setVisibility(View.GONE);
            // Flags 0 means the adapter neither requeries nor observes the cursor, so changes
            // appear only when the screen reloads.
            adapter = new SimpleCursorAdapter(this, R.layout.blocklistadapter, cursor, from, to, 0);
            adapter.notifyDataSetChanged();
            blocklistSetting.setAdapter(adapter);
        }


        blocklistSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {

                    // The id is read from the row's bound text view, not from the position or id
                    // arguments.
                    TextView idTextView = (TextView) view.findViewById(R.id.blocklistid);
                    TextView number = (TextView) view.findViewById(R.id.blocklistNumber);
                    AlertDialog.Builder builder = new AlertDialog.Builder(BlockContactListActivity.this);
                    builder.setMessage("Are you sure want to remove number from block list");

                    builder.setCancelable(true);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Toast.makeText(getApplicationContext(), "Number Unblocked", Toast.LENGTH_SHORT).show();
                            dialogInterface.cancel();
                            // The new instance's onCreate queries the table again, which is how
                            // the removed number disappears from the list.
                            numberBlockList_controller.delete(idTextView.getText().toString());
                            Intent intent = new Intent(BlockContactListActivity.this, BlockContactListActivity.class);
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } catch (Exception e) {
                    throw e;
                }
            }
        });

        blockListBackPress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BlockContactListActivity.this, DialerSettingActivity.class);
                // CLEAR_TOP removes every activity above an existing settings screen in the task,
                // including this one and any copies started after deletions.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list's cursor and the database opened in onCreate go with the screen.
        if (adapter != null) {
            adapter.getCursor().close();
        }
        numberBlockList_controller.close();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen before settings is opened with the same flag.
        super.onBackPressed();
        try {
            Intent intent = new Intent(this, DialerSettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (Exception e) {
            throw e;
        }
    }
}
