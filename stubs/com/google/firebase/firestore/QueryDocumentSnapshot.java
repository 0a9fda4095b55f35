// Stand-in for Cloud Firestore's QueryDocumentSnapshot (not served by the registry): one found
// document's id and a copy of its fields as they were when the query ran.
package com.google.firebase.firestore;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

public class QueryDocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    QueryDocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public Map<String, Object> getData() {
        return FirebaseFirestore.copyFields(data);
    }

    public Object get(String field) {
        return FirebaseFirestore.copy(data.get(field));
    }

    public String getString(String field) {
        return (String) data.get(field);
    }

    /** A new T from its no-argument constructor, with setX(value) called for each stored field x. */
    public <T> T toObject(Class<T> valueType) {
        try {
            T object = valueType.getDeclaredConstructor().newInstance();
            for (Method method : valueType.getMethods()) {
                String name = method.getName();
                if (name.startsWith("set") && name.length() > 3 && method.getParameterTypes().length == 1
                        && !Modifier.isStatic(method.getModifiers())) {
                    String field = FirebaseFirestore.fieldName(name.substring(3));
                    if (data.containsKey(field)) {
                        method.invoke(object, FirebaseFirestore.copy(data.get(field)));
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not make a " + valueType.getName() + " from document " + id, e);
        }
    }
}
