// Stand-in for the RTC engine's video encoder settings (the engine is native and not served by a
// registry).
package org.jaltavia.io.agora.rtc.video;

public class VideoEncoderConfiguration {
}
