// Stand-in for the MiPush SDK's com.xiaomi.mipush.sdk.MiPushCommandMessage (not served by a registry).
package com.xiaomi.mipush.sdk;

public class MiPushCommandMessage implements java.io.Serializable {
}
