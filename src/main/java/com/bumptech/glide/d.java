package com.bumptech.glide;

import android.content.Context;
import android.widget.Toast;

import androidx.room.a_2;

import com.jalleren.s.App;
import com.jalleren.s.MainActivity;
import com.jalleren.s.R;

/**
 * The app's trade helpers: the chosen trade, its group names, messages and the ad-unit id.
 */
public final class d {
    // Group-name arrays of the trades, index = code - 1.
    private static final int[] GROUPS = {
            R.array.groups_babysitter, R.array.groups_bobcat, R.array.groups_bulldozer,
            R.array.groups_care, R.array.groups_excavator, R.array.groups_fixedcrane,
            R.array.groups_loader, R.array.groups_movedcrane, R.array.groups_pressurevessel,
            R.array.groups_sense, R.array.groups_stacker, R.array.groups_derrickcrank,
            R.array.groups_highpressuregases, R.array.groups_specifichighpressuregas,
            R.array.groups_foodpreparation, R.array.groups_tuina, R.array.groups_bamboo,
            R.array.groups_gasmetalarcwelding, R.array.groups_gastungstenarcwelding,
            R.array.groups_shieldmetalarcwelding, R.array.groups_footmassage
    };

    /** The ad-unit id of an ad kind; 3 (rewarded) is the only kind the app loads. */
    public static String a(int kind) {
        return kind == 3 ? App.instance.getString(R.string.ad_unit_rewarded) : "";
    }

    /**
     * The group names of a trade in group-id order (group g is names[g-1]): its own groups, the
     * food sub-groups for FOODPREPARATION, then the four common subjects. Empty for no trade.
     */
    public static String[] b(int code) {
        if (code < 1 || code > GROUPS.length) {
            return new String[0];
        }
        return App.instance.getResources().getStringArray(GROUPS[code - 1]);
    }

    public static void c(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** The code of the trade stored under SELECT_TYPE_STRING, read on each call; 0 when none. */
    public static int i() {
        String stored = MainActivity.getSelectedTestType();
        for (int code = 1; code <= GROUPS.length; code++) {
            if (a_2.r(code).equals(stored)) {
                return code;
            }
        }
        return 0;
    }
}
