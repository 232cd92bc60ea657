package unnamed;

import java.util.ArrayList;

/**
 * The app-update status and the guides that show it. publish stores the new status (null when
 * there is no update) and passes it to every registered observer.
 */
public final class ObserverRegistry {
    public static final ArrayList observers = new ArrayList();
    public static StatusState currentStatus;

    private ObserverRegistry() {
    }

    public static void publish(StatusState status) {
        currentStatus = status;
        for (Object observer : new ArrayList(observers)) {
            ((Mapper) observer).apply2(status);
        }
    }
}
