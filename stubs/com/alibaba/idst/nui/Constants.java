// Stand-in for the Alibaba Cloud speech SDK's Constants (see NativeNui): the event, audio-state,
// voice-print event, log-level and voice-activity modes the app names.
package com.alibaba.idst.nui;

public class Constants {

    public enum NuiEvent {
        EVENT_TRANSCRIBER_STARTED, EVENT_SENTENCE_END, EVENT_ASR_PARTIAL_RESULT, EVENT_MIC_ERROR,
        EVENT_ASR_ERROR, EVENT_TRANSCRIBER_COMPLETE
    }

    public enum AudioState {
        STATE_OPEN, STATE_PAUSE, STATE_CLOSE
    }

    public enum NuiVprEvent {
    }

    public enum VadMode {
        TYPE_P2T
    }

    public enum LogLevel {
        LOG_LEVEL_VERBOSE, LOG_LEVEL_DEBUG, LOG_LEVEL_INFO, LOG_LEVEL_WARNING, LOG_LEVEL_ERROR, LOG_LEVEL_NONE;

        public static int toInt(LogLevel level) {
            return level.ordinal();
        }
    }
}
