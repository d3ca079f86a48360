/*
 * Copies a string into a new, mutable StringBuilder.
 */
package mimb;

public final class mimb_2 {
        public static StringBuilder mimb(String text) {
            // Null text yields a builder holding "null".
            return new StringBuilder().append(text);
        }
}
