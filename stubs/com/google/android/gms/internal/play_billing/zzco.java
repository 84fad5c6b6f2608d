// Stand-in for Play Billing's immutable list: an unmodifiable copy, or null for an empty list (the caller treats null as "not a non-empty list").
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class zzco {
    public static <E> List<E> zzk(Collection<? extends E> items) {
        return items.isEmpty() ? null : Collections.unmodifiableList(new ArrayList<>(items));
    }
}
