package com.pelrotia

import android.content.Context

/**
 * Reads the open-source libraries the app ships from assets/oss_licenses.txt: a "[Group]" line
 * starts a group, each library line is name, url and licence separated by tabs, "#" starts a comment.
 */
object OssReader {
    private const val ASSET = "oss_licenses.txt"

    fun readGroups(ctx: Context): List<Licenses.Group> {
        val groups = mutableListOf<Licenses.Group>()
        var name: String? = null
        var items = mutableListOf<Licenses.Item>()
        // The asset is read line by line and closed once parsing ends, even on an exception.
        ctx.assets.open(ASSET).bufferedReader().useLines { lines ->
            for (line in lines.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
                if (line.startsWith("[") && line.endsWith("]")) {
                    // A group is emitted only when the next header or the end of file arrives.
                    // Library lines before the first header are collected and then dropped here.
                    name?.let { groups += Licenses.Group(it, items) }
                    name = line.substring(1, line.length - 1)
                    items = mutableListOf()
                } else {
                    val (lib, url, license) = line.split('\t').map { it.trim() } + listOf("", "")
                    items += Licenses.Item(lib, url, license)
                }
            }
        }
        // The last group has no following header, so it is flushed here.
        name?.let { groups += Licenses.Group(it, items) }
        return groups
    }
}
