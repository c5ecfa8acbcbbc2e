// Stand-in for the Alibaba Cloud speech SDK's AsrResult (see NativeNui): a recognition result, its
// whole response as JSON.
package com.alibaba.idst.nui;

public class AsrResult {
    public String allResponse;
}
