package background

import android.app.AlarmManager
import android.app.AlarmManager.AlarmClockInfo
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.preference.PreferenceManager
import android.text.format.DateFormat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import fenrano.blogspot.com.speakingalarm.AlarmData
import fenrano.blogspot.com.speakingalarm.Add_Day
import fenrano.blogspot.com.speakingalarm.Alarm_ShowIntent
import fenrano.blogspot.com.speakingalarm.DATA_SAVE.Companion.prefs

class DeviceBootReceiver : BroadcastReceiver() {
    //sharepreference 데이터
    lateinit var arrayList: ArrayList<AlarmData>
    //현재 context
    lateinit var context: Context

    override fun onReceive(context: Context? , intent: Intent?) {
        arrayList = ArrayList<AlarmData>()
        this.context = context!!

        // Only boot and shutdown are handled; any other action falls through both branches without
        // effect.
        if(intent!!.action.equals(Intent.ACTION_BOOT_COMPLETED)) {

            // 부팅되었으므로 알람을 등록함
            // 데이터 읽기 (sharepreferences)
            val pref = PreferenceManager.getDefaultSharedPreferences(context)
            //저장된 데이터 가져오기
            if(pref.getString("Key", "EMPTY")!="EMPTY") {
                arrayList.addAll(ReadAlarmData())
            }

            if(arrayList.size>0){
                for(list in arrayList.indices){
                    // Only alarms switched on are re-registered. The index is passed because
                    // Alarm_Regiset reads the entry from arrayList itself.
                    if(arrayList[list].alarm_Switch==true){
                        //알람을 등록함
                        Alarm_Regiset(list)
                    }
                }
            }
        }
        //종료 이벤트 발생시
        if(intent.action.equals(Intent.ACTION_SHUTDOWN)){
            //타이머 시작 시간
            prefs.setInt("Timer_progress",0)
            //타이머 동작상태
            prefs.setInt("Timer_status",0)
            //타이머 기본시간
            prefs.setLong("Timer_baseTime", 0L)
            //타이머 일시정지시간
            prefs.setLong("Timer_pauseTime", 0L)
            //타이머 서비스 가동 상태
            prefs.setboolean("isTimerService", false)
        }
    }

    /**
     * Parses the JSON list stored under "Key". Callers check first that the stored value is not
     * "EMPTY".
     */
    fun ReadAlarmData(): ArrayList<AlarmData> {
        //리스트 백업 리스트
        val data: ArrayList<AlarmData>
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        val gson = Gson()
        //json 데이터 object형 데이터로 변환
        data = gson.fromJson(pref.getString("Key", "EMPTY"), object : TypeToken<ArrayList<AlarmData>>() {}.type)

        return data
    }

    //알람매니저에 알람 등록
    fun Alarm_Regiset(num : Int){
        //알람매니저 객체 생성
        val alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        //알람 브로드 캐스트
        val myIntent = Intent(context, AlarmReceiver::class.java)
        //intent에 알람 정보 데이터 등록
        myIntent.putExtra("Alarm_Num", arrayList[num].alarm_Num)
        myIntent.putExtra("Alarm_Name", arrayList[num].alarm_Name)
        myIntent.putExtra("Alarm_Hour", arrayList[num].alarm_Hour)
        myIntent.putExtra("Alarm_Min", arrayList[num].alarm_Min)
        myIntent.putExtra("Alarm_One_Time", arrayList[num].alarm_One_Time)
        myIntent.putExtra("Alarm_isWeekend", arrayList[num].alarm_isWeekend)
        myIntent.putExtra("Alarm_Type", arrayList[num].alarm_Type)
        myIntent.putExtra("Alarm_Sound", arrayList[num].alarm_Sound)
        myIntent.putExtra("Alarm_isTimeSpeaking", arrayList[num].alarm_isTimeSpeaking)
        myIntent.putExtra("Alarm_Repeat", arrayList[num].alarm_Repeat)
        myIntent.putExtra("Alarm_Again_interval", arrayList[num].alarm_Again_interval)
        myIntent.putExtra("Alarm_isAgain", arrayList[num].alarm_isAgain)
        myIntent.putExtra("Alarm_Playing_Type", arrayList[num].alarm_Playing_Type)
        myIntent.putExtra("Alarm_Tts", arrayList[num].alarm_Tts)
        myIntent.putExtra("Alarm_Record_path", arrayList[num].alarm_Record_path)

        //펜딩인텐트를 위한 requestCode
        val id = arrayList[num].alarm_Num!!
        //알람 브로드캐스트용 펜딩인텐트 생성
        val pendingIntent = PendingIntent.getBroadcast(context, id, myIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)

        //등록한 알람 시간 계산
        //분까지 계산
        val calendar: Calendar

        val week = arrayList[num].alarm_Week
        val hour = arrayList[num].alarm_Hour
        val min = arrayList[num].alarm_Min
        val isWeek = arrayList[num].alarm_isWeekend!!

        val str_Week= week.toString()

        if(arrayList[num].alarm_One_Time==true) {
            //특정날짜를 기반으로 스케쥴링
            calendar = Calendar.getInstance()
            //현재 년도 가져오기
            val year = calendar.get(Calendar.YEAR)

            try {
                val dateFormat: SimpleDateFormat
                // The saved date string is parsed with the locale's best pattern, so it must match
                // the pattern the same locale produced when saving.
                val bestDateTimePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMM d(E)")
                dateFormat = SimpleDateFormat(bestDateTimePattern)

                val date = dateFormat.parse(str_Week)
                calendar.time = date
                // The pattern has no year, so parsing gives 1970. For example, "March 5(Tue)"
                // becomes March 5 1970, and this line moves it to the current year.
                calendar[Calendar.YEAR] = year

            } catch (e: ParseException) {
                //연도가 포함된 형식인 경우
                val dateFormat: SimpleDateFormat
                // This is the fallback for strings that include a year. A string that matches
                // neither pattern (saved under another device language) leaves this alarm
                // unscheduled, and the other alarms are still registered.
                val bestDateTimePattern1 = DateFormat.getBestDateTimePattern(Locale.getDefault(), "yyyy MMMM d(E)")
                dateFormat = SimpleDateFormat(bestDateTimePattern1)

                val date = try { dateFormat.parse(str_Week) } catch (e: ParseException) { return }
                calendar.time = date
            }

            // A null hour or minute throws here. Seconds and milliseconds are zeroed so the alarm
            // fires at the start of the minute.
            calendar[Calendar.HOUR_OF_DAY] = hour!!
            calendar[Calendar.MINUTE] = min!!
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0

            val alarmClockInfo = AlarmClockInfo(calendar.timeInMillis, Alarm_ShowIntent(context))

            // setAlarmClock is used on API 23 and later. Its show intent opens the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Wake up the device to fire the alarm in Doze mode
                alarm.setAlarmClock(alarmClockInfo, pendingIntent)
            } else{
                // Schedule the alarm to be delivered precisely at the stated time.
                alarm.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
            }
        }else {
            //요일을 기반으로 스케쥴링
            calendar = Calendar.getInstance()
            // The alarm starts at today's hour and minute and is then moved forward by the number
            // of days Add_Day returns.
            calendar[Calendar.HOUR_OF_DAY] = hour!!
            calendar[Calendar.MINUTE] = min!!
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0

            //오늘 +Add_Day날 설정
            calendar.add(Calendar.DATE, Add_Day(isWeek,calendar))

            val alarmClockInfo = AlarmClockInfo(calendar.timeInMillis, Alarm_ShowIntent(context))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Wake up the device to fire the alarm in Doze mode
                alarm.setAlarmClock(alarmClockInfo, pendingIntent)
            } else{
                // Schedule the alarm to be delivered precisely at the stated time.
                alarm.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
            }
        }
    }
}
