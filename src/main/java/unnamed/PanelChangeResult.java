package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The outcome of changes sent from the support panel: a status per key ("ok" or an error), the
 * label ids of applied and of rejected items, and whether the screen must be rebuilt.
 */
public final class PanelChangeResult {
    public final JSONObject checks;
    public final ArrayList applied;
    public final ArrayList notApplied;
    public final boolean needsRecreate;

    public PanelChangeResult(JSONObject checks, ArrayList applied, ArrayList notApplied, boolean needsRecreate) {
        this.checks = checks;
        this.applied = applied;
        this.notApplied = notApplied;
        this.needsRecreate = needsRecreate;
    }
}
