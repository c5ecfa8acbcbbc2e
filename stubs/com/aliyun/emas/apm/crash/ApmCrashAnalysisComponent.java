// Stand-in for the Alibaba Cloud EMAS APM SDK's ApmCrashAnalysisComponent (not served by a registry): a component
// class that ApmOptions.Builder.addComponent names.
package com.aliyun.emas.apm.crash;

public class ApmCrashAnalysisComponent {
}
