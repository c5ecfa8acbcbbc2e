package listener

import d20.c_2
import e20.d_2
import e20.f_2

/**
 * Open base whose callbacks all do nothing; subclasses override only what they need.
 */
open class NullListener : c_2.d_2 {
    override fun b(value: d_2?) {}

    override fun e() {}

    override fun f(value: f_2?) {}
}
