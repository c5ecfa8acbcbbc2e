// The flexbox library's shrunk member name that the live UI library's graphic-live page calls
// (com.google.android.flexbox, served, has it under its own name): a, the item's order.
package com.baijiayun.liveuibase.graphiclive

import com.google.android.flexbox.FlexboxLayout

fun FlexboxLayout.LayoutParams.a(order: Int) {
    this.order = order
}
