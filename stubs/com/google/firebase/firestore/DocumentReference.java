// Stand-in for Cloud Firestore's DocumentReference (not served by the registry): writes one
// document of the in-process store; every result is an already complete Task.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    /** Replaces the whole document with a copy of the map, or of the object's getter values. */
    public Task<Void> set(Object data) {
        firestore.documents(collectionPath).put(id, FirebaseFirestore.copyFields(data));
        return Tasks.forResult(null);
    }

    /** Changes only the given fields; fails if the document does not exist. */
    public Task<Void> update(Map<String, Object> data) {
        Map<String, Object> document = firestore.documents(collectionPath).get(id);
        if (document == null) {
            return Tasks.forException(
                    new FirebaseException("NOT_FOUND: No document to update: " + collectionPath + "/" + id));
        }
        document.putAll(FirebaseFirestore.copyFields(data));
        return Tasks.forResult(null);
    }

    /** Removes the document; succeeds also when there is none. */
    public Task<Void> delete() {
        firestore.documents(collectionPath).remove(id);
        return Tasks.forResult(null);
    }

    /** A sub-collection under this document, e.g. "LM/user" + "users". */
    public CollectionReference collection(String path) {
        return new CollectionReference(firestore, collectionPath + "/" + id + "/" + path);
    }
}
