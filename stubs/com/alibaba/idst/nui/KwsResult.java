// Stand-in for the Alibaba Cloud speech SDK's KwsResult (see NativeNui): a wake-word result.
package com.alibaba.idst.nui;

public class KwsResult {
}
