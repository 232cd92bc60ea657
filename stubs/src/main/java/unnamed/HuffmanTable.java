package unnamed;

/**
 * Replacement for OkHttp's Huffman table: the HPACK Huffman code of RFC 7541 Appendix B. The code
 * is canonical, so it is rebuilt from the bit length of each byte's code.
 */
public final class HuffmanTable {
    /** Code length of byte b is LENGTHS.charAt(b) - 'A' + 5. */
    private static final String LENGTHS =
            "ISXXXXXXXTZXXZXXXXXXXXZXXXXXXXXXBFFHIBDGFFDGDBBBAAABBBBBBBCDKBHFIBCCCCCCCCCCCCCCCCCCCCCCDCDIOIJBKABABABBBACCBBBABCBAABCCCCCKGJIXPRPPRRRSRSSSSSTSTTRSTSSSSQRSRSSTRQPRRSSQSRRTQRSSQQRQSRSSPRRRSRRSVVPORSRUVVVWWVTUOQVWWVWTQQVVXWWWPTPQRQQSRRUUTTVSVWVVWWWWWXWWWWWV";

    public static final int[] codes = new int[256];
    public static final byte[] codeLengths = new byte[256];

    static {
        for (int b = 0; b < 256; b++) {
            codeLengths[b] = (byte) (LENGTHS.charAt(b) - 'A' + 5);
        }
        // Canonical order: shorter codes first, and within a length in byte order.
        int code = 0;
        for (int length = 5; length <= 30; length++) {
            for (int b = 0; b < 256; b++) {
                if (codeLengths[b] == length) {
                    codes[b] = code++;
                }
            }
            code <<= 1;
        }
    }

    private HuffmanTable() {
    }
}
