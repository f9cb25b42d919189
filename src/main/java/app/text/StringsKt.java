/*
 * Character test for text with no visible content.
 */
package app.text;

public final class StringsKt {
    private StringsKt() {
    }

    // Blank means empty or only whitespace and space characters.
    public static boolean isBlank(CharSequence text) {
        // An empty text skips the loop and is blank: " \t" gives true, " a" false.
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // Both checks are needed: isWhitespace misses the no-break space U+00A0, and
            // isSpaceChar misses tab.
            if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
                return false;
            }
        }
        return true;
    }
}
