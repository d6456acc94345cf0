/*
 * Gives Gson the generic list type needed to deserialize saved alarms.
 */
package fenrano.blogspot.com.speakingalarm

import com.google.gson.reflect.TypeToken

class AlarmDataListType : TypeToken<ArrayList<AlarmData?>?>()
