package unnamed;

import java.util.List;

/**
 * An entry of the player menus: icon, label and either a sub-menu (children) or an action.
 * The last constructor argument is the unused default-argument mask of the callers.
 */
public final class MenuItem {
    public final int icon;
    public final String label;
    public final List children;
    public final Callback action;

    public MenuItem(int icon, String label, List children, Callback action, int unusedMask) {
        this.icon = icon;
        this.label = label;
        this.children = children;
        this.action = action;
    }
}
