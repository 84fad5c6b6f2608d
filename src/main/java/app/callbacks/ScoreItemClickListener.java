/*
 * Opens a score when a row of the score list is tapped, passing the row id supplied by the adapter
 * to openScore.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.jalleren.s.ScoreActivity;

public final class ScoreItemClickListener implements AdapterView.OnItemClickListener {

	public final ScoreActivity scoreActivity;

	public ScoreItemClickListener(ScoreActivity scoreActivity) {
		this.scoreActivity = scoreActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> a, View v, int position,
								  long _id) {
		// open the chosen score by its ID ...
		if(scoreActivity.adapter.getItemViewType(position) == 0) {
			scoreActivity.openScore(_id);
		}
	}
}
