/*
 * Same shape as Function1, except that invoke takes two arguments.
 */
package function

fun interface Function2<P1, P2, R> : Function<R> {
    fun invoke(p1: P1, p2: P2): R
}
