// Stand-in for Cloud Firestore's references and queries, working on the in-memory store of
// FirebaseFirestore.kt.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task

class DocumentReference internal constructor(private val db: FirebaseFirestore, val path: String) {
    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String): CollectionReference = CollectionReference(db, "$path/$collectionPath")

    fun set(data: Map<String, Any?>): Task<Void> = db.write(path, copyMap(data))

    /**
     * The options argument is not read: every call merges, keeping the stored top-level keys and
     * replacing each given key whole, nested maps included. Firestore's SetOptions.merge() instead
     * merges nested maps field by field.
     */
    @Suppress("UNUSED_PARAMETER") // SetOptions.merge() is the only option there is
    fun set(data: Map<String, Any?>, options: SetOptions): Task<Void> =
        db.write(path, db.read(path).orEmpty() + copyMap(data))

    fun get(): Task<DocumentSnapshot> = completed(DocumentSnapshot(id, db.read(path)))

    fun delete(): Task<Void> = db.write(path, null)

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        db.watch({ db.read(path) }) { listener.onEvent(DocumentSnapshot(id, it), null) }
}

open class Query internal constructor(
    internal val db: FirebaseFirestore,
    internal val collectionPath: String,
    private val filters: List<Pair<String, Any?>> = emptyList()
) {
    fun whereEqualTo(field: String, value: Any?): Query = Query(db, collectionPath, filters + (field to value))

    fun get(): Task<QuerySnapshot> = completed(snapshot(matches()))

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        db.watch(::matches) { listener.onEvent(snapshot(it), null) }

    private fun matches(): Map<String, Map<String, Any?>> = db.children(collectionPath).filterValues { data ->
        filters.all { (field, value) -> data.containsKey(field) && same(data[field], value) }
    }

    // Firestore compares numbers by value, so 1 and 1L are equal.
    private fun same(a: Any?, b: Any?) =
        if (a is Number && b is Number) a.toDouble() == b.toDouble() else a == b

    private fun snapshot(docs: Map<String, Map<String, Any?>>) =
        QuerySnapshot(docs.map { (path, data) -> DocumentSnapshot(path.substringAfterLast('/'), data) })
}

class CollectionReference internal constructor(db: FirebaseFirestore, path: String) : Query(db, path) {
    /** A reference with a fresh random 20-character id. */
    fun document(): DocumentReference = document((1..20).map { ID_CHARS.random() }.joinToString(""))

    fun document(documentPath: String): DocumentReference {
        require(documentPath.isNotEmpty()) { "Invalid document path: empty" }
        return DocumentReference(db, "$collectionPath/$documentPath")
    }

    private companion object {
        const val ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    }
}
