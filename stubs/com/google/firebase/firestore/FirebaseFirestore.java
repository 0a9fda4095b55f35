// Stand-in for Cloud Firestore's FirebaseFirestore (not served by the registry): one in-process
// document store for the whole app, kept in memory as collection path -> document id -> fields.
package com.google.firebase.firestore;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /** Collection path (e.g. "LM/user/users") to its documents, sorted by id. */
    private final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    /** The documents of one collection; created empty on first use. */
    TreeMap<String, Map<String, Object>> documents(String path) {
        TreeMap<String, Map<String, Object>> documents = collections.get(path);
        if (documents == null) {
            documents = new TreeMap<>();
            collections.put(path, documents);
        }
        return documents;
    }

    /** A deep copy of a stored value: Dates, Lists and Maps are copied, other objects become maps. */
    static Object copy(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(copy(item));
            }
            return list;
        }
        return copyFields(value);
    }

    /** The fields of a map, or of the public getters getX()/isX() of an object's classes, as a new map. */
    static Map<String, Object> copyFields(Object data) {
        Map<String, Object> fields = new LinkedHashMap<>();
        if (data instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
                fields.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
            }
            return fields;
        }
        Map<String, Object> sorted = new TreeMap<>();
        for (Class<?> owner = data.getClass(); owner != Object.class; owner = owner.getSuperclass()) {
            for (Method method : owner.getDeclaredMethods()) {
                String name = method.getName();
                int modifiers = method.getModifiers();
                if (Modifier.isStatic(modifiers) || !Modifier.isPublic(modifiers) || method.getParameterTypes().length != 0) {
                    continue;
                }
                Class<?> type = method.getReturnType();
                String field = null;
                if (name.startsWith("get") && name.length() > 3 && type != void.class) {
                    field = fieldName(name.substring(3));
                } else if (name.startsWith("is") && name.length() > 2 && (type == boolean.class || type == Boolean.class)) {
                    field = fieldName(name.substring(2));
                }
                if (field != null) {
                    try {
                        sorted.put(field, copy(method.invoke(data)));
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException("Could not read " + name + " of " + data.getClass().getName(), e);
                    }
                }
            }
        }
        fields.putAll(sorted);
        return fields;
    }

    /** "Id" -> "id": the field name of a getter or setter suffix. */
    static String fieldName(String suffix) {
        return Character.toLowerCase(suffix.charAt(0)) + suffix.substring(1);
    }
}
