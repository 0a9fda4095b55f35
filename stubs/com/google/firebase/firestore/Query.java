// Stand-in for Cloud Firestore's Query (not served by the registry): immutable filters and sort
// orders over one collection of the in-process store, run by get().
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Each where or orderBy call returns a new query with a copied clause list, and get() checks those
 * clauses at once against the in-memory documents, returning a Task that is already complete,
 * whereas Firestore's get() finishes later.
 */
public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    /** One filter (sign 0: equal, -1: at most, 1: at least) or one sort order (sign 1 or -1). */
    private static final class Clause {
        final String field;
        final int sign;
        final Object value;

        Clause(String field, int sign, Object value) {
            this.field = field;
            this.sign = sign;
            this.value = value;
        }
    }

    final FirebaseFirestore firestore;
    final String path;
    private final List<Clause> filters;
    private final List<Clause> orders;

    Query(FirebaseFirestore firestore, String path) {
        this(firestore, path, new ArrayList<Clause>(), new ArrayList<Clause>());
    }

    private Query(FirebaseFirestore firestore, String path, List<Clause> filters, List<Clause> orders) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
        this.orders = orders;
    }

    public Query whereEqualTo(String field, Object value) {
        return filter(new Clause(field, 0, value));
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        return filter(new Clause(field, -1, value));
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return filter(new Clause(field, 1, value));
    }

    public Query orderBy(String field, Direction direction) {
        List<Clause> more = new ArrayList<>(orders);
        more.add(new Clause(field, direction == Direction.DESCENDING ? -1 : 1, null));
        return new Query(firestore, path, filters, more);
    }

    private Query filter(Clause clause) {
        List<Clause> more = new ArrayList<>(filters);
        more.add(clause);
        return new Query(firestore, path, more, orders);
    }

    /** Runs the query now: matching documents in id order, then sorted by the orderBy fields. */
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : firestore.documents(path).entrySet()) {
            if (matches(entry.getValue())) {
                documents.add(new QueryDocumentSnapshot(entry.getKey(),
                        FirebaseFirestore.copyFields(entry.getValue())));
            }
        }
        Collections.sort(documents, new Comparator<QueryDocumentSnapshot>() {
            @Override
            public int compare(QueryDocumentSnapshot a, QueryDocumentSnapshot b) {
                for (Clause order : orders) {
                    int result = Query.compare(a.get(order.field), b.get(order.field)) * order.sign;
                    if (result != 0) {
                        return result;
                    }
                }
                return 0;
            }
        });
        return Tasks.forResult(new QuerySnapshot(documents));
    }

    private boolean matches(Map<String, Object> data) {
        for (Clause order : orders) {
            if (!data.containsKey(order.field)) {
                return false;
            }
        }
        for (Clause filter : filters) {
            if (!data.containsKey(filter.field)) {
                return false;
            }
            Object value = data.get(filter.field);
            if (filter.sign == 0) {
                if (compare(value, filter.value) != 0 || (rank(value) == 5 && !value.equals(filter.value))) {
                    return false;
                }
            } else if (rank(value) != rank(filter.value) || compare(value, filter.value) * filter.sign < 0) {
                return false;
            }
        }
        return true;
    }

    /** Type order: null, booleans, numbers, dates, strings, then anything else. */
    private static int rank(Object value) {
        if (value == null) {
            return 0;
        } else if (value instanceof Boolean) {
            return 1;
        } else if (value instanceof Number) {
            return 2;
        } else if (value instanceof Date) {
            return 3;
        } else if (value instanceof String) {
            return 4;
        }
        return 5;
    }

    /** Orders values by type, then by value; numbers by numeric value. Lists and maps tie. */
    static int compare(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return rankA - rankB;
        }
        // Lists and maps compare equal here, so sorting or range-filtering on them keeps id order,
        // whereas Firestore orders arrays and maps by their contents; NaN also sorts after every
        // number here through Double.compare, but before all numbers in Firestore.
        switch (rankA) {
            case 1:
                return ((Boolean) a).compareTo((Boolean) b);
            case 2:
                if (isIntegral(a) && isIntegral(b)) {
                    return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
                }
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3:
                return ((Date) a).compareTo((Date) b);
            case 4:
                return ((String) a).compareTo((String) b);
            default:
                return 0;
        }
    }

    private static boolean isIntegral(Object number) {
        return number instanceof Long || number instanceof Integer || number instanceof Short
                || number instanceof Byte;
    }
}
