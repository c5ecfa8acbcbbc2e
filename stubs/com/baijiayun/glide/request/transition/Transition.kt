// Stand-in for the live SDK's bundled Glide transition (not served): the loaded picture is shown as
// it is, with no transition.
package com.baijiayun.glide.request.transition

interface Transition<R>
