/*
 * Creates the shared preference helper when the app starts, so any code can reach it through the
 * companion.
 */
package fenrano.blogspot.com.speakingalarm

import android.app.Application

class DATA_SAVE:Application() {

    companion object {
        lateinit var prefs: PreferenceUtil
    }

    override fun onCreate() {
        prefs = PreferenceUtil(applicationContext)
        super.onCreate()
    }
}
