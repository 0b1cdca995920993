package util

import java.util.regex.Pattern

/**
 * The first match of [pattern] in [input] (the whole match: the ping parsers' patterns delimit
 * the value with look-arounds), or [default] when the input is null or nothing matches.
 */
fun extractGroupOrDefault(input: String?, pattern: String, default: String): String {
    if (input == null) {
        return default
    }
    val matcher = Pattern.compile(pattern).matcher(input)
    return if (matcher.find()) matcher.group() else default
}

/**
 * The number that the first match of [pattern] in [input] reads as (a decimal such as a packet
 * loss of "33.3" counts as its whole part), or -1 when nothing matches or the match is no number.
 */
fun extractIntByPattern(input: String?, pattern: String): Int {
    val text = extractGroupOrDefault(input, pattern, "").trim()
    return text.toIntOrNull() ?: text.toDoubleOrNull()?.toInt() ?: -1
}
