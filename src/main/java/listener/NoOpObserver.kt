package listener

import e20.d_2
import f20.b_2

/**
 * Empty implementation: both callbacks ignore their arguments, including null.
 */
class NoOpObserver : b_2.a_2() {
    override fun a(value: d_2?, flag: Boolean) {}

    override fun b(value: d_2?) {}
}
