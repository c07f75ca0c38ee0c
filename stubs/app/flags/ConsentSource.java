// Stands in for Play-services measurement's consent source, each with its one-character code.
package app.flags;

public enum ConsentSource {
    UNSET('0'),
    INITIALIZATION('1'),
    API('2'),
    MANIFEST('3'),
    TCF('4');

    public final char symbol;

    ConsentSource(char symbol) {
        this.symbol = symbol;
    }
}
