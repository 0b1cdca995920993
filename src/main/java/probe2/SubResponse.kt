/*
 * Mutable holder of a name, tag, target and optional BaseResult, all defaulted.
 */
package probe2

import net.galtator.BaseResult

data class SubResponse (
  var name: String = "",
  var tag: String = "",
  var target: String = "",
  var result: BaseResult? = null,
);
