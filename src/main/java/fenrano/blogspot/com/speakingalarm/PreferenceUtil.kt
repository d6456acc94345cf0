/*
 * Wraps one private SharedPreferences file named prefs_name, with typed getters that take a
 * default for missing keys and setters that each store a single value.
 */
package fenrano.blogspot.com.speakingalarm

import android.content.Context
import android.content.SharedPreferences

class PreferenceUtil constructor(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("prefs_name", Context.MODE_PRIVATE)

    fun getString(key: String, defValue: String) = prefs.getString(key, defValue).toString()

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a read
     * right after a set sees the new value.
     */
    fun setString(key: String, str: String) = prefs.edit().putString(key, str).apply()

    fun getboolean(key: String, defValue: Boolean) = prefs.getBoolean(key, defValue)

    fun setboolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun getInt(key: String, defValue: Int) = prefs.getInt(key, defValue)

    fun setInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun getLong(key: String, defValue: Long) = prefs.getLong(key, defValue)

    fun setLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

}
