/*
 * Keeps every farm as one JSON array string under a single key in app-private shared preferences.
 * init must run first. loadFarms, saveFarm, deleteFarm and getFarm throw IllegalStateException
 * without it, while saveAll and clear catch that and only print it. Each write is a
 * read-modify-write: load the whole list, change it, then serialise the whole list back.
 * @Synchronized on the object serialises these calls within the process. Farms pass through
 * Farm.toMap and Farm.fromMap, and the private converters turn those maps into nested
 * JSONObject/JSONArray trees and back.
 */
package com.zalredor.broilerfarm

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

object LocalFarmStore {

    private const val PREF_NAME = "broiler_farm_local_storage"
    private const val KEY_FARMS = "local_farms_json"

    /**
     * The first init wins and later calls are ignored; it uses the application context, so no
     * activity is kept alive.
     */
    private var prefs: SharedPreferences? = null

    fun init(context: Context) {
        if (prefs == null) {
            prefs = context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        }
    }

    private fun getStorage(): SharedPreferences {
        return prefs ?: throw IllegalStateException(
            "LocalFarmStore not initialized. Call init(context) first."
        )
    }

    @Synchronized
    fun loadFarms(): List<Farm> {
        // A missing key reads as "[]", giving an empty list.
        val jsonStr = getStorage().getString(KEY_FARMS, "[]") ?: "[]"
        val list = mutableListOf<Farm>()
        // An element that is not a JSON object is skipped, and the farms after it are still read.
        try {
            val arr = JSONArray(jsonStr)
            for (i in 0 until arr.length()) {
                val obj = arr.optJSONObject(i) ?: continue
                val map = jsonToMap(obj)
                // A missing or non-string id becomes "" before it reaches fromMap.
                val id = map["id"] as? String ?: ""
                list.add(Farm.fromMap(id, map))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    @Synchronized
    fun saveFarm(farm: Farm): String {
        // An empty id becomes "local_" plus the first 8 hex characters of a random UUID, for
        // example "local_3f2a9c1e". The farm object itself is changed, so the caller also sees the
        // new id.
        if (farm.id.isEmpty()) {
            farm.id = "local_" + UUID.randomUUID().toString().substring(0, 8)
        }
        val currentList = loadFarms().toMutableList()
        // A matching id is replaced at the same position, so the order is kept; otherwise the farm
        // is appended.
        val index = currentList.indexOfFirst { it.id == farm.id }
        if (index >= 0) {
            currentList[index] = farm
        } else {
            currentList.add(farm)
        }
        saveAll(currentList)
        return farm.id
    }

    @Synchronized
    fun deleteFarm(farmId: String) {
        // Deleting an unknown id still rewrites the unchanged list.
        val currentList = loadFarms().filter { it.id != farmId }
        saveAll(currentList)
    }

    @Synchronized
    fun getFarm(farmId: String): Farm? {
        // Parses the whole store for a single lookup.
        return loadFarms().find { it.id == farmId }
    }

    @Synchronized
    fun saveAll(farms: List<Farm>) {
        try {
            val arr = JSONArray()
            for (farm in farms) {
                val map = farm.toMap()
                val obj = mapToJson(map)
                arr.put(obj)
            }
            // The new array replaces the previous value completely.
            getStorage().edit().putString(KEY_FARMS, arr.toString()).apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun clear() {
        try {
            // Removes every key in this preferences file only, so the language file is untouched.
            getStorage().edit().clear().apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // JSON <-> Map Converters
    private fun mapToJson(map: Map<String, Any?>): JSONObject {
        val json = JSONObject()
        for ((k, v) in map) {
            when {
                // Null is stored as JSONObject.NULL so the key survives, and jsonToMap turns it
                // back into null.
                v == null -> json.put(k, JSONObject.NULL)
                v is Map<*, *> -> json.put(k, mapToJson(v as Map<String, Any?>))
                // Lists become JSONArray and recurse only into map elements; other elements are
                // put as they are.
                v is List<*> -> {
                    val arr = JSONArray()
                    for (item in v) {
                        if (item is Map<*, *>) {
                            arr.put(mapToJson(item as Map<String, Any?>))
                        } else {
                            arr.put(item)
                        }
                    }
                    json.put(k, arr)
                }
                else -> json.put(k, v)
            }
        }
        return json
    }

    private fun jsonToMap(json: JSONObject): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // Numbers come back as whatever Number type org.json parsed, which may differ from the
            // type that was saved.
            val value = json.get(key)
            when {
                value == JSONObject.NULL -> map[key] = null
                value is JSONObject -> map[key] = jsonToMap(value)
                value is JSONArray -> map[key] = jsonToList(value)
                else -> map[key] = value
            }
        }
        return map
    }

    private fun jsonToList(array: JSONArray): List<Any?> {
        val list = mutableListOf<Any?>()
        for (i in 0 until array.length()) {
            val value = array.get(i)
            when {
                value == JSONObject.NULL -> list.add(null)
                value is JSONObject -> list.add(jsonToMap(value))
                // Nested arrays recurse, so a list of lists round-trips as nested Kotlin lists.
                value is JSONArray -> list.add(jsonToList(value))
                else -> list.add(value)
            }
        }
        return list
    }
}
