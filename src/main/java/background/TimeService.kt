/*
 * Counts down a repeat interval and then restarts playback. onStartCommand reads the interval in
 * minutes from the NowAlarm preferences and seeds the shared live_again_time label. It then posts
 * two jobs on the main-thread handlers: handler1 rewrites the label every second, and handler2
 * fires once after the full interval. That second job starts MediaService, stops this service and
 * opens Alarm_Execution as a fresh task. isTime_Service records whether the service is running.
 */
package background

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder

import fenrano.blogspot.com.speakingalarm.R

//잠금해제 후 노래재생시간까지
class TimeService : Service() {

    /**
     * isTime_Service stays true from here until onDestroy clears it, so it shows whether this
     * service is alive.
     */
    override fun onCreate() {
        isTime_Service = true
        super.onCreate()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    val handler1 = Handler()
    private val handler2 = Handler()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // The stored value carries the localized minute suffix, which is stripped before parsing;
        // anything left that is not a plain integer makes toInt throw.
        val again_minute = getSharedPreferences("NowAlarm", Context.MODE_PRIVATE)
            .getString("Alarm_Again_interval", "").toString().replace("${getString(R.string.min)}", "")

        // The first label appears before the first tick: 1 minute gives the prefix plus "59", and
        // 5 minutes gives the prefix plus "4 : 59".
        if (again_minute.toInt() == 1) {
            live_again_time = "${getString(R.string.Playagain)} 59"
        }

        if (again_minute.toInt() != 1) {
            val minus = "${again_minute.toInt()-1}"
            live_again_time = "${getString(R.string.Playagain)} $minus : 59"
        }

        var Time = again_minute.toInt() * 60 * 1000
        val ms = Time

        // 1초마다 남은 시간 문구 갱신
        handler1.postDelayed(object : Runnable {
            override fun run() {
                var text = ""
                // With 5 minutes, Time starts at 300000, and the first tick makes it 299000 and
                // the label "4 : 59". Below 60000 the minute part is dropped, leaving only padded
                // seconds such as "05".
                Time -= 1000

                var minute = "${Time/1000/60%120}"
                var second = "${Time/1000%60}"

                if (minute == "0") {
                    minute = ""
                }

                if (second.length == 1) {
                    second = "0$second"
                }

                if (minute != "") {
                    text = "$minute : $second"
                } else {
                    text = "$second"
                }
                val playagain = getString(R.string.Playagain)
                live_again_time = "$playagain $text"
                handler1.postDelayed(this, 1000)



            }
        },1000)


        val intent = Intent(applicationContext, TimeService::class.java)
        val mediaintent = Intent(applicationContext, MediaService::class.java)
        val alarm_Intent = Intent(applicationContext, Alarm_Execution::class.java)


            handler2.postDelayed({

                startService(mediaintent)
                stopService(intent)

                alarm_Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(alarm_Intent)

                handler1.removeMessages(0)

            }, ms.toLong())


        // If the process is killed, the system does not recreate this service, so the countdown is
        // not resumed.
        return START_NOT_STICKY
    }

    override fun onDestroy() {

        handler1.removeMessages(0)
        handler2.removeMessages(0)

        isTime_Service = false


        super.onDestroy()
    }
}
