// Stand-in for Cloud Firestore. The real database is a Google server that cannot be reached here,
// so this is a small working in-memory replacement: documents live in a map keyed by their path,
// reads and writes apply at once, and task results and snapshot listeners are delivered on the
// main thread, as the real client does.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.TreeMap

internal fun postToMain(action: () -> Unit) {
    Handler(Looper.getMainLooper()).post(action)
}

/** A task that completes with [value] on the main looper. */
internal fun <T> completed(value: T?): Task<T> {
    val source = TaskCompletionSource<T>()
    postToMain { source.setResult(value) }
    return source.task
}

/** Copies maps and lists all the way down, so the caller's objects and the stored ones never share. */
internal fun deepCopy(value: Any?): Any? = when (value) {
    is Map<*, *> -> value.entries.associate { (k, v) -> k.toString() to deepCopy(v) }
    is List<*> -> value.map(::deepCopy)
    else -> value
}

@Suppress("UNCHECKED_CAST")
internal fun copyMap(map: Map<String, Any?>): Map<String, Any?> = deepCopy(map) as Map<String, Any?>

class FirebaseFirestore private constructor() {
    var firestoreSettings: FirebaseFirestoreSettings = FirebaseFirestoreSettings.Builder().build()

    private val documents = TreeMap<String, Map<String, Any?>>() // path -> data, so ids come sorted
    private val watchers = mutableListOf<Watcher<*>>()

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath)

    internal fun read(path: String): Map<String, Any?>? = documents[path]

    internal fun children(collectionPath: String): Map<String, Map<String, Any?>> =
        documents.filterKeys { it.substringBeforeLast('/') == collectionPath }

    /** Stores [data] at [path] (null deletes it), tells the listeners whose view changed. */
    internal fun write(path: String, data: Map<String, Any?>?): Task<Void> {
        if (data == null) documents.remove(path) else documents[path] = data
        watchers.toList().forEach { it.check() }
        return completed(null)
    }

    /** Delivers the current [state] now, then again each time it changes, until removed. */
    internal fun <S> watch(state: () -> S, deliver: (S) -> Unit): ListenerRegistration {
        val watcher = Watcher(state, deliver)
        watchers += watcher
        watcher.check()
        return ListenerRegistration { watcher.active = false; watchers -= watcher }
    }

    internal class Watcher<S>(private val state: () -> S, private val deliver: (S) -> Unit) {
        var active = true
        private var last: Any? = Unit // never equal to a real state, so the first check delivers

        fun check() {
            val now = state()
            if (now == last) return
            last = now
            postToMain { if (active) deliver(now) }
        }
    }

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}

class FirebaseFirestoreSettings private constructor() {
    class Builder {
        // Nothing to persist: the data lives in memory only.
        fun setPersistenceEnabled(enabled: Boolean): Builder = this

        fun build(): FirebaseFirestoreSettings = FirebaseFirestoreSettings()
    }
}

class SetOptions private constructor() {
    companion object {
        /** Top-level keys of the new data replace those of the existing document; others stay. */
        @JvmStatic
        fun merge(): SetOptions = SetOptions()
    }
}
