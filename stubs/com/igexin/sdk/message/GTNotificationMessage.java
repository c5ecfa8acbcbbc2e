// Stand-in for the Getui push SDK's notification message (not served by a registry): a
// notification the push service showed; the app reads none of its fields.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
