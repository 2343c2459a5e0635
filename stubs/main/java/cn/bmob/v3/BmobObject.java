// Stand-in for the Bmob SDK's row class (cn.bmob.v3.BmobObject): one in-memory table per subclass,
// each row a copy of the declared fields of the saved object.
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BmobObject {
    /** The tables by row class; each maps an objectId to its row, in the order of saving. */
    static final Map<Class<?>, Map<String, BmobObject>> TABLES = new HashMap<>();
    private static int lastId = 0;
    private String objectId;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /**
     * Stores a copy of this object as a new row of its class's table and gives this object the
     * new row's objectId.
     */
    public void save(Context context, SaveListener listener) {
        BmobObject row = copy(this);
        Bmob.post(() -> {
            objectId = String.valueOf(++lastId);
            row.objectId = objectId;
            table(getClass()).put(objectId, row);
            listener.onSuccess();
        });
    }

    /**
     * Writes this object's fields into the row with the given objectId of its class's table.
     */
    public void update(Context context, String objectId, UpdateListener listener) {
        BmobObject values = copy(this);
        Bmob.post(() -> {
            BmobObject row = table(getClass()).get(objectId);
            if (row == null) {
                listener.onFailure(101, "object not found for " + objectId);
                return;
            }
            copyFields(values, row);
            listener.onSuccess();
        });
    }

    static Map<String, BmobObject> table(Class<?> rowClass) {
        return TABLES.computeIfAbsent(rowClass, key -> new LinkedHashMap<>());
    }

    /**
     * Returns a new object of the same class with the same objectId and field values.
     */
    static BmobObject copy(BmobObject source) {
        try {
            BmobObject target = source.getClass().getDeclaredConstructor().newInstance();
            target.objectId = source.objectId;
            copyFields(source, target);
            return target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot copy " + source.getClass().getName(), e);
        }
    }

    private static void copyFields(BmobObject source, BmobObject target) {
        try {
            for (Field field : source.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(target, field.get(source));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the value of the named field declared by the row's class.
     *
     * @throws IllegalArgumentException if the class declares no such field
     */
    static Object field(BmobObject row, String name) {
        try {
            Field field = row.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no column " + name + " in " + row.getClass().getSimpleName(), e);
        }
    }
}
