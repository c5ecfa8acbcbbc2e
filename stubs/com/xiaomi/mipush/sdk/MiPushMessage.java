// Stand-in for the MiPush SDK's com.xiaomi.mipush.sdk.MiPushMessage (not served by a registry).
package com.xiaomi.mipush.sdk;

public class MiPushMessage implements java.io.Serializable {
}
