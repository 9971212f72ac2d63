// Stand-in for Cloud Firestore's snapshots and listener types, as delivered by the in-memory store
// of FirebaseFirestore.kt.
package com.google.firebase.firestore

class DocumentSnapshot internal constructor(val id: String, private val stored: Map<String, Any?>?) {
    /** The fields as written, or null when the document does not exist; a fresh copy each time. */
    @Suppress("UNCHECKED_CAST")
    val data: Map<String, Any>? get() = stored?.let { copyMap(it) as Map<String, Any> }

    fun exists(): Boolean = stored != null
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) {
    val isEmpty: Boolean get() = documents.isEmpty()
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class FirebaseFirestoreException(message: String) : Exception(message)
