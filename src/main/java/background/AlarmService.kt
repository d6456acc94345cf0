/*
 * Runs as a foreground service when an alarm fires. It posts a low-importance notification that
 * opens Alarm_Execution, then copies the alarm's settings from the start intent into the
 * "NowAlarm" preferences. After that it starts MediaService and launches Alarm_Execution in a
 * fresh task. The top-level isService flag is true from onCreate to onDestroy, and AlarmReceiver
 * reads it to skip starting the service again.
 */
package background

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import fenrano.blogspot.com.speakingalarm.R

/**
 * Process-wide flag shared with AlarmReceiver. It lives only in memory, so it is false again after
 * the process restarts.
 */
var isService = false

class AlarmService : Service() {
    /**
     * Used both to create the channel and to build the notification; on API 26+ the two ids must
     * match for the notification to appear.
     */
    val CHANNEL_ID = "SpeakingAlarm"

    override fun onCreate() {
        isService = true
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs before the notification is built on every start; creating a channel whose id
        // already exists does not add a second one.
        createNotificationChannel()

        val pendingIntent =
            Intent(this, Alarm_Execution::class.java).let { notificationIntent ->
                PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
            }

        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.Touch_to))
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()


        // Must follow the startForegroundService call from AlarmReceiver within the system's time
        // limit. The value 1 is the notification id.
        startForeground(1, notification)

        //알람이 실행될 때 값 저장
        val nowAlarm = getSharedPreferences("NowAlarm", Context.MODE_PRIVATE)
        // apply updates the in-memory preferences immediately and writes to disk in the
        // background. The alarm number, hour, minute, one-time and weekday flags are not stored.
        val editor = nowAlarm.edit()
        // intent!! throws on a null start intent.
        editor.putString("Alarm_Name", intent!!.getStringExtra("Alarm_Name"))
        editor.putBoolean("Alarm_isAgain", intent.getBooleanExtra("Alarm_isAgain",false))
        editor.putString("Alarm_Again_interval", intent.getStringExtra("Alarm_Again_interval"))
        editor.putString("Alarm_Type",intent.getStringExtra("Alarm_Type"))
        editor.putInt("Alarm_Sound", intent.getIntExtra("Alarm_Sound", 0))
        editor.putBoolean("Alarm_isTimeSpeaking", intent.getBooleanExtra("Alarm_isTimeSpeaking", false))
        editor.putString("Alarm_Repeat", intent.getStringExtra("Alarm_Repeat"))
        editor.putInt("Alarm_Playing_Type", intent.getIntExtra("Alarm_Playing_Type", 0))
        editor.putString("Alarm_Tts", intent.getStringExtra("Alarm_Tts"))
        editor.putString("Alarm_Record_path", intent.getStringExtra("Alarm_Record_path"))
        editor.apply()

        startService(Intent(applicationContext, MediaService::class.java))

        //활동 중에서도 알람이 울리도록 하는 intent
        startActivity(Intent(applicationContext, Alarm_Execution::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))

        // With START_NOT_STICKY, a killed service is not recreated until another start request
        // arrives.
        return START_NOT_STICKY
    }


    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.app_name)
            // IMPORTANCE_LOW posts the notification without sound.
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(CHANNEL_ID, name, importance)
            // Register the channel with the system
            val notificationManager: NotificationManager =
                getSystemService(NotificationManager::class.java)!!
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun onDestroy() {
        isService = false
        // Passing true also removes the foreground notification.
        stopForeground(true)
        super.onDestroy()
    }
}
