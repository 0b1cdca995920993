/*
 * Single-method interface for one-argument functions, so lambdas can implement it.
 */
package function

fun interface Function1<P1, R> : Function<R> {
    fun invoke(p1: P1): R
}
