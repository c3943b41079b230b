/*
 * Splits starred text into a flat list of TextElement pieces in source order. splitEmphasis first
 * cuts the text into plain runs and starred runs. parseMarkdown then types each run as
 * DOUBLE_STAR, STAR or TEXT and strips its stars. Finally, splitLineBreaks cuts any run that
 * contains two spaces or a space-dot-space into pieces around NEW_LINE elements.
 */
package unnamed

import com.quavolor.hayu.presentation.markdown.TextElement
import java.util.regex.Pattern

fun CharSequence.parseMarkdown(): List<TextElement> {
    val result = mutableListOf<TextElement>()

    // Parse star emphasis first
    for (element in splitEmphasis(this).map { sequence ->
        if (sequence.contains("**")) {
            TextElement(
                TextElement.Type.DOUBLE_STAR,
                "\\*\\*".toRegex().replace(sequence, "")
            )
        } else if (sequence.contains("*")) {
            TextElement(
                TextElement.Type.STAR,
                "\\*".toRegex().replace(sequence, "")
            )
        } else {
            TextElement(
                TextElement.Type.TEXT,
                sequence
            )
        }
    }) {
        val elementText = element.text
        // Only runs that contain a break marker are split; all other runs are added whole.
        if (elementText.contains("(\\ \\ |\\ \\.\\ )".toRegex())) {
            result.addAll(splitLineBreaks(element))
        } else {
            result.add(element)
        }
    }

    return result
}

/**
 * For example, TEXT "a  b" with two spaces yields TEXT "a", NEW_LINE "  ", TEXT "b".
 */
private fun splitLineBreaks(element: TextElement): List<TextElement> {
    val result = mutableListOf<TextElement>()
    val lineBreakPattern = Pattern.compile("(\\ \\ |\\ \\.\\ )")
    val matcher = lineBreakPattern.matcher(element.text)
    var lastMatchEnd = 0

    while (matcher.find(lastMatchEnd)) {
        val matchStart = matcher.start()
        val matchEnd = matcher.end()

        // This skips the empty gap when a marker starts the text or follows another marker
        // directly.
        if (lastMatchEnd < matchStart) {
            result.add(TextElement(element.type, element.text.subSequence(lastMatchEnd, matchStart)))
        }

        result.add(TextElement(TextElement.Type.NEW_LINE, element.text.subSequence(matchStart, matchEnd)))
        lastMatchEnd = matchEnd
    }

    // Text after the last marker keeps the original element's type.
    if (element.text.length > lastMatchEnd) {
        result.add(TextElement(element.type, element.text.subSequence(lastMatchEnd, element.text.length)))
    }

    return result
}

// Splits the text into plain segments and segments matching either of the following patterns:
// - bold: '**' word or phrase '**'
// - italic: '*' word or phrase '*'
private fun splitEmphasis(text: CharSequence): List<CharSequence> {
    val result = mutableListOf<CharSequence>()
    // The double-star alternative is tried first, so "**x**" is one bold run and not an empty
    // italic "**"; the lazy groups close at the nearest stars and never cross a line terminator.
    val variablePattern = Pattern.compile("(\\*\\*(.*?)\\*\\*|\\*(.*?)\\*)")
    val matcher = variablePattern.matcher(text)
    var lastMatchEnd = 0

    while (matcher.find(lastMatchEnd)) {
        val matchStart = matcher.start()
        val matchEnd = matcher.end()

        if (lastMatchEnd < matchStart) {
            result.add(text.subSequence(lastMatchEnd, matchStart))
        }

        // Matched runs keep their stars here; parseMarkdown uses them to pick the type and then
        // removes them.
        result.add(text.subSequence(matchStart, matchEnd))
        lastMatchEnd = matchEnd
    }

    if (text.length > lastMatchEnd) {
        result.add(text.subSequence(lastMatchEnd, text.length))
    }

    return result
}
