/*
 * Confirms deletion of one score. It removes the score's test items and its score row from the
 * SQLite database, then reloads the score list.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalleren.s.MainActivity;
import com.jalleren.s.ScoreActivity;

public final class DeleteScoreListener implements DialogInterface.OnClickListener {

	public final ScoreActivity scoreActivity;
	public final long scoreId;

	public DeleteScoreListener(ScoreActivity scoreActivity, long scoreId) {
		this.scoreActivity = scoreActivity;
		this.scoreId = scoreId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// delete score items and the score from the database...
		((SQLiteDatabase) MainActivity.getDatabase().storage).delete("testitems", "scoreid=" + scoreId, null);
		((SQLiteDatabase) MainActivity.getDatabase().storage).delete("scoreitem", "_id=" + scoreId, null);
		// Set new cursor ...
		Cursor pairCursor = ((SQLiteDatabase) MainActivity.getDatabase().storage).query("scoreitem", AppStorage.SCORE_COLUMNS, null, null, null, null, "_id DESC");
		int defaultLimit = ScoreActivity.defaultLimit;
		scoreActivity.showScores(pairCursor);
	}
}
