/*
 * Maps trade codes 1 to 21 to names and group-name resources through two parallel arrays indexed
 * by code - 1, and maps the stored name back to its code. selectedCode scans through name(), so
 * both lookups agree, and groupNames reads resources through App.instance, which must be set
 * before it is called.
 */
package app.core;

import com.jalleren.s.App;
import com.jalleren.s.MainActivity;
import com.jalleren.s.R;

/**
 * The trades (職類) by code, 1 to 21: their names (the table in TestItemManager), their group
 * names and the one chosen.
 */
public final class Trades {
    /**
     * Must keep the same order and length as GROUPS, since both are indexed by code - 1.
     */
    private static final String[] NAMES = {
            "BABYSITTER", "BOBCAT", "BULLDOZER", "CARE", "EXCAVATOR", "FIXEDCRANE", "LOADER",
            "MOVEDCRANE", "PRESSUREVESSEL", "SENSE", "STACKER", "DERRICKCRANK", "HIGHPRESSUREGASES",
            "SPECIFICHIGHPRESSUREGAS", "FOODPREPARATION", "TUINA", "BAMBOO", "GASMETALARCWELDING",
            "GASTUNGSTENARCWELDING", "SHIELDMETALARCWELDING", "FOOTMASSAGE"
    };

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

    /** The trade's name; "null" for an unknown code. */
    public static String name(int code) {
        // The bounds check also catches 0 and negatives: name(0) gives "null", name(3) gives
        // "BULLDOZER".
        return code >= 1 && code <= NAMES.length ? NAMES[code - 1] : "null";
    }

    /**
     * The group names of a trade in group-id order (group g is names[g-1]): its own groups, the
     * food sub-groups for FOODPREPARATION, then the four common subjects. Empty for no trade.
     */
    public static String[] groupNames(int code) {
        // Same bounds as name(), so code 22 yields an empty array instead of an index exception.
        if (code < 1 || code > GROUPS.length) {
            return new String[0];
        }
        return App.instance.getResources().getStringArray(GROUPS[code - 1]);
    }

    /** The code of the trade stored under SELECT_TYPE_STRING, read on each call; 0 when none. */
    public static int selectedCode() {
        String stored = MainActivity.getSelectedTestType();
        for (int code = 1; code <= NAMES.length; code++) {
            // A null stored value never equals a name and falls through to 0; a stored "STACKER"
            // returns 11.
            if (name(code).equals(stored)) {
                return code;
            }
        }
        return 0;
    }
}
