package com.pelrotia.coreapi.prefs

import android.content.SharedPreferences
import android.util.Xml
import com.pelrotia.coreapi.KmLog
import java.io.StringReader
import org.xmlpull.v1.XmlPullParser

/**
 * An immutable, read-only [SharedPreferences] backed by an in-memory map.
 *
 * The map is filled once from a preferences XML string (`MapPrefs.fromXml`) and never changes
 * afterwards.
 *
 * Only the read side of the interface is meaningful; write operations fail fast instead of
 * silently succeeding against a read-only snapshot.
 */
class MapPrefs private constructor(
    private val map: Map<String, Any?>,
) : SharedPreferences {

    companion object {
        /**
         * Parse a preferences XML string into a [MapPrefs].
         *
         * Typed children `<string>`, `<int>`, `<long>`, `<boolean>` and `<float>` are read;
         * any other element (such as `<set>`) is ignored. Returns null for a null or blank
         * string, or when parsing fails.
         */
        fun fromXml(xml: String?): MapPrefs? {
            // A blank string is treated the same as no config, so callers fall back to their
            // defaults without a log entry.
            if (xml.isNullOrBlank()) return null
            // Any parser exception is logged and turned into null instead of a half-filled map.
            return runCatching { MapPrefs(parse(xml)) }
                .onFailure { KmLog.w("KM_Payload", "injection config XML parse failed, falling back to defaults", it) }
                .getOrNull()
        }

        private fun parse(xml: String): MutableMap<String, Any?> {
            val map = LinkedHashMap<String, Any?>()
            val parser = Xml.newPullParser().apply { setInput(StringReader(xml)) }
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    // Elements without a name attribute, including the root map element, are
                    // skipped.
                    val nameAttr = parser.getAttributeValue(null, "name")
                    if (nameAttr != null) {
                        // An unparsable int, long or float value is stored as null, so the key
                        // exists but getters return the default.
                        when (parser.name) {
                            "string" -> map[nameAttr] = parser.nextText()
                            "int" -> map[nameAttr] = parser.getAttributeValue(null, "value")?.toIntOrNull()
                            "long" -> map[nameAttr] = parser.getAttributeValue(null, "value")?.toLongOrNull()
                            "float" -> map[nameAttr] = parser.getAttributeValue(null, "value")?.toFloatOrNull()
                            "boolean" -> map[nameAttr] = parser.getAttributeValue(null, "value")?.toBoolean()
                            else -> {}
                        }
                    }
                }
                // nextText leaves the parser on the string's end tag, so this next call moves past
                // it.
                event = parser.next()
            }
            return map
        }
    }

    /**
     * Returns a copy so callers cannot mutate the snapshot.
     */
    override fun getAll(): Map<String, *> = HashMap(map)

    override fun getString(key: String?, defValue: String?): String? =
        map[key] as? String ?: defValue

    /**
     * The parser never stores sets, so this always returns defValues.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? =
        (map[key] as? MutableSet<String>) ?: defValues

    /**
     * A value stored under a different type falls through to the default rather than throwing.
     */
    override fun getInt(key: String?, defValue: Int): Int = map[key] as? Int ?: defValue

    override fun getLong(key: String?, defValue: Long): Long = map[key] as? Long ?: defValue

    override fun getFloat(key: String?, defValue: Float): Float = map[key] as? Float ?: defValue

    override fun getBoolean(key: String?, defValue: Boolean): Boolean =
        map[key] as? Boolean ?: defValue

    /**
     * True even for a key whose value failed to parse and is stored as null.
     */
    override fun contains(key: String?): Boolean = map.containsKey(key)

    override fun edit(): SharedPreferences.Editor {
        // Throwing here makes any write attempt visible instead of being silently lost.
        throw UnsupportedOperationException("MapPrefs is read-only")
    }

    override fun registerOnSharedPreferenceChangeListener(
        listener: SharedPreferences.OnSharedPreferenceChangeListener?,
    ) {
        // no-op: read-only snapshot, never changes after construction
    }

    override fun unregisterOnSharedPreferenceChangeListener(
        listener: SharedPreferences.OnSharedPreferenceChangeListener?,
    ) {
        // no-op: see registerOnSharedPreferenceChangeListener
    }
}
