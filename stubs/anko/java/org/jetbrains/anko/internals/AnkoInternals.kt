// Stand-in for the few members of Anko (org.jetbrains.anko:anko-commons) that the app calls: no registry serves Anko.
package org.jetbrains.anko.internals

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

object AnkoInternals {
    /** An intent for [clazz] carrying [params] as extras. */
    @JvmStatic
    fun <T> createIntent(ctx: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(ctx, clazz)
        if (params.isNotEmpty()) {
            val extras = Bundle()
            for ((key, value) in params) {
                // Float, Double, Short and Char fall through to putSerializable here, whereas Anko
                // stores each of them with its own typed putExtra overload.
                when (value) {
                    null -> extras.putSerializable(key, null)
                    is Int -> extras.putInt(key, value)
                    is Long -> extras.putLong(key, value)
                    is Boolean -> extras.putBoolean(key, value)
                    is String -> extras.putString(key, value)
                    is Parcelable -> extras.putParcelable(key, value)
                    is Serializable -> extras.putSerializable(key, value)
                    else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
                }
            }
            intent.putExtras(extras)
        }
        return intent
    }
}
