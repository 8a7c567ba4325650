/*
 * Exposes char helpers as static members of a companion object; each one only forwards its
 * argument to another holder and returns that result unchanged.
 */
package kotlin.text

import java.util.Locale

// Facade whose members forward to the classes that hold the implementations.
class CharsKt private constructor() : c_2(0) {

    companion object {

        @SinceKotlin("1.5")
        @JvmStatic
        fun M(c: Char): String {
            // M is the only member routed through m0_2 rather than CharsKt__CharJVMKt.
            return m0_2.a(c)
        }

        @c01.a1_2
        @JvmStatic
        fun checkRadix(radix: Int): Int {
            return CharsKt__CharJVMKt.checkRadix(radix)
        }

        @JvmStatic
        fun q(c: Char): Boolean {
            return CharsKt__CharJVMKt.q(c)
        }

        @SinceKotlin("1.5")
        @WasExperimental(ExperimentalStdlibApi::class)
        @JvmStatic
        fun u(c: Char, locale: Locale): String {
            return CharsKt__CharJVMKt.u(c, locale)
        }
    }
}
