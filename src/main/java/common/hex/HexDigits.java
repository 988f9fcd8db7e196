/*
 * Lowercase hexadecimal digits, indexed by nibble value from 0 to 15.
 */
package common.hex;

public class HexDigits {
    public static final char[] DIGITS = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
}
