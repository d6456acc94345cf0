@file:JvmName("Alarm_FragmentKt")

package fenrano.blogspot.com.speakingalarm

/**
 * One process-wide list shared by every screen that reads or edits alarms.
 */
var alarmList: MutableList<AlarmData> = java.util.ArrayList()
/**
 * Set to the edited alarm's position, then used as both request code and index.
 */
var REQUSET_CODE_CORRECTION = 0
val REQUSET_CODE = 101 // 알람추가시 requetcode
