/*
 * Writes JSON layout on top of PrimitiveWriter, tracking the nesting depth in indent.
 */
package unnamed

class IndentingJsonWriter(
    sb: JsonOutputBuffer,
    private val json: JsonFormat
) : PrimitiveWriter(sb) {

    private var indent: Int = 0

    /**
     * Each enable deepens the indent by one, and end takes one level back, so the two calls must
     * stay paired.
     */
    override fun enable() {
        setEnabled(true)
        indent++
    }

    override fun disable() {
        setEnabled(false)
        writeString("\n")
        // After two enable calls, this writes a newline and then the configured indent string
        // twice.
        repeat(indent) { writeString(json.configuration.indent) }
    }

    override fun begin() {
        writeChar(' ')
    }

    override fun end() {
        indent--
    }
}
