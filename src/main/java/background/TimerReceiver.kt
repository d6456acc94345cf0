/*
 * Receives the timer's alarm-clock broadcast and only writes a log entry.
 */
package background

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class TimerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.e("recevier","timer")
    }

}
