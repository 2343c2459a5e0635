// Stand-in for the Bmob SDK's query (cn.bmob.v3.BmobQuery): runs over the in-memory tables of
// BmobObject.
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.GetListener;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BmobQuery<T> {
    private final Map<String, Object> equalTo = new HashMap<>();
    private final Map<String, Object> greaterThan = new HashMap<>();
    private String order;
    private int limit = Integer.MAX_VALUE;

    /**
     * Keeps only rows whose field equals the value.
     */
    public void addWhereEqualTo(String key, Object value) {
        equalTo.put(key, value);
    }

    /**
     * Keeps only rows whose field is greater than the value.
     */
    public void addWhereGreaterThan(String key, Object value) {
        greaterThan.put(key, value);
    }

    /**
     * Sorts by the named field, ascending, or descending when the name starts with '-'.
     */
    public void order(String order) {
        this.order = order;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Hands copies of the matching rows to the listener, later on the main looper. The table is
     * the one of the listener's row type (the type argument of its FindListener superclass).
     * An unknown field ends in onError.
     */
    @SuppressWarnings("unchecked")
    public void findObjects(Context context, FindListener<T> listener) {
        Bmob.post(() -> {
            List<T> found = new ArrayList<>();
            try {
                List<BmobObject> rows = new ArrayList<>();
                for (BmobObject row : BmobObject.table(rowClass(listener)).values()) {
                    if (matches(row)) {
                        rows.add(row);
                    }
                }
                if (order != null) {
                    String key = order.replaceFirst("^-", "");
                    Comparator<BmobObject> byKey = (a, b) -> compare(BmobObject.field(a, key), BmobObject.field(b, key));
                    rows.sort(order.startsWith("-") ? byKey.reversed() : byKey);
                }
                for (int i = 0; i < rows.size() && i < limit; i++) {
                    found.add((T) BmobObject.copy(rows.get(i)));
                }
            } catch (IllegalArgumentException e) {
                listener.onError(9015, e.getMessage());
                return;
            }
            listener.onSuccess(found);
        });
    }

    /**
     * Hands a copy of the row with the given objectId, from whichever table holds it, to the
     * listener later on the main looper, or calls onFailure when no table holds it.
     */
    @SuppressWarnings("unchecked")
    public void getObject(Context context, String objectId, GetListener<T> listener) {
        Bmob.post(() -> {
            for (Map<String, BmobObject> table : BmobObject.TABLES.values()) {
                BmobObject row = table.get(objectId);
                if (row != null) {
                    listener.onSuccess((T) BmobObject.copy(row));
                    return;
                }
            }
            listener.onFailure(101, "object not found for " + objectId);
        });
    }

    private boolean matches(BmobObject row) {
        for (Map.Entry<String, Object> entry : equalTo.entrySet()) {
            if (!Objects.equals(BmobObject.field(row, entry.getKey()), entry.getValue())) {
                return false;
            }
        }
        for (Map.Entry<String, Object> entry : greaterThan.entrySet()) {
            Object value = BmobObject.field(row, entry.getKey());
            if (value == null || compare(value, entry.getValue()) <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares numbers by value and other values by their natural order; null comes first.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    /**
     * Returns the type argument that the listener's class gives FindListener.
     */
    private static Class<?> rowClass(FindListener<?> listener) {
        for (Class<?> c = listener.getClass(); c != FindListener.class; c = c.getSuperclass()) {
            if (c.getGenericSuperclass() instanceof ParameterizedType type && type.getRawType() == FindListener.class) {
                return (Class<?>) type.getActualTypeArguments()[0];
            }
        }
        throw new IllegalArgumentException(listener.getClass().getName() + " names no row class");
    }
}
