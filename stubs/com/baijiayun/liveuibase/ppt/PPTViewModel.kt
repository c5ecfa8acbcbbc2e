// Stand-in for the live UI library's courseware panel model (not served): the room's shared state
// that the panel reads.
package com.baijiayun.liveuibase.ppt

import com.baijiayun.liveuibase.viewmodel.RouterViewModel

class PPTViewModel(val routerViewModel: RouterViewModel)
