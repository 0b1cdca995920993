/*
 * Evaluates a list of diagnostic items against probe results keyed by tag and reports which
 * diagnoses matched. analysis looks up each rule's tag among the SubResponses and records whether
 * the ok or failed outcome matches the rule's expected result. Each item's calc then evaluates its
 * boolean expression of tags, built from && and || with parentheses, using two stacks. The whole
 * analyzer is serialized with Gson into a JsonObject, and getAnalysisOutLine joins the names of
 * matched items. Without a prior analysis call every bingo is 0, so the outline reports no hits.
 */
package net.galnovel

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import app.monitor.MiscUtils
import probe2.SubResponse
import net.galtator.HttpResult
import java.util.Stack

class NetworkAnalyzer {

    /**
     * Items to evaluate; an empty list makes analysis return null and the outline report
     * Unknown(Empty).
     */
    internal val analysis_list: MutableList<AnalysisItem> = ArrayList()

    companion object {
        const val CONST_AUTO_ANALYSIS_CTRL = "auto_analysis_ctrl"
        const val CONST_UNKNOWN = "Unknown"
        const val CONST_UNKNOWN_EMPTY = "Unknown(Empty)"
        const val CONST_UNKNOWN_NO_HIT = "Unknown(Zero Hit)"

        const val SUCCESS = 1
        const val FAIL = 0
        const val UNKNOWN = -1

        const val FALSE = 0
        const val TRUE = 1

        // Negative errno values stored on items; ERROR_CODE_UNKNOWN is the initial value, and
        // analysis treats it as meaning no error so far.
        private const val ERROR_CODE_UNKNOWN = -100
        private const val ERROR_CODE_NO_TARGET_TASK = -101
        private const val ERROR_CODE_INVALID_PARAM = -102
        private const val ERROR_CODE_NO_RULES = -201
        private const val ERROR_CODE_NO_EXPRESSION = -202
        private const val ERROR_CODE_ERROR_EXPRESSION = -203
        private const val ERROR_CODE_ERROR_EXPRESSION_MISS = -204
        private const val ERROR_CODE_ERROR_EXPRESSION_INVALID_OPERATOR = -205
        private const val ERROR_CODE_ERROR_EXPRESSION_INVALID_NUM_STACK = -206

        const val SEPARATOR = ";"
    }

    /**
     * tag selects the probe SubResponse, and result is the expected outcome: TRUE expects isOk,
     * FALSE expects failure. analysis overwrites expectMeet with whether the actual outcome
     * matched.
     */
    data class Rule(
            var tag: String = "",
            var result: Int = UNKNOWN,
            var expectMeet: Int = UNKNOWN,
    ) {
        fun expectMeet(): Boolean {
            return expectMeet == 1
        }
    }

    /**
     * Hides the IPv6 broken diagnosis when the IPv6-only HTTP probe's result has error_type -1201;
     * every other item passes.
     */
    private fun resultFilter(item: AnalysisItem): Boolean {
        if (item.name == "IPv6 broken.") {
            val v6Result = subResponsesCache?.get("auto_probe_http_only_v6")?.result
            if (v6Result is HttpResult) {
                val errorType = v6Result.error_type
                if (errorType == -1201) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * exp is an infix expression over rule tags, and rulesMap holds the rules analysis could
     * resolve, keyed by tag. calc writes bingo (1 matched, 0 not) or an errno.
     */
    data class AnalysisItem(
            val name: String = "",
            val rules: List<Rule> = ArrayList(),
            val exp: String = "",
            var bingo: Int = 0,
            var errno: Int = ERROR_CODE_UNKNOWN,
            var rulesMap: MutableMap<String, Rule> = LinkedHashMap()
    ) {
        companion object {
            /**
             * Characters that end a tag token; & and | are only accepted when doubled.
             */
            val opStrMap: Set<String> = setOf("(", ")", "&", "|")
            /**
             * Precedence table: ( is lowest, while && and || are equal, so a chain of them is
             * applied left to right.
             */
            val opMap = mapOf(Pair("(", 0), Pair(")", 10), Pair("&&", 5), Pair("||", 5))
        }

        /**
         * Returns true when s1 does not outrank s2, meaning the stacked operator s2 is applied
         * first. Examples: compare("||","&&") gives 5-5=0, so the pending && is reduced before ||
         * is pushed; compare("&&","(") gives 5, so nothing is reduced past an open parenthesis.
         */
        private fun compare(s1: String, s2: String): Boolean {
            val ret = (opMap[s1] ?: 0) - (opMap[s2] ?: 0)

            return ret <= 0
        }

        private fun doOperate(op: String, o1: Boolean, o2: Boolean): Boolean {
            return if (op == "||") {
                o1 || o2
            } else {
                o1 && o2
            }
        }

        /**
         * Pops one operator and, if two operands exist, replaces them with its result. The
         * operator is consumed even when fewer than two operands exist. calc ignores the return
         * value, so a malformed expression shows up only in the final operand-count check.
         */
        private fun stackOperation(numStack: Stack<Boolean>, OpStack: Stack<String>): Boolean {
            val o = OpStack.pop()

            if (numStack.size < 2) {
                return false
            }

            if (o == "||" || o == "&&") {
                numStack.push(doOperate(o, numStack.pop(), numStack.pop()))
                return true
            }

            return false
        }

        /**
         * Characters outside the operator set build up a tag. When an operator or the end is
         * reached, the tag is looked up in rulesMap and its expectMeet is pushed. Spaces inside
         * exp become part of tag names. Example: for "a&&(b||c)" with a true, b false and c true,
         * ")" reduces b||c to true, and the end reduces a&&true to bingo 1.
         */
        fun calc() {
            val exp = exp.trim()
            val expLen = exp.length

            // An empty expression sets errno and leaves bingo as it was.
            if (expLen == 0) {
                errno = ERROR_CODE_NO_EXPRESSION
                return
            }

            val numStack = Stack<Boolean>()
            val opStack = Stack<String>()
            val tmpS = StringBuilder()
            val tmpString = StringBuilder()

            for (c in exp) {
                if (c.toString() !in opStrMap) {
                    tmpS.append(c)
                } else {
                    if (tmpS.isNotEmpty()) {
                        val testJip = rulesMap[tmpS.toString()]
                        tmpS.setLength(0)
                        if (testJip == null) {
                            errno = ERROR_CODE_ERROR_EXPRESSION_MISS
                            return
                        } else {
                            numStack.push(testJip.expectMeet())
                        }
                    }
                    var s = c.toString()
                    // A single & or | waits in tmpString until its twin arrives; a mismatched pair
                    // such as "&|" is rejected.
                    if (s == "|" || s == "&") {
                        if (tmpString.isNotEmpty()) {
                            if (tmpString.toString() == s) {
                                tmpString.append(c)
                            } else {
                                errno = ERROR_CODE_ERROR_EXPRESSION_INVALID_OPERATOR
                                return
                            }
                        } else {
                            tmpString.append(c)
                            continue
                        }
                        // the doubled operator ("&&" or "||") goes through the operator stack below
                        s = tmpString.toString()
                        tmpString.setLength(0)
                    }
                    if (opStack.isEmpty()) {
                        opStack.push(s)
                    } else {
                        if (s == "(") {
                            opStack.push(s)
                        } else {
                            if (s == ")") {
                                // Reduces back to the matching "("; emptying the stack without
                                // finding one means the ")" is unmatched.
                                while (opStack.isNotEmpty() && opStack.peek() != "(") {
                                    stackOperation(numStack, opStack)
                                }
                                if (opStack.isEmpty()) {
                                    errno = ERROR_CODE_ERROR_EXPRESSION
                                    return
                                }
                                opStack.pop()
                            } else {
                                // Keeps reducing while the incoming operator does not outrank the
                                // stack top, then pushes it.
                                do {
                                    if (compare(s, opStack.peek())) {
                                        stackOperation(numStack, opStack)
                                        if (opStack.isEmpty()) {
                                            opStack.push(s)
                                            break
                                        }
                                    } else {
                                        opStack.push(s)
                                        break
                                    }
                                } while (!opStack.isEmpty())
                            }
                        }
                    }
                }
            }

            // Flushes the last tag, which no operator ended.
            if (tmpS.isNotEmpty()) {
                val testJip = rulesMap[tmpS.toString()]
                tmpS.setLength(0)
                if (testJip == null) {
                    errno = ERROR_CODE_ERROR_EXPRESSION_MISS
                    return
                } else {
                    numStack.push(testJip.expectMeet())
                }
            }

            // A trailing single & or | is an incomplete operator.
            if (tmpString.isNotEmpty()) {
                errno = ERROR_CODE_ERROR_EXPRESSION
                return
            }

            while (opStack.isNotEmpty()) {
                stackOperation(numStack, opStack)
            }

            // Exactly one value must remain; for example "(a)(b)" leaves two.
            if (numStack.size != 1) {
                errno = ERROR_CODE_ERROR_EXPRESSION_INVALID_NUM_STACK
                return
            }

            bingo = if (numStack.pop()) {
                1
            } else {
                0
            }
        }
    }

    /**
     * Probe results from the latest analysis call, read by resultFilter and serialized along with
     * the item list.
     */
    internal var subResponsesCache: Map<String, SubResponse>? = null

    fun analysis(subResponses: Map<String, SubResponse>): JsonObject? {
        if (analysis_list.isEmpty()) {
            return null
        }

        subResponsesCache = subResponses

        for (item in analysis_list) {
            val analysis_rules = item.rules
            if (analysis_rules.isNotEmpty()) {
                // Rebuilt on each run so tags resolved by an earlier call do not take part in this
                // evaluation.
                item.rulesMap.clear()
                for (rule in analysis_rules) {
                    val subResponse = subResponses[rule.tag]
                    // A missing probe or null result records errno but skips only this rule; calc
                    // later reports a missing tag if the expression uses it.
                    if (subResponse?.result == null) {
                        item.bingo = FAIL
                        item.errno = ERROR_CODE_NO_TARGET_TASK
                        continue
                    }

                    if (rule.result != TRUE && rule.result != FALSE) {
                        item.bingo = FAIL
                        item.errno = ERROR_CODE_INVALID_PARAM
                        continue
                    }
                    // expectMeet is TRUE when the observed isOk agrees with rule.result. Example:
                    // result FALSE with a failed probe gives TRUE. The Rule object is changed in
                    // place.
                    if (rule.result == TRUE && !subResponse.result!!.isOk()) {
                        rule.expectMeet = FALSE
                    } else if (rule.result == FALSE && subResponse.result!!.isOk()) {
                        rule.expectMeet = FALSE
                    } else {
                        rule.expectMeet = TRUE
                    }
                    item.rulesMap[rule.tag] = rule
                }

                // calc still runs afterward and, if the expression avoids the unresolved tags, can
                // set bingo to 1 while errno keeps its value.
                if (item.errno != ERROR_CODE_UNKNOWN) {
                    item.bingo = FAIL
                }

                item.calc()
            } else {
                /* analysisItem has no rules */
                item.errno = ERROR_CODE_NO_RULES
            }
        }
        // Serializes the analyzer's own fields with Gson, then reparses the text into a
        // JsonObject.
        val gson = Gson()
        val result = gson.toJson(this)
        return MiscUtils.parseJsonObject(JsonParser(), result)
    }

    fun getAnalysisOutLine(): String {
        if (analysis_list.isEmpty()) {
            return CONST_UNKNOWN_EMPTY
        }
        val result = StringBuilder()
        analysis_list.forEach {
            // Lists only matched items that pass resultFilter, each followed by the separator.
            if (it.bingo == SUCCESS && resultFilter(it)) {
                result.append(it.name + SEPARATOR)
            }
        }
        return if (result.isNotEmpty()) {
            // Drops the trailing separator, so "A;B;" becomes "A;B".
            result.deleteCharAt(result.length - 1)
            result.toString()
        } else {
            CONST_UNKNOWN_NO_HIT
        }
    }
}
