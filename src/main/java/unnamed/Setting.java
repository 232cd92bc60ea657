package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * One setting the remote support panel can show and change: its key, section, title and help,
 * its kind ("choice", "text" or "secret"), the allowed values, and the functions that read the
 * current value (from a Context) and write a new one. id is the title's string id, used to report
 * applied and rejected settings by name.
 */
public final class Setting {
    public final String key;
    public final int groupRes;
    public final int labelRes;
    public final int helpRes;
    public final int id;
    public final String type;
    public final List choices;
    public final List<ChoiceItem> options;
    public final Mapper reader;
    public final Mapper valueReader;
    public final Mapper writer;

    public Setting(String key, int groupRes, int labelRes, int helpRes, String type, List choices, Mapper reader,
                   Mapper writer) {
        this(key, groupRes, labelRes, helpRes, type, choices, reader, writer, 0);
    }

    /** mask marks the arguments left at their defaults: 32 no choices, 128 no writer. */
    public Setting(String key, int groupRes, int labelRes, int helpRes, String type, List choices, Mapper reader,
                   Mapper writer, int mask) {
        this.key = key;
        this.groupRes = groupRes;
        this.labelRes = labelRes;
        this.helpRes = helpRes;
        this.id = labelRes;
        this.type = type;
        this.choices = (mask & 32) != 0 || choices == null ? Collections.emptyList() : choices;
        this.options = this.choices;
        this.reader = reader;
        this.valueReader = reader;
        this.writer = (mask & 128) != 0 ? null : writer;
    }
}
