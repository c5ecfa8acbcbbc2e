/*
 * Stand-in for the Hyphenate (Easemob) help-desk SDK (not served by any registry; its client talks
 * to the vendor's chat servers): only the members the app calls. A chat message.
 */
package com.hyphenate.chat;

public class Message {
}
