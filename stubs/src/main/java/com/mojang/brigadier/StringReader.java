// Stand-in for com.mojang.brigadier.StringReader (brigadier): reads command text.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public void expect(char c) throws CommandSyntaxException {
        if (cursor >= string.length() || string.charAt(cursor++) != c) throw new CommandSyntaxException("Expected '" + c + "': " + string);
    }

    /**
     * An empty or malformed number throws NumberFormatException here, not brigadier's
     * CommandSyntaxException.
     */
    public float readFloat() { return Float.parseFloat(readNumber()); }
    public int readInt() { return Integer.parseInt(readNumber()); }

    private String readNumber() {
        int start = cursor;
        while (cursor < string.length() && "0123456789.-".indexOf(string.charAt(cursor)) >= 0) cursor++;
        return string.substring(start, cursor);
    }
}
