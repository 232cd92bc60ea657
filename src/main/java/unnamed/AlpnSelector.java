/*
 * Tracks the outcome of protocol negotiation by dispatching each proxied call on its method name,
 * and for some calls on the return type or argument count. It reports support, records a notice
 * that negotiation is unsupported, hands out its own protocol list, picks a protocol from the
 * peer's offer and records the protocol reported as chosen. The unsupported and selectedProtocol
 * fields keep these results. Any other call is invoked reflectively on this handler itself.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Answers the ALPN negotiation calls made through a reflective proxy. */
public final class AlpnSelector implements InvocationHandler {

    public final ArrayList protocols;

    public boolean unsupported;

    public String selectedProtocol;

    public AlpnSelector(ArrayList protocols) {
        this.protocols = protocols;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args)
    throws IllegalAccessException, InvocationTargetException {
        Object result;
        proxy.getClass();
        method.getClass();

        // The proxy passes null args for a method without parameters, so an empty array keeps the
        // length checks below valid.
        if (args == null) {
            args = new Object[0];
        }

        final String methodName = method.getName();
        final Class returnType = method.getReturnType();
        final java.util.ArrayList alpnProtocols = protocols;

        if (AppUtils.equalsNullSafe(methodName, "supports") &&
            AppUtils.equalsNullSafe(Boolean.TYPE, returnType)) {
            result = Boolean.TRUE;
        }
        else if (AppUtils.equalsNullSafe(methodName, "unsupported") &&
            AppUtils.equalsNullSafe(Void.TYPE, returnType)) {
            this.unsupported = true;
            result = null;
        }
        else if (AppUtils.equalsNullSafe(methodName, "protocols") && args.length == 0) {
            result = alpnProtocols;
        }
        else if ((AppUtils.equalsNullSafe(methodName, "selectProtocol") ||
            AppUtils.equalsNullSafe(methodName, "select")) &&
            String.class.equals(returnType) && args.length == 1) {
            final Object protocols = args[0];

            if (protocols instanceof List) {
                final List protocolsList = (List) protocols;
                // Picks the first offered protocol that this handler also lists, following the
                // offer's order. An offer of [h2, http/1.1] against a list of [http/1.1] selects
                // http/1.1. With no match it falls back to this handler's first protocol, which
                // requires the list to be non-empty.
                for (int i = 0, size = protocolsList.size(); i < size; i++) {
                    final Object protocol = protocolsList.get(i);
                    protocol.getClass();

                    if (alpnProtocols.contains((String) protocol)) {
                        result = this.selectedProtocol = ((String) protocol);
                        return result;
                    }
                }

                result = this.selectedProtocol = ((String) alpnProtocols.get(0));
            }
            else {
                result = method.invoke(this, Arrays.copyOf(args, args.length));
            }
        }
        else if ((AppUtils.equalsNullSafe(methodName, "protocolSelected") ||
            AppUtils.equalsNullSafe(methodName, "selected"))
            && args.length == 1) {
            final Object protocols = args[0];
            // A null protocol name throws here instead of being recorded.
            protocols.getClass();

            this.selectedProtocol = ((String) protocols);
            result = null;
        }
        else {
            result = method.invoke(this, Arrays.copyOf(args, args.length));
        }

        return result;
    }
}
