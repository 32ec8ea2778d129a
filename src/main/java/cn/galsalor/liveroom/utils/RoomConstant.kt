/*
 * Fixed key names for storing microphone and speaker modes in shared preferences.
 */
package cn.galsalor.liveroom.utils

class RoomConstant {
    object SharedPreferencesTag {
        val microphoneModeTag: String
            get() = "MicrophoneModeTag"

        val speakerModeTag: String
            get() = "SpeakerModeTag"
    }

}
