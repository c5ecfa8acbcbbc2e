// Stand-in for the RTC engine's video canvas (the engine is native and not served by a registry):
// the view a user's video is drawn in.
package org.jaltavia.io.agora.rtc.video;

public class VideoCanvas {
}
