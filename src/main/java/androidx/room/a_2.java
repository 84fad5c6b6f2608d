package androidx.room;

/**
 * The app's name helpers: trade names (the table in TestItemManager), security modes and frame
 * directions. Unknown values give "null".
 */
public final class a_2 {
    private static final String[] TRADES = {
            "BABYSITTER", "BOBCAT", "BULLDOZER", "CARE", "EXCAVATOR", "FIXEDCRANE", "LOADER",
            "MOVEDCRANE", "PRESSUREVESSEL", "SENSE", "STACKER", "DERRICKCRANK", "HIGHPRESSUREGASES",
            "SPECIFICHIGHPRESSUREGAS", "FOODPREPARATION", "TUINA", "BAMBOO", "GASMETALARCWELDING",
            "GASTUNGSTENARCWELDING", "SHIELDMETALARCWELDING", "FOOTMASSAGE"
    };

    public static String r(int code) {
        return code >= 1 && code <= TRADES.length ? TRADES[code - 1] : "null";
    }

    /** Security mode 1 is TLS (port 443), 2 is PLAINTEXT (port 80). */
    public static String t(int mode) {
        return mode == 1 ? "TLS" : mode == 2 ? "PLAINTEXT" : "null";
    }

    /** Frame direction 1 is INBOUND, 2 is OUTBOUND. */
    public static String u(int direction) {
        return direction == 1 ? "INBOUND" : direction == 2 ? "OUTBOUND" : "null";
    }
}
