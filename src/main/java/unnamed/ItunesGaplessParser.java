package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ItunesGaplessParser {
    /**
     * Matches a leading space, an ignored 8-digit hex field, then the delay and the padding, each
     * 8 hex digits.
     */
    public static final Pattern ITUNES_SMPB_PATTERN =
            Pattern.compile("^ [0-9a-fA-F]{8} ([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})");

    /**
     * -1 means that no gapless data has been parsed yet.
     */
    public int encoderDelay;
    public int encoderPadding;

    public ItunesGaplessParser() {
        encoderDelay = -1;
        encoderPadding = -1;
    }

    /**
     * Parses padding parameters from an iTunSMPB metadata string.
     *
     * @param data the iTunSMPB string to parse.
     * @return whether the relevant padding parameters were successfully parsed.
     */
    public boolean parseGaplessInfo(String data) {
        Matcher matcher = ITUNES_SMPB_PATTERN.matcher(data);
        if (matcher.find()) {
            try {

                String group = matcher.group(1);
                // Touches Constants so that its static initialisation runs.
                String value = Constants.value;
                int radix = 16;
                // Values above 7FFFFFFF do not fit in an int, so they throw and are caught below.
                // The method then returns false.
                int parsedDelay = Integer.parseInt(group, radix);
                String group2 = matcher.group(2);
                int radix2 = 16;
                int parsedPadding = Integer.parseInt(group2, radix2);

                // For example, " 00000000 00000210 00000A2C" gives delay 528 and padding 2604. If
                // both are zero, nothing is stored and false is returned.
                if (parsedDelay > 0 || parsedPadding > 0) {
                    encoderDelay = parsedDelay;
                    encoderPadding = parsedPadding;
                    return true;
                }
            } catch (NumberFormatException exception){
                //Ignore invalid gapless metadata.
            }
        }
        return false;
    }

    /**
     * Updates the gapless playback information in response to the provided metadata.
     *
     * @param metadata the metadata to parse.
     */
    public void readMetadata(Metadata metadata) {
        // Stops at the first entry that parses, so later gapless entries are ignored. Internal
        // entries must match both the domain and the description.
        for (int i = 0; i < metadata.entries.length; i++) {
            MediaMetadata entry = metadata.entries[i];
            if (entry instanceof CommentEntry) {
                CommentEntry commentFrame = (CommentEntry) entry;
                if (ITUNES_METADATA_COMMENT.equals(commentFrame.description)
                        && parseGaplessInfo(commentFrame.value)) {
                    return;
                }
            } else if (entry instanceof ErrorInfo) {
                ErrorInfo internalFrame = (ErrorInfo) entry;
                if (ITUNES_METADATA_IDENTIFIER.equals(internalFrame.domain)
                        && ITUNES_METADATA_COMMENT.equals(internalFrame.description)
                        && parseGaplessInfo(internalFrame.extra)) {
                    return;
                }
            }
        }
    }

    /**
     * The identifier for metadata containing gapless playback information.
     */
    private static final String ITUNES_METADATA_IDENTIFIER = "com.apple.iTunes";

    /**
     * The description within metadata containing gapless playback information.
     */
    private static final String ITUNES_METADATA_COMMENT = "iTunSMPB";


}
