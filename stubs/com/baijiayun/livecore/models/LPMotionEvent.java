// Stand-in for the live SDK's pen motion event (a point of an external pen tablet; the live-class
// SDK and the pen SDK are not served): a plain event model, here with no fields, since nothing reads any.
package com.baijiayun.livecore.models;

public class LPMotionEvent {
}
