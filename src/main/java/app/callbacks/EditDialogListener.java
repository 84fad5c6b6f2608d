/*
 * Handles a positive dialog button in one of two ways, picked by the kind given at construction.
 * Kind 0 expects the host to be MainActivity and commits the test type at main.selectedTestIndex.
 * Any other kind expects a ScoreActivity and renames one stored score row. payload and options are
 * untyped and cast inside each branch: for kind 0 a title array and a mode-label array, otherwise
 * an EditText and a ScoreItem. If kind and arguments don't match, the click fails with a
 * ClassCastException.
 */
package app.callbacks;

import app.core.Trades;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.jalleren.s.App;
import com.jalleren.s.MainActivity;
import com.jalleren.s.R;
import com.jalleren.s.ScoreActivity;

public final class EditDialogListener implements DialogInterface.OnClickListener {

    public final AppCompatActivity activity;
    public final Object payload;
    public final Object options;
    /**
     * Chooses the onClick branch: 0 is the test-type picker, and every other value takes the
     * rename path.
     */
    public final int kind;

    public EditDialogListener(AppCompatActivity activity, Object payload, Object options, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.payload = payload;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppCompatActivity activity = this.activity;
        Object payload = this.payload;
        Object options = this.options;
        switch (kind) {
            case 0:
                int[] testTypeOrder = MainActivity.testTypeOrder;
                MainActivity main = (MainActivity) activity;
                // selectedTestIndex indexes testTypeOrder here and the payload and options arrays
                // below, so all three arrays must share one ordering.
                String typeString = Trades.name(testTypeOrder[main.selectedTestIndex]);
                App.instance.getApplicationContext().getSharedPreferences("UNIQUE", Context.MODE_PRIVATE)
                        .edit().putString("SELECT_TYPE_STRING", typeString).apply();
                main.setActionBarTitle(((String[]) payload)[main.selectedTestIndex]);
                MainActivity.resetCaches();
                View root = main.rootView;
                String[] modes = (String[]) options;
                Snackbar.make(root, "你已選擇：" + modes[main.selectedTestIndex], Snackbar.LENGTH_LONG).show();
                break;
            default:
                EditText editText = (EditText) payload;
                ((ScoreItem) options).title = editText.getText().toString();
                AppStorage store = MainActivity.getDatabase();
                ContentValues values = new ContentValues();
                values.put("title", ((ScoreItem) options).title);
                // For example, rowId 7 builds the clause _id=7, so only the row with that id is
                // updated.
                String where = "_id=" + ((ScoreItem) options).rowId;
                int updated = ((SQLiteDatabase) store.storage).update("scoreitem", values, where, null);
                ScoreActivity scoreActivity = (ScoreActivity) activity;
                // update returns the number of changed rows. Zero means no row had that _id: the
                // list is left as it is and a failure toast is shown instead.
                if (updated > 0) {
                    // Queries every score row again, newest _id first, and hands the cursor to the
                    // activity to rebuild its list.
                    Cursor cursor = ((SQLiteDatabase) MainActivity.getDatabase().storage)
                            .query("scoreitem", AppStorage.SCORE_COLUMNS, null, null, null, null, "_id DESC");
                    scoreActivity.showScores(cursor);
                } else {
                    String msg = scoreActivity.getString(R.string.msg_update_fail);
                    Toast.makeText(scoreActivity, msg, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
