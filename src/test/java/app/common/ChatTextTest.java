/*
 * Checks each markdown pattern against one sample message, with one span per style. It also pins
 * the key and label strings of some ApiKey and TextStyle constants.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatTextTest {
    private static final String MESSAGE = "say *bold* and _italic_, ~strike~ or `mono`";

    /**
     * The pattern's first match in MESSAGE must be the whole marked span, and group 1 must be the
     * text between the markers.
     */
    private static void assertSpan(Pattern pattern, String span, String inside) {
        Matcher matcher = pattern.matcher(MESSAGE);
        assertTrue(matcher.find());
        assertEquals(span, matcher.group());
        assertEquals(inside, matcher.group(1));
        // A lone opening marker must not match; for bold, the text is "an *unclosed marker".
        assertFalse(pattern.matcher("an " + span.charAt(0) + "unclosed marker").find());
    }

    @Test
    public void markdownPatternsFindTheirSpans() {
        assertSpan(MarkdownPatterns.boldPattern, "*bold*", "bold");
        assertSpan(MarkdownPatterns.italicPattern, "_italic_", "italic");
        assertSpan(MarkdownPatterns.strikethroughPattern, "~strike~", "strike");
        assertSpan(MarkdownPatterns.monospacePattern, "`mono`", "mono");
    }

    @Test
    public void fieldKeysAndStyleNames() {
        assertEquals("type_v4", ApiKey.TYPE_4.key);
        // The same constant gives "type_v4" as its key but "type_4" from toString, so callers must
        // use the field that matches.
        assertEquals("type_4", ApiKey.TYPE_4.toString());
        assertEquals("Strikethrough", TextStyle.STRIKETHROUGH.label);
    }
}
