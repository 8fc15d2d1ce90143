package cn.torretia.newmymvpkotlin.tool

import android.os.Bundle

/**
 * The extras that one screen hands to the next: a flag, a text, or a url with its title.
 */
object MyBundleData {
    const val KEY_BOOLEAN = "key_boolean"
    const val KEY_STRING = "key_string"
    const val KEY_TITLE = "key_title"

    fun setKeyData(isTrue: Boolean) = Bundle().apply { putBoolean(KEY_BOOLEAN, isTrue) }

    fun setKeyData(text: String) = Bundle().apply { putString(KEY_STRING, text) }

    fun setKeyData(url: String, title: String) = setKeyData(url).apply { putString(KEY_TITLE, title) }
}
