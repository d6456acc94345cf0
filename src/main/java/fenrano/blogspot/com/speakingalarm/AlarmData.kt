package fenrano.blogspot.com.speakingalarm

/**
 * Every field is nullable. Alarm_isWeekend is an array, so the generated equals and hashCode
 * compare it by reference. Two alarms with equal day flags are not equal unless they share the
 * array.
 */
data class AlarmData(
    var alarm_Num: Int?,            // 알람 고유 번호
    var alarm_Name: String?,        // 알람 이름
    var alarm_Hour: Int?,           // 알람 시간(HH)
    var alarm_Min: Int?,            // 알람 분(mm)
    var alarm_AMPM: String?,        // 알람 오전,오후(AM,PM)
    var alarm_Time: String?,        // 알람 HH:mm AM/PM
    var alarm_Week: String?,        // 별표 요일
    var alarm_Switch: Boolean?,      // 알람 활성화 switch
    var alarm_One_Time: Boolean?,    // 일회알람 체크했는지
    var alarm_isWeekend: BooleanArray?,  // 주중,주말체크
    var alarm_Type: String?,       // 음성 or 진동
    var alarm_Sound: Int?,          // 벨 or 음성 번호
    var alarm_isTimeSpeaking: Boolean?,
    var alarm_Repeat: String?,       // 얼만큼 반복?
    var alarm_Again_interval: String?,
    var alarm_isAgain: Boolean?,     // 다시 울리기 사용 유무
    var alarm_Playing_Type: Int?,   // 벨일경우 무한재생인지 횟수지정인지.
    var alarm_Tts: String?,         // 음성 text
    var alarm_Record_path: String?  // 녹음 파일 경로
)
