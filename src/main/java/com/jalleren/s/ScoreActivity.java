/*
 * Lists saved scores from the scoreitem table through ScoreListAdapter, which holds the current
 * Cursor and, once loaded, a native ad. onCreate first reloads the pending custom-item ids from
 * the package-specific preferences, then queries the scores, and loads an ad only for non-VIP
 * users. A tap counts the score's wrong, unanswered and right questions for a dialog handled by
 * ApplyTestOptionsListener, and the context menu sends rename and delete to EditDialogListener and
 * DeleteScoreListener. The activity owns the adapter's cursor: showScores closes the one it
 * replaces and onDestroy closes the last.
 */
package com.jalleren.s;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import app.callbacks.AppStorage;
import app.callbacks.ApplyTestOptionsListener;
import app.callbacks.DeleteScoreListener;
import app.callbacks.EditDialogListener;
import app.callbacks.LibraryCallbackAdapter;
import app.callbacks.ScoreItem;
import app.callbacks.ScoreItemClickListener;
import app.callbacks.ScoreListAdapter;
import app.callbacks.TestItemManager;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.HashSet;

/**
 * The saved scores, newest first, with a native-ad row at the top. A tap opens the score and its
 * review / add-to-custom options; a long press offers rename and delete.
 */
public class ScoreActivity extends AppCompatActivity {
    /**
     * Given to the adapter as adIndex, the position of the ad row.
     */
    public static final int DEFAULT_INDEX = 0;
    /** Read (unused) by the score listeners; nothing in the app limits by it. */
    public static int defaultLimit = 0;

    public ScoreListAdapter adapter;
    public TestItemManager customItems;
    public int testType;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.activity_score), new LibraryCallbackAdapter(6));

        // The custom list is rebuilt from the preferences, so that adding items keeps the saved ones.
        customItems = TestItemManager.getInstance();
        ((HashSet) customItems.pendingIds).clear();
        // The preference is a comma-separated id list: "12,40,7" adds 12, 40 and 7, while an empty
        // preference splits to one empty string that isEmpty skips. pendingIds was cleared just
        // before, so ids dropped from the preference don't linger; a non-numeric entry makes
        // parseInt throw.
        for (String id : getSharedPreferences(MainActivity.getPackageSuffix(), MODE_PRIVATE).getString("PREF_CUSTOM_ITEMS", "").split(",")) {
            if (!id.isEmpty()) {
                customItems.addPendingId(Integer.parseInt(id));
            }
        }

        adapter = new ScoreListAdapter();
        adapter.context = this;
        adapter.adIndex = DEFAULT_INDEX;
        ListView list = findViewById(R.id.lv_score);
        // When the adapter reports no rows, the empty view shows in place of the list.
        list.setEmptyView(findViewById(R.id.txt_score_empty));
        list.setOnItemClickListener(new ScoreItemClickListener(this));
        // Registering the list is what lets a long press reach onCreateContextMenu.
        registerForContextMenu(list);
        // The cursor is in place before setAdapter, so the first layout already has rows.
        showScores(database().query("scoreitem", AppStorage.SCORE_COLUMNS, null, null, null, null, "_id DESC"));
        list.setAdapter(adapter);

        // VIP users skip the ad request entirely, and this activity never sets adapter.nativeAd
        // for them.
        if (!MainActivity.isVip) {
            new AdLoader.Builder(this, getString(R.string.score_native_ad_unit_id))
                    .forNativeAd(ad -> {
                        // The ad arrives later through this callback; notifyDataSetChanged redraws
                        // the list so the ad row fills in.
                        adapter.nativeAd = ad;
                        adapter.notifyDataSetChanged();
                    }).build().loadAd(new AdRequest.Builder().build());
        }
    }

    private static SQLiteDatabase database() {
        // The handle comes from MainActivity's shared database object, so this screen reads the
        // same connection that MainActivity opened.
        return (SQLiteDatabase) MainActivity.getDatabase().storage;
    }

    /** Hands a fresh score cursor to the list, closing the old one. */
    public final void showScores(Cursor cursor) {
        Cursor old = adapter.cursor;
        adapter.cursor = cursor;
        // The identity check keeps a cursor that is handed in again from being closed while it is
        // still in use.
        if (old != null && old != cursor) {
            old.close();
        }
        adapter.notifyDataSetChanged();
    }

    public final void openScore(long id) {
        ScoreItem item = MainActivity.getDatabase().readScore(id);
        // A null from readScore ends the tap without a dialog.
        if (item == null) {
            return;
        }
        String[] args = {Long.toString(id)};
        SQLiteDatabase db = database();
        // Each count adds one of TestActivity's WHERE fragments after the score id, which is bound
        // as the single ? argument rather than placed in the SQL text.
        int wrong = (int) DatabaseUtils.queryNumEntries(db, "testitems", "scoreid = ? AND " + TestActivity.WRONG_ITEMS, args);
        int notAnswered = (int) DatabaseUtils.queryNumEntries(db, "testitems", "scoreid = ? AND " + TestActivity.NOT_ANSWERED_ITEMS, args);
        int right = (int) DatabaseUtils.queryNumEntries(db, "testitems", "scoreid = ? AND " + TestActivity.RIGHT_ITEMS, args);
        View view = getLayoutInflater().inflate(R.layout.dialog_score, null);
        ((TextView) view.findViewById(R.id.txt_score_info)).setText(getString(R.string.score_info, item.subtitle, item.score));
        CheckBox wrongBox = view.findViewById(R.id.ckb_wrong);
        CheckBox notAnsBox = view.findViewById(R.id.ckb_notans);
        CheckBox rightBox = view.findViewById(R.id.ckb_right);
        wrongBox.setText(getString(R.string.score_review_wrong, wrong));
        notAnsBox.setText(getString(R.string.score_review_notans, notAnswered));
        rightBox.setText(getString(R.string.score_review_right, right));
        // The listener receives the checkbox views along with their counts; Cancel has no listener
        // and only closes the dialog.
        new AlertDialog.Builder(this).setTitle(item.title).setView(view)
                .setPositiveButton(R.string.btn_ok, new ApplyTestOptionsListener(this, view.findViewById(R.id.ckb_add_wrong), id,
                        view.findViewById(R.id.ckb_add_notans), wrongBox, wrong, notAnsBox, notAnswered, rightBox, right))
                .setNegativeButton(R.string.btn_cancel, null).show();
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // A row whose adapter id is negative gets no menu items, so a long press on it shows
        // nothing.
        if (((AdapterView.AdapterContextMenuInfo) menuInfo).id >= 0) {
            menu.add(0, 1, 0, R.string.score_rename);
            menu.add(0, 2, 1, R.string.score_delete);
        }
    }

    @Override
    public final boolean onContextItemSelected(MenuItem menuItem) {
        // The pressed row's adapter id serves as the score id for readScore.
        long id = ((AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo()).id;
        ScoreItem item = MainActivity.getDatabase().readScore(id);
        if (item == null) {
            // An unreadable score leaves the selection to the superclass.
            return super.onContextItemSelected(menuItem);
        }
        // Item 1 renames; any other item, which here means item 2, asks before deleting.
        if (menuItem.getItemId() == 1) {
            EditText edit = new EditText(this);
            edit.setText(item.title);
            new AlertDialog.Builder(this).setTitle(R.string.score_rename).setView(edit)
                    .setPositiveButton(R.string.btn_ok, new EditDialogListener(this, edit, item, 1))
                    .setNegativeButton(R.string.btn_cancel, null).show();
        } else {
            new AlertDialog.Builder(this).setTitle(R.string.action_question).setMessage(getString(R.string.score_ask_delete, item.title))
                    .setPositiveButton(R.string.btn_ok, new DeleteScoreListener(this, id))
                    .setNegativeButton(R.string.btn_cancel, null).show();
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        // The last cursor is closed here because showScores closes only the cursors it replaces.
        if (adapter != null && adapter.cursor != null) {
            adapter.cursor.close();
        }
        super.onDestroy();
    }
}
