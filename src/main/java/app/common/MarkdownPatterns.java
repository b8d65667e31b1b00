package app.common;

import java.util.regex.Pattern;

/**
 * Styling markdown symbols
 */
public class MarkdownPatterns {
    // Markdown pattern with first closing star
    public static final Pattern boldPattern = Pattern.compile("\\*([^\\*]*)\\*");
    // Markdown pattern with first closing underscore pattern
    public static final Pattern italicPattern = Pattern.compile("\\_([^\\_]*)\\_");
    // Markdown pattern with first closing ~ pattern
    public static final Pattern strikethroughPattern = Pattern.compile("\\~([^\\~]*)\\~");
    // Markdown pattern with first closing backtick pattern
    public static final Pattern monospacePattern = Pattern.compile("\\`([^\\`]*)\\`");
}
