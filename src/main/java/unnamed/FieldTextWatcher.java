/*
 * Only afterTextChanged does work. Owner and target change type with kind: a field and its
 * validator for kind 0, or a PlayerActivity or ValueHolder plus an ArrayAdapter for the searches,
 * which share search() and fill() and differ only in where the result list is stored.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.pritatro.player.ui.PlayerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Text watchers: kind 0 re-validates a login field 600 ms after typing stops; kind 1 (player
 * search) and kind 2 (STB guide search) list the visible channels whose number starts with, or
 * whose name contains, the text (at most 100).
 */
public final class FieldTextWatcher implements TextWatcher {
    public final Object owner;
    public final Object target;
    public final byte kind;

    public FieldTextWatcher(Object owner, Object target, byte kind) {
        this.owner = owner;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // A null Editable counts as empty text, which for the searches yields an empty list.
        String text = s == null ? "" : s.toString();
        switch (kind) {
            case 0: {
                EditText field = (EditText) owner;
                Runnable validate = ((LoginFieldValidator) target).pendingRunnable(field);
                // Removing the pending runnable before posting restarts the 600 ms wait, so a
                // burst of typing validates once after the last key; removal only works if
                // pendingRunnable returns the same instance for a field.
                field.removeCallbacks(validate);
                field.postDelayed(validate, 600L);
                return;
            }
            case 1: {
                List found = search(text);
                ((PlayerActivity) owner).searchResults = found;
                fill((ArrayAdapter) target, found);
                return;
            }
            default: {
                List found = search(text);
                ((ValueHolder) owner).value = found;
                fill((ArrayAdapter) target, found);
            }
        }
    }

    public static List search(String text) {
        String needle = text.trim().toLowerCase(Locale.ROOT);
        ArrayList found = new ArrayList();
        // Blank or whitespace-only input matches nothing rather than every channel.
        if (needle.length() == 0) {
            return found;
        }
        for (Object item : LiveState.visibleStreams) {
            ChannelInfo channel = (ChannelInfo) item;
            // Numbers match by prefix and names by case-insensitive substring: typing "1" finds
            // channels 1, 10 and 101.
            if (String.valueOf(channel.number).startsWith(needle)
                    || (channel.name != null && channel.name.toLowerCase(Locale.ROOT).contains(needle))) {
                found.add(channel);
                // Scanning stops at the 100th match, taken in visibleStreams order.
                if (found.size() >= 100) {
                    break;
                }
            }
        }
        return found;
    }

    private static void fill(ArrayAdapter adapter, List channels) {
        adapter.clear();
        ArrayList labels = new ArrayList();
        for (Object item : channels) {
            ChannelInfo channel = (ChannelInfo) item;
            // Labels follow the order of the stored list, so an adapter position indexes the same
            // channel in it.
            labels.add(channel.number + "   " + channel.name);
        }
        adapter.addAll(labels);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
