/*
 * Lists score rows from a Cursor and, when a NativeAd is set, adds one extra ad row at adIndex.
 * Positions at or after adIndex shift down by one to reach the cursor row. For example, with
 * adIndex 2, positions 0 and 1 read rows 0 and 1, position 2 is the ad, and position 3 reads row
 * 2. context, cursor, nativeAd and adIndex are public fields that the owner must set before the
 * list draws.
 */
package app.callbacks;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jalleren.s.R;

public final class ScoreListAdapter extends BaseAdapter {

    public Context context;
    public Cursor cursor;
    public NativeAd nativeAd;
    /**
     * Position of the ad row; it is only consulted while nativeAd is non-null.
     */
    public int adIndex;

    @Override
    public final Object getItem(int position) {
        NativeAd ad = nativeAd;
        if (ad != null && position == adIndex) {
            return ad;
        }
        return cursor.moveToPosition(ad != null && position >= adIndex ? position - 1 : position);
    }

    @Override
    public final long getItemId(int position) {
        NativeAd ad = nativeAd;
        if (ad != null && position == adIndex) {
            // The ad row has no _id and reports -1.
            return -1L;
        }
        if (ad != null && position >= adIndex) {
            position--;
        }
        Cursor c = cursor;
        c.moveToPosition(position);
        // The column is looked up by name, so the cursor must include _id.
        return c.getLong(c.getColumnIndex("_id"));
    }

    @Override
    public final int getCount() {
        NativeAd ad = nativeAd;
        // Adds one row only when an ad is present, so an empty cursor with an ad gives a count of
        // 1.
        return ad != null ? cursor.getCount() + 1 : cursor.getCount();
    }

    @Override
    public final int getItemViewType(int position) {
        return (nativeAd != null && position == adIndex) ? 1 : 0;
    }

    @Override
    public final int getViewTypeCount() {
        // Two view types, 0 for score rows and 1 for the ad, so ListView hands back for reuse only
        // rows of the same type.
        return 2;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.native_ad_view_layout, parent, false);
            }
            NativeAdView adView = (NativeAdView) convertView;
            TextView headline = adView.findViewById(R.id.ad_headline);
            NativeAd ad = nativeAd;
            headline.setText(ad.getHeadline());
            adView.setHeadlineView(headline);
            TextView body = adView.findViewById(R.id.ad_body);
            body.setText(ad.getBody());
            adView.setBodyView(body);
            ImageView icon = adView.findViewById(R.id.ad_icon);
            if (ad.getIcon() != null) {
                icon.setImageDrawable(ad.getIcon().getDrawable());
                adView.setIconView(icon);
            } else {
                // Without an icon, the image view is hidden and is not registered with the ad
                // view.
                icon.setVisibility(View.GONE);
            }
            adView.setNativeAd(ad);
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.listview_scoreitem, parent, false);
            }
            // Same position shift as in getItemId; for example, with adIndex 0, list position 1
            // reads row 0.
            int dataPos = (nativeAd != null && position >= adIndex) ? position - 1 : position;
            Cursor c = cursor;
            c.moveToPosition(dataPos);
            ((TextView) convertView.findViewById(R.id.lbl_title)).setText(c.getString(c.getColumnIndex("title")));
            ((TextView) convertView.findViewById(R.id.lbl_subtitle)).setText(c.getString(c.getColumnIndex("subtitle")));
            ((TextView) convertView.findViewById(R.id.lbl_score)).setText(c.getString(c.getColumnIndex("score")));
        }
        return convertView;
    }
}
