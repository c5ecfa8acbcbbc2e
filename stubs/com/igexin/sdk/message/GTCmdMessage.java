// Stand-in for the Getui push SDK's command result (not served by a registry); the app reads none
// of its fields.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
