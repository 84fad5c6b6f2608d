// Stand-in for Firestore's Query: the documents directly in one collection that pass every filter added (equal, greater than on numbers/Timestamps/strings, in a list).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

public class Query {
    final FirebaseFirestore store;
    final String path;
    private final List<Predicate<Map<String, Object>>> filters;

    Query(FirebaseFirestore store, String path, List<Predicate<Map<String, Object>>> filters) {
        this.store = store;
        this.path = path;
        this.filters = filters;
    }

    private Query where(Predicate<Map<String, Object>> filter) {
        List<Predicate<Map<String, Object>>> more = new ArrayList<>(filters);
        more.add(filter);
        return new Query(store, path, more);
    }

    public Query whereEqualTo(String field, Object value) {
        Object v = FirebaseFirestore.stored(value, null);
        return where(d -> d.containsKey(field) && same(d.get(field), v));
    }

    public Query whereGreaterThan(String field, Object value) {
        Object v = FirebaseFirestore.stored(value, null);
        // Results stay in document-id order here, unlike Firestore, where a greater-than filter
        // orders the results by that field first.
        return where(d -> compare(d.get(field), v) > 0);
    }

    public Query whereIn(String field, List<?> values) {
        if (values == null || values.isEmpty()) throw new IllegalArgumentException("Invalid Query. A non-empty array is required for 'in' filters.");
        // Any number of values is taken here, unlike Firestore, which throws when an 'in' list
        // exceeds its limit.
        List<Object> vs = new ArrayList<>();
        for (Object x : values) vs.add(FirebaseFirestore.stored(x, null));
        return where(d -> d.containsKey(field) && vs.stream().anyMatch(x -> same(d.get(field), x)));
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> hits = new ArrayList<>();
        synchronized (store.documents) {
            for (Map.Entry<String, Map<String, Object>> e : store.documents.tailMap(path + "/").entrySet()) {
                if (!e.getKey().startsWith(path + "/")) break;
                String id = e.getKey().substring(path.length() + 1);
                if (id.contains("/") || !filters.stream().allMatch(f -> f.test(e.getValue()))) continue;
                hits.add(new QueryDocumentSnapshot(id, FirebaseFirestore.stored(e.getValue(), null)));
            }
        }
        return Tasks.forResult(new QuerySnapshot(hits));
    }

    // Numbers are equal by value whatever their Java type.
    private static boolean same(Object a, Object b) {
        // NaN never equals NaN here, unlike Firestore, which matches NaN in equality filters.
        if (a instanceof Number && b instanceof Number) return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        return Objects.equals(a, b);
    }

    // Only values of one kind compare (numbers, Timestamps, strings); anything else never matches a range filter.
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Timestamp && b instanceof Timestamp) return ((Timestamp) a).compareTo((Timestamp) b);
        if (a instanceof String && b instanceof String) return ((String) a).compareTo((String) b);
        return Integer.MIN_VALUE;
    }
}
