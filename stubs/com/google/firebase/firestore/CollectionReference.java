// Stand-in for Cloud Firestore's CollectionReference (not served by the registry): a query over
// every document of one collection path, and the way to address a document in it.
package com.google.firebase.firestore;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    public DocumentReference document(String id) {
        return new DocumentReference(firestore, path, id);
    }
}
