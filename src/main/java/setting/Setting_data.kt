/*
 * Groups alarm setting values: recording or speech choice, audio uri, speech text, sound bar
 * progress, switches, repeat and again texts, playing type.
 */
package setting

data class Setting_data(var isrecord_radio_AlarmSetting:Boolean, var istts_radio_AlarmSetting:Boolean, var audiouri_AlarmSetting:String?, var tts_text_AlarmSetting:String, var soundbar_progress_AlarmSetting:Int, var isTimeSwitch_AlarmSetting:Boolean, var tv_repeat_AlarmSetting:String, var isAgainSwitch_AlarmSetting:Boolean,var tv_again_AlarmSetting:String,var playing_Type:Int)
