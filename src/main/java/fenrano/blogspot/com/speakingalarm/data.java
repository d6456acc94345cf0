/*
 * Holds one alarm's settings in nineteen private fields, which the constructor fills in one call
 * from arguments given in the same order. The shown class has no methods besides that constructor.
 */
package fenrano.blogspot.com.speakingalarm;

public class data {
    private int Alarm_Num;
    private String Alarm_Name;
    private int Alarm_Hour;
    private int Alarm_Min;
    private String Alarm_AMPM;
    private String Alarm_Time;
    private String Alarm_Week;
    private boolean Alarm_Switch;
    private boolean Alarm_One_Time;
    /**
     * The constructor replaces this seven-slot array with the caller's array, so the stored length
     * is whatever the caller passes.
     */
    private boolean Alarm_isWeekend[] = new boolean[7];
    private String Alarm_Type;
    private int Alarm_Sound;
    private boolean Alarm_isTimeSpeaking;
    private String Alarm_Repeat;
    private String Alarm_Again_interval;
    private boolean Alarm_isAgain;
    private int Alarm_Playing_Type;
    private String Alarm_Tts;
    private String Alarm_Record_path;

    public data(int num, String name, int hour, int min, String ampm, String time, String week, boolean Switch,
                boolean one, boolean[] weeken, String type, int sound, boolean time_speaking, String repeat, String again_interval,
                boolean again, int playing_type, String tts, String record_path){
        Alarm_Num = num;
        Alarm_Name = name;
        Alarm_Hour = hour;
        Alarm_Min = min;
        Alarm_AMPM = ampm;
        Alarm_Time = time;
        Alarm_Week = week;
        Alarm_Switch = Switch;
        Alarm_One_Time = one;
        // Keeps the caller's array reference rather than a copy, so any later writes the caller
        // makes to that array also change this alarm's flags.
        Alarm_isWeekend = weeken;
        Alarm_Type = type;
        Alarm_Sound = sound;
        Alarm_isTimeSpeaking = time_speaking;
        Alarm_Repeat = repeat;
        Alarm_Again_interval = again_interval;
        Alarm_isAgain = again;
        Alarm_Playing_Type = playing_type;
        Alarm_Tts = tts;
        Alarm_Record_path = record_path;
    }


}
