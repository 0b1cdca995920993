package loginui

/**
 * Rewrites a match of the policy pages' link pattern; case 1 turns an absolute http(s) anchor
 * (group 2 the URL, group 3 the text) into one on the URL's path, so that the page's own link
 * handling opens it locally.
 */
class PolicyLinkRewriter(private val caseId: Int) : (MatchResult) -> CharSequence {

    override fun invoke(match: MatchResult): CharSequence = when (caseId) {
        1 -> {
            val url = match.groupValues[2]
            val path = url.substringAfter("://").let { rest ->
                val slash = rest.indexOf('/')
                if (slash < 0) "/" else rest.substring(slash)
            }
            "<a href=\"$path\">${match.groupValues[3]}</a>"
        }
        else -> match.value
    }
}
