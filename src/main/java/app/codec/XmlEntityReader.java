/*
 * Filters a character stream one character at a time, letting valid text through and replacing
 * invalid characters with spaces. A state machine in state tracks whether the characters read so
 * far could still form a numeric reference; while they could, they are held in cp instead of being
 * emitted. A finished reference to an invalid character collapses into one space. Any other
 * sequence is pushed back with unread and read again as plain text. state, codePoint and
 * digitCount are fields because pushed-back text may be read in a later call.
 */
package app.codec;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;

/* Turns characters rejected by XmlChars.isValid into spaces, whether raw or given as numeric character references (&#NN; and &#xNN;). */
public final class XmlEntityReader extends PushbackReader {
    // 0 = plain text, 1 = after '&', 2 = after "&#", 3 = hex digits, 4 = decimal digits, 5 = not a reference
    public int state = 0;
    public int codePoint = 0;
    public int digitCount = 0;

    /**
     * The pushback capacity of 8 matches cp. The longest run held before giving up is "&#x" plus
     * five hex digits, or "&#" plus six decimal digits, which is eight chars either way.
     */
    public XmlEntityReader(Reader reader) { super(reader, 8); }

    @Override
    public final int read(char[] buffer, int off, int len) throws IOException {
        boolean read = true;
        int count = 0;
        int pos = 0;
        char[] cp = new char[8];
        while (read && count < len) {
            // Reads into cp at pos, so a possible reference builds up there until it is resolved.
            read = super.read(cp, pos, 1) == 1;
            if (read) {
                char c = cp[pos];
                switch (this.state) {
                    case 0:
                        if (c == '&') {
                            this.state = 1;
                        }
                        break;
                    case 1:
                        if (c != '#') {
                            this.state = 5;
                            break;
                        }
                        this.state = 2;
                        break;
                    case 2:
                        // Only a lowercase 'x' starts a hex reference; "&#X" falls to state 5 and
                        // stays as text.
                        if (c != 'x') {
                            if ('0' > c || c > '9') {
                                this.state = 5;
                                break;
                            }
                            // For "&#65;" this gives 6, then 6*10+5 = 65.
                            this.codePoint = Character.digit(c, 10);
                            this.digitCount = 1;
                            this.state = 4;
                            break;
                        }
                        this.codePoint = 0;
                        this.digitCount = 0;
                        this.state = 3;
                        break;
                    case 3:
                        if ('0' <= c && c <= '9' || 'a' <= c && c <= 'f' || 'A' <= c && c <= 'F') {
                            // For "&#x4F;" this gives 4, then 4*16+15 = 79.
                            this.codePoint *= 16;
                            this.codePoint += Character.digit(c, 16);
                            this.digitCount++;
                            // Allowing at most four hex digits keeps the value at or below 0xFFFF,
                            // so the cast at ';' always fits a char.
                            if (this.digitCount <= 4) {
                                this.state = 3;
                            } else {
                                this.state = 5;
                            }
                        } else if (c == ';') {
                            if (!XmlChars.isValid((char) this.codePoint)) {
                                this.state = 0;
                                // The whole reference becomes this one character, which the
                                // state-0 step below turns into a space.
                                c = (char) this.codePoint;
                            } else {
                                // References to valid characters are kept as the written text.
                                this.state = 5;
                            }
                        } else {
                            this.state = 5;
                        }
                        break;
                    case 4:
                        if ('0' <= c && c <= '9') {
                            this.codePoint *= 10;
                            this.codePoint += Character.digit(c, 10);
                            this.digitCount++;
                            if (this.digitCount <= 5) {
                                this.state = 4;
                            } else {
                                this.state = 5;
                            }
                        } else if (c == ';') {
                            // Five decimal digits can exceed 65535, so larger values stay as text
                            // instead of being cut short by the cast.
                            if (this.codePoint <= Character.MAX_VALUE && !XmlChars.isValid((char) this.codePoint)) {
                                c = (char) this.codePoint;
                                this.state = 0;
                            } else {
                                this.state = 5;
                            }
                        } else {
                            this.state = 5;
                        }
                        break;
                    case 5:
                        // The first pushed-back character is emitted as text without restarting a
                        // match, so a leading '&' cannot loop forever. The characters after it are
                        // scanned again from state 0.
                        this.state = 0;
                        break;
                }
                if (this.state == 0) {
                    if (!XmlChars.isValid(c)) {
                        c = ' ';
                    }
                    buffer[off++] = c;
                    count++;
                    // The characters held for a finished reference are dropped; only c is output.
                    pos = 0;
                } else {
                    pos++;
                    if (this.state == 5) {
                        // Everything held so far, including the current character, is pushed back
                        // to be read again.
                        unread(cp, 0, pos);
                        pos = 0;
                    }
                }
            } else if (pos > 0) {
                // an unfinished reference at end of input is pushed back and read again as plain text
                unread(cp, 0, pos);
                this.state = 5;
                pos = 0;
                read = true;
            }
        }
        // Returns -1 only when the source has ended and this call stored nothing.
        return count <= 0 && !read ? -1 : count;
    }
}
