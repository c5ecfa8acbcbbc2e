// Stand-in for the Alibaba Cloud EMAS APM SDK's ApmRemoteLogComponent (not served by a registry): a component
// class that ApmOptions.Builder.addComponent names.
package com.aliyun.emas.apm.remote.log;

public class ApmRemoteLogComponent {
}
