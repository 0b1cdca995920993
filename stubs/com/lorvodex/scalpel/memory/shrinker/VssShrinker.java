// Stand-in for the in-house Scalpel library's VSS shrinker (com.lorvodex.scalpel.memory.shrinker.VssShrinker),
// whose work is native (libscalpel, not served; it does not load on the JVM): ShrinkerHolder makes one
// lazily and nothing in the app calls it, so it holds nothing.
package com.lorvodex.scalpel.memory.shrinker;

public final class VssShrinker {
}
