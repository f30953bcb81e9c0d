/*
 * Stand-in for net.sourceforge.zbar.Symbol of the ZBar Android library: one decoded symbol.
 */
package net.sourceforge.zbar;

/**
 * Keeps only the decoded text; the library's Symbol also reports the symbol's type, quality and
 * position.
 */
public class Symbol {
    private final String data;

    Symbol(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
