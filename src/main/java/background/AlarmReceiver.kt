/*
 * Handles a scheduled alarm broadcast by copying the alarm's extras onto a service intent and
 * starting AlarmService, unless the shared isService flag shows it is already running. For alarms
 * not marked one-time, it then builds a matching broadcast back to this receiver and re-arms it
 * with AlarmManager. The new trigger is at the stored hour and minute, moved by the day count
 * Add_Day returns. The alarm number is the request code, so each alarm keeps a single pending
 * broadcast that FLAG_UPDATE_CURRENT refreshes on every re-arm.
 */
package background

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import java.util.Calendar
import fenrano.blogspot.com.speakingalarm.Add_Day
import fenrano.blogspot.com.speakingalarm.Alarm_ShowIntent

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.e("onReceiver", "확인")
        // Missing int and boolean extras fall back to 0 or false here, while missing string and
        // array extras are passed on as null.
        val serviceIntent = Intent(context, AlarmService::class.java)
        serviceIntent.putExtra("Alarm_Num", intent?.getIntExtra("Alarm_Num", 0))
        serviceIntent.putExtra("Alarm_Name", intent?.getStringExtra("Alarm_Name"))
        serviceIntent.putExtra("Alarm_Hour", intent?.getIntExtra("Alarm_Hour", 0))
        serviceIntent.putExtra("Alarm_Min", intent?.getIntExtra("Alarm_Min", 0))
        serviceIntent.putExtra("Alarm_One_Time", intent?.getBooleanExtra("Alarm_One_Time", false))
        serviceIntent.putExtra("Alarm_isWeekend", intent?.getBooleanArrayExtra("Alarm_isWeekend"))
        serviceIntent.putExtra("Alarm_Type", intent?.getStringExtra("Alarm_Type"))
        serviceIntent.putExtra("Alarm_Sound", intent?.getIntExtra("Alarm_Sound", 0))
        serviceIntent.putExtra("Alarm_isTimeSpeaking", intent?.getBooleanExtra("Alarm_isTimeSpeaking", false))
        serviceIntent.putExtra("Alarm_Repeat", intent?.getStringExtra("Alarm_Repeat"))
        serviceIntent.putExtra("Alarm_isAgain", intent?.getBooleanExtra("Alarm_isAgain", false))
        serviceIntent.putExtra("Alarm_Again_interval", intent?.getStringExtra("Alarm_Again_interval"))
        serviceIntent.putExtra("Alarm_Playing_Type", intent?.getIntExtra("Alarm_Playing_Type", 0))
        serviceIntent.putExtra("Alarm_Tts", intent?.getStringExtra("Alarm_Tts"))
        serviceIntent.putExtra("Alarm_Record_path", intent?.getStringExtra("Alarm_Record_path"))


        // AlarmService sets isService in onCreate and clears it in onDestroy. A firing that
        // arrives while the service is still alive therefore starts nothing, and onStartCommand
        // does not run for it.
        if(!isService){
            // From Android O onward a background start goes through startForegroundService, which
            // obliges the service to call startForeground; AlarmService does this in
            // onStartCommand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context?.startForegroundService(serviceIntent)
            } else {
                context?.startService(serviceIntent)
            }
        }


        // A null intent makes this comparison null rather than false, so nothing is re-armed. Only
        // an explicit false or a missing one-time extra leads to rescheduling.
        if (intent?.getBooleanExtra("Alarm_One_Time", false) == false) {
            //알람을 1회만 하고 끝낼 것이 아닐 경우에는 다시 등록해주어야한다.
            val requestCode = intent.getIntExtra("Alarm_Num",0)
            val hour = intent.getIntExtra("Alarm_Hour",0)
            val minute = intent.getIntExtra("Alarm_Min",0)
            val booleanWeekend = intent.getBooleanArrayExtra("Alarm_isWeekend")
            // context!! throws if the broadcast is delivered with a null context.
            val alarmManager = context!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Every extra is copied again, so the next firing travels this same path with
            // identical settings.
            val contextIntent = Intent(context, AlarmReceiver::class.java)
            // The key is written as "Alarm_Num" again so the next firing reads it here unchanged.
            contextIntent.putExtra("Alarm_Num", intent.getIntExtra("Alarm_Num", 0))
            contextIntent.putExtra("Alarm_Name", intent.getStringExtra("Alarm_Name"))
            contextIntent.putExtra("Alarm_Hour", intent.getIntExtra("Alarm_Hour", 0))
            contextIntent.putExtra("Alarm_Min", intent.getIntExtra("Alarm_Min", 0))
            contextIntent.putExtra("Alarm_One_Time", intent.getBooleanExtra("Alarm_One_Time", false))
            contextIntent.putExtra("Alarm_isWeekend", intent.getBooleanArrayExtra("Alarm_isWeekend"))
            contextIntent.putExtra("Alarm_Type", intent.getStringExtra("Alarm_Type"))
            contextIntent.putExtra("Alarm_Sound", intent.getIntExtra("Alarm_Sound", 0))
            contextIntent.putExtra("Alarm_isTimeSpeaking", intent.getBooleanExtra("Alarm_isTimeSpeaking", false))
            contextIntent.putExtra("Alarm_Repeat", intent.getStringExtra("Alarm_Repeat"))
            contextIntent.putExtra("Alarm_isAgain", intent.getBooleanExtra("Alarm_isAgain", false))
            contextIntent.putExtra("Alarm_Again_interval", intent.getStringExtra("Alarm_Again_interval"))
            contextIntent.putExtra("Alarm_Playing_Type", intent.getIntExtra("Alarm_Playing_Type", 0))
            contextIntent.putExtra("Alarm_Tts", intent.getStringExtra("Alarm_Tts"))
            contextIntent.putExtra("Alarm_Record_path", intent.getStringExtra("Alarm_Record_path"))
            // Request code and target match earlier registrations for this alarm, so this resolves
            // to the same PendingIntent. FLAG_UPDATE_CURRENT swaps in the new extras instead of
            // adding a second alarm.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                requestCode,
                contextIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )

            // Starts from now and replaces only the time of day. Received at 22:00 with hour 7 and
            // minute 30, the calendar reads today 07:30:00.000 before any days are added.
            val currentDateTime: Calendar = Calendar.getInstance()
            currentDateTime.set(Calendar.HOUR_OF_DAY, hour)
            currentDateTime.set(Calendar.MINUTE, minute)
            currentDateTime.set(Calendar.SECOND, 0)
            currentDateTime.set(Calendar.MILLISECOND, 0)

            // Add_Day receives the weekday flags and the adjusted calendar, and its result is
            // added as whole days. booleanWeekend!! throws if the alarm carried no weekday array.
            currentDateTime.add(
                Calendar.DATE,
                Add_Day(booleanWeekend!!, currentDateTime)
            )

            // The trigger time is paired with the PendingIntent from Alarm_ShowIntent as the alarm
            // clock's show intent.
            val myinfo = AlarmManager.AlarmClockInfo(currentDateTime.timeInMillis, Alarm_ShowIntent(context))

            // From API 23 (M) the alarm is registered with setAlarmClock; older versions use
            // setExact with RTC_WAKEUP at the same wall-clock time.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                alarmManager.setAlarmClock(myinfo,pendingIntent)
            } else{
                alarmManager.setExact(AlarmManager.RTC_WAKEUP,currentDateTime.timeInMillis,pendingIntent)
            }
        }
    }
}
