/*
 * Holds an attachment's timestamp, path and upload flag. Equality and hashing use only timestamp
 * and path, so copies differing only in isUploaded are equal, and changing timestamp or path
 * alters the hash of an object already stored in a hashed collection.
 */
package com.neusoft.android.pacsmobile.source.network.http.model.technician

class Attachment(

        var timestamp: Long,

        var path: String,

        var isUploaded: Boolean

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Attachment

        if (timestamp != other.timestamp) return false
        if (path != other.path) return false

        return true
    }

    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + path.hashCode()
        return result
    }

    override fun toString(): String {
        return "Attachment(timestamp=$timestamp, path=$path, isUploaded=$isUploaded)"
    }
}
