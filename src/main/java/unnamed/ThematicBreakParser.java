/*
 * Recognises a Markdown thematic break. Such a line, indented less than 4, holds three or more of
 * one marker character among '-', '_' and '*', optionally separated by spaces or tabs. On a match
 * the nested factory starts a new ThematicBreakParser positioned at the line's end, so the whole
 * line is consumed. tryContinue always returns none, so each break is a single-line block.
 */
package unnamed;

public class ThematicBreakParser extends BlockParserBase {
    private final BlockParserList blockParserFactory = new BlockParserList();

    // True when the rest of the line holds three or more of a single one of '-', '_', '*'
    // and otherwise only spaces and tabs.
    private static boolean isThematicBreak(CharSequence line, int nonSpaceIndex) {
        int dashes = 0;
        int underScores = 0;
        int asterisks = 0;
        final int length = line.length();

        for (int i = nonSpaceIndex; i < length; i++) {
            final char c = line.charAt(i);
            switch (c) {
                case '-':
                    dashes++;
                    break;
                case '_':
                    underScores++;
                    break;
                case '*':
                    asterisks++;
                    break;
                case '\t':
                case ' ':
                    break;
                default:
                    return false;
            }
        }

        // Mixing markers fails. For example, '- - -' gives dashes 3 and passes, while '-*-' gives
        // dashes 2 and asterisks 1 and fails. A line with only spaces also fails, since every
        // count stays 0.
        return (dashes >= 3 && underScores == 0 && asterisks == 0)
                || (underScores >= 3 && dashes == 0 && asterisks == 0)
                || (asterisks >= 3 && dashes == 0 && underScores == 0);

    }

    @Override
    public Block getBlock() {
        return this.blockParserFactory;
    }

    @Override
    public BlockStart tryContinue(ContextHolder contextHolder) {
        return BlockStart.none();
    }

    public static class ThematicBreakFactory extends BlockParserFactoryBase {

        @Override
        public BlockStartResult tryStart(ContextHolder contextHolder, Params markdownParams) {
            // An indent of 4 or more rules out a break before the line is scanned.
            if (contextHolder.getIndent() >= 4) {
                return BlockStartResult.none();
            }

            int nonSpaceIndex = contextHolder.getNextNonSpaceIndex();
            CharSequence line = contextHolder.getLine();

            if (ThematicBreakParser.isThematicBreak(line, nonSpaceIndex)) {
                return BlockStartResult.of(new ThematicBreakParser()).atIndex(line.length());
            }
            return BlockStartResult.none();
        }
    }
}
