/*
 * Encodes HTTP/2 header lists in HPACK form into out, keeping a dynamic table that tracks what the
 * decoder will store. Entries sit in table from head+1 to the end, newest at the lowest index, so
 * insertions move head down and eviction trims from the high end. encodeHeaders first emits any
 * pending table size update. Then, for each header, it looks for a full or name match in the
 * static table and then the dynamic one, and writes an indexed field, a literal with indexing or a
 * literal without indexing. encodeInteger and encodeString supply the HPACK integer and string
 * forms used on every path.
 */
package unnamed;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.Arrays;

public final class HpackEncoder {
    public final Buffer3 out;

    /**
     * Smallest table size to announce before maxTableSize; reset to MAX_VALUE once the update is
     * written.
     */
    public int smallestTableSize;

    /**
     * Byte limit of the dynamic table, measured in hpackSize units.
     */
    public int maxTableSize;

    public HeaderField[] table;

    /**
     * Next free slot; live entries occupy head+1 through table.length-1.
     */
    public int head;

    public int size;

    /**
     * Sum of hpackSize over the live entries; kept within maxTableSize by evict.
     */
    public int tableSize;

    /**
     * When set, the next encodeHeaders call starts with dynamic table size updates.
     */
    public boolean pendingSizeUpdate;

    public HpackEncoder(Buffer3 out) {
        this.out = out;
        this.smallestTableSize = Integer.MAX_VALUE;
        this.maxTableSize = 4096;
        this.table = new HeaderField[8];
        this.head = 7;
    }

    // Drops the oldest dynamic table entries until enough bytes are freed.
    public final void evict(int bytesToEvict) {
        int length = this.table.length - 1;
        if (bytesToEvict > 0) {
            // Walks from the last slot, which holds the oldest entry, toward head until the
            // deficit is covered. With oldest entries of 40 and 50 bytes and 30 bytes to free,
            // only the 40-byte one goes.
            int index = length;
            int evicted = 0;
            while (true) {
                int headIndex = this.head;
                if (index < headIndex || bytesToEvict <= 0) {
                    break;
                }
                HeaderField[] entries = this.table;
                HeaderField entry = entries[index];
                entry.getClass();
                bytesToEvict -= entry.hpackSize;
                HeaderField evictedEntry = this.table[index];
                evictedEntry.getClass();
                this.tableSize -= evictedEntry.hpackSize;
                this.size--;
                evicted++;
                index--;
            }
            HeaderField[] entries2 = this.table;
            int headIndex2 = this.head;
            // Shifts the size survivors up by the evicted count so they stay packed against the
            // array's end, then nulls the freed low slots.
            System.arraycopy(entries2, headIndex2 + 1, entries2, headIndex2 + 1 + evicted, this.size);
            HeaderField[] entries3 = this.table;
            int headIndex3 = this.head;
            Arrays.fill(entries3, headIndex3 + 1, headIndex3 + 1 + evicted, (Object) null);
            this.head += evicted;
        }
    }

    // Adds an entry to the dynamic table, clearing the table when the entry alone is too large.
    public final void insertEntry(HeaderField entry) {
        int entrySize = entry.hpackSize;
        int maxSize = this.maxTableSize;
        // An entry larger than the whole table empties the table and is itself not stored.
        if (entrySize > maxSize) {
            HeaderField[] entries = this.table;
            Arrays.fill(entries, 0, entries.length, (Object) null);
            this.head = this.table.length - 1;
            this.size = 0;
            this.tableSize = 0;
            return;
        }
        // Makes room first; a zero or negative amount evicts nothing.
        evict((this.tableSize + entrySize) - maxSize);
        int newCount = this.size + 1;
        HeaderField[] entries2 = this.table;
        if (newCount > entries2.length) {
            // Doubling copies the old entries into the upper half, keeping their order at the high
            // end. head, computed from the old length, becomes the last free slot of the lower
            // half.
            HeaderField[] grown = new HeaderField[entries2.length << 1];
            System.arraycopy(entries2, 0, grown, entries2.length, entries2.length);
            this.head = this.table.length - 1;
            this.table = grown;
            entries2 = grown;
        }
        // Stores at head and then moves head down, so the newest entry always has the lowest
        // index.
        int index = this.head;
        this.head = index - 1;
        entries2[index] = entry;
        this.size++;
        this.tableSize += entrySize;
    }

    // Writes the string Huffman-coded when that is shorter, else as it is.
    public final void encodeString(ByteSequence data) throws EOFException {
        data.getClass();
        long huffmanBits = 0;
        // Sums the code lengths in bits and compares the coded size, rounded up to whole bytes,
        // with the raw length. For 10 bytes whose codes total 75 bits, (7+75)>>3 is 10, and since
        // ties keep the raw form, the raw form is written.
        for (int i = 0; i < data.size(); i++) {
            byte value = data.getByte(i);
            huffmanBits += (long) HuffmanTable.codeLengths[value & 255];
        }
        if (((int) ((7 + huffmanBits) >> 3)) >= data.size()) {
            encodeInteger(data.size(), 127, 0);
            data.write(this.out, data.size());
            return;
        }
        Buffer3 huffmanBuffer = new Buffer3();
        long accumulator = 0;
        int accumulatorBits = 0;
        for (int i = 0; i < data.size(); i++) {
            byte value = data.getByte(i);
            int code = HuffmanTable.codes[value & 255];
            byte codeLength = HuffmanTable.codeLengths[value & 255];
            accumulator = (accumulator << codeLength) | ((long) code);
            accumulatorBits += codeLength;
            // Emits each complete byte from the top of the filled bits; leftover bits stay at the
            // low end of the accumulator.
            while (accumulatorBits >= 8) {
                int remaining = accumulatorBits - 8;
                accumulatorBits = remaining;
                huffmanBuffer.writeByte((int) (accumulator >> remaining));
            }
        }
        if (accumulatorBits > 0) {
            // Pads the final partial byte with one bits, as HPACK requires at the end of a Huffman
            // string. Three leftover bits are followed by five ones.
            huffmanBuffer.writeByte((int) ((((long) 255) >>> accumulatorBits) | (accumulator << (8 - accumulatorBits))));
        }
        ByteSequence encoded = huffmanBuffer.readByteString(huffmanBuffer.size);
        // Flag 128 marks the length prefix as Huffman-coded; the raw path writes it with flag 0.
        encodeInteger(encoded.size(), 127, 128);
        encoded.write(this.out, encoded.size());
    }

    public final void encodeHeaders(ArrayList headers) throws EOFException {
        // Sends the smallest pending size first when it is below the final one, so the decoder
        // sees the table shrink before it is set to maxTableSize. Each update uses a 5-bit prefix
        // with flag 32.
        if (this.pendingSizeUpdate) {
            int smallest = this.smallestTableSize;
            if (smallest < this.maxTableSize) {
                encodeInteger(smallest, 31, 32);
            }
            this.pendingSizeUpdate = false;
            this.smallestTableSize = Integer.MAX_VALUE;
            encodeInteger(this.maxTableSize, 31, 32);
        }
        for (int i = 0; i < headers.size(); i++) {
            HeaderField header = (HeaderField) headers.get(i);
            ByteSequence name = header.name.toAsciiLowercase();
            ByteSequence value = header.value;
            Integer staticIndex = (Integer) StaticTable.nameIndex.get(name);
            // Static indices are 1-based in HPACK, hence the +1; -1 means the name is not in the
            // static table.
            int nameIndex = staticIndex != null ? staticIndex.intValue() + 1 : -1;
            int headerIndex = -1;
            // Only static names at indices 2 to 7 are checked for a full name and value match, at
            // that index or the next one.
            if (2 <= nameIndex && nameIndex < 8) {
                if (AppUtils.equalsNullSafe(StaticTable.entries[nameIndex - 1].value, value)) {
                    headerIndex = nameIndex;
                } else if (AppUtils.equalsNullSafe(StaticTable.entries[nameIndex].value, value)) {
                    headerIndex = nameIndex + 1;
                }
            }
            if (headerIndex == -1) {
                int headIndex = this.head;
                int start = headIndex + 1;
                int length = this.table.length;
                for (int j = start; j < length; j++) {
                    HeaderField entry = this.table[j];
                    entry.getClass();
                    if (AppUtils.equalsNullSafe(entry.name, name)) {
                        HeaderField sameEntry = this.table[j];
                        sameEntry.getClass();
                        if (AppUtils.equalsNullSafe(sameEntry.value, value)) {
                            // Dynamic indices follow the static table, so the newest entry at
                            // head+1 gets the static length plus 1.
                            headerIndex = (j - headIndex) + StaticTable.entries.length;
                            break;
                        } else if (nameIndex == -1) {
                            // A name-only dynamic match is used only when no static name matched,
                            // and only the first, newest such match is kept.
                            nameIndex = StaticTable.entries.length + (j - headIndex);
                        }
                    }
                }
            }
            if (headerIndex != -1) {
                // A full match is sent as an indexed field: high bit set, with a 7-bit index
                // prefix.
                encodeInteger(headerIndex, 127, 128);
            } else if (nameIndex == -1) {
                // 64 marks a literal with incremental indexing and a new name, so both strings
                // follow and the header joins the table.
                this.out.writeByte(64);
                encodeString(name);
                encodeString(value);
                insertEntry(header);
            } else {
                ByteSequence byteString = HeaderField.PSEUDO_PREFIX;
                name.getClass();
                byteString.getClass();
                // Names with the pseudo prefix, other than TARGET_AUTHORITY, are sent without
                // indexing under a 4-bit prefix and never enter the table. Other indexed names use
                // a literal with indexing and a 6-bit prefix.
                if (name.startsWith(byteString, byteString.size()) && !AppUtils.equalsNullSafe(HeaderField.TARGET_AUTHORITY, name)) {
                    encodeInteger(nameIndex, 15, 0);
                    encodeString(value);
                } else {
                    encodeInteger(nameIndex, 63, 64);
                    encodeString(value);
                    insertEntry(header);
                }
            }
        }
    }

    // Writes an HPACK integer with the given prefix mask and flag bits.
    public final void encodeInteger(int value, int prefixMask, int bits) {
        // Values below the mask fit in the prefix. Otherwise the prefix is filled and the rest
        // follows in 7-bit groups, low group first, with the high bit marking continuation. For
        // 1337 with mask 31, the prefix is 31 and the remainder 1306 gives bytes 154 and 10.
        if (value < prefixMask) {
            this.out.writeByte(value | bits);
            return;
        }
        this.out.writeByte(prefixMask | bits);
        int remainder = value - prefixMask;
        while (true) {
            if (remainder < 128) {
                break;
            }
            this.out.writeByte((remainder & 127) | 128);
            remainder >>>= 7;
        }
        this.out.writeByte(remainder);
    }
}
