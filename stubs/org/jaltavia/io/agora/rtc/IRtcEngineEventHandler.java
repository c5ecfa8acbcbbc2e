// Stand-in for the RTC engine's event handler (the engine is native and not served by a registry):
// the callbacks an app overrides; the stand-in engine raises none, as no channel is joined here.
package org.jaltavia.io.agora.rtc;

public abstract class IRtcEngineEventHandler {
}
