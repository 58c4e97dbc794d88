package com.ixretro.zsqyp.utils;

public class EmojiChange {

    /** True when the text holds an emoji (symbols and pictographs outside the basic plane, dingbats). */
    public static boolean containsEmoji(String text) {
        // Steps by code point, so a surrogate pair is read as one character. text must not be
        // null.
        for (int i = 0; i < text.length(); ) {
            int c = text.codePointAt(i);
            // For example, U+1F600 and U+2764 match, but U+00A9 does not.
            if (c >= 0x1F000 || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
            i += Character.charCount(c);
        }
        return false;
    }
}
