/*
 * Validates a login form's server, user, password and confirm fields, showing for each an icon
 * inside the field and a hint line under it. The constructor inserts the hint views and hooks
 * focus and text listeners. validateField trims and corrects the text, applies the user and
 * password rules itself, and passes server values to validateUrl. validateUrl checks their form,
 * then hands them to checkServer for an asynchronous gate check. Every result goes through
 * setFieldStatus, which keeps each field's state in indicatorsByField. lastValidatedValue
 * remembers the server value last answered, so it is not checked twice; reportError clears it.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritatro.player.R;
import com.pritatro.player.ui.LoginActivity;

import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LoginFieldValidator {
    public final LoginActivity activity;
    public final EditText serverField;
    public final EditText userField;
    public final EditText passwordField;
    public final EditText confirmField;
    public final Handler uiHandler;
    /**
     * Maps each of the four fields to its TextFieldState, which holds the hint view and the last
     * status set. The cached-status returns read it.
     */
    public final HashMap indicatorsByField;
    /**
     * One Runnable per field, made lazily by pendingRunnable.
     */
    public final HashMap pendingRunnables;
    public int hostIsIp;
    public String lastValidatedValue;

    public LoginFieldValidator(LoginActivity activity, EditText serverField, EditText userField, EditText passwordField, EditText confirmField) {
        // All four fields are required; a null one throws before anything is attached.
        serverField.getClass();
        userField.getClass();
        passwordField.getClass();
        confirmField.getClass();

        this.activity = activity;
        this.serverField = serverField;
        this.userField = userField;
        this.passwordField = passwordField;
        this.confirmField = confirmField;
        this.uiHandler = new Handler(Looper.getMainLooper());
        this.indicatorsByField = new HashMap();

        for (Object obj : (List) ArrayHelpers.asList(new EditText[]{serverField, userField, passwordField, confirmField})) {
            EditText editText = (EditText) obj;

            // Each field must sit directly in a LinearLayout. A null parent throws here, and any
            // other parent type throws a ClassCastException on the cast.
            ViewParent parent = editText.getParent();
            parent.getClass();
            ViewGroup parentLayout = (LinearLayout) parent;

            TextView indicator = new TextView(this.activity);
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so hints are 14sp. The view starts hidden
            // until setFieldStatus has a hint to show.
            indicator.setTextSize(2, 14.0f);
            indicator.setPadding(dpToPx(6), dpToPx(4), dpToPx(6), 0);
            indicator.setVisibility(View.GONE);

            int index = parentLayout.indexOfChild(editText);
            // Inserting at index + 1 places the hint directly after its field in the layout.
            parentLayout.addView(indicator, index + 1);

            indicatorsByField.put(editText, new TextFieldState(editText, indicator));

            editText.setOnFocusChangeListener(new FocusListener(this, editText, (byte) 2));
            editText.addTextChangedListener(new FieldTextWatcher(editText, this, (byte) 0));
        }

        this.pendingRunnables = new HashMap();
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP. The result is truncated, so at density 1.5, 3dp gives
     * 4px rather than 4.5.
     */
    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(1, (float) dp, this.activity.getResources().getDisplayMetrics());
    }

    /**
     * Always marks the server field, whichever field is being checked. It clears
     * lastValidatedValue so that the same value, entered again later, goes to checkServer instead
     * of reusing a cached status.
     */
    public static final void reportError(LoginFieldValidator loginValidator, int messageRes) {
        EditText serverField = loginValidator.serverField;
        String errorString = loginValidator.activity.getString(messageRes);
        loginValidator.lastValidatedValue = null;
        loginValidator.setFieldStatus(serverField, FieldStatus.ERROR, errorString);
    }

    /**
     * Returns the same Runnable for a field on every call, creating and storing it on the first
     * call.
     */
    public final Runnable pendingRunnable(EditText field) {
        HashMap map = this.pendingRunnables;
        Object action = map.get(field);
        if (action == null) {
            action = new DeferredTask(this, field, (byte) 16);
            map.put(field, action);
        }
        return (Runnable) action;
    }

    /**
     * Checks one field and returns the status it set. checkHost turns on the corrections that
     * rewrite the text: trimming edge whitespace and, for the server field, stripping a mistyped
     * http(s) prefix.
     */
    public final FieldStatus validateField(EditText field, boolean checkHost) {
        CharSequence text = field.getText();
        String fullValue = text.toString();
        String hintText = null;

        // An empty field shows no icon and no hint.
        if (fullValue.length() == 0) {
            setFieldStatus(field, FieldStatus.NONE, null);
            return FieldStatus.NONE;
        }

        boolean hadEdgeWhitespace = false;
        // Only with checkHost is the field rewritten; otherwise the trimmed copy is validated and
        // the text stays as typed. After setText the cursor is moved to the end.
        if (checkHost && !fullValue.equals(StringUtils.trim(fullValue).toString())) {
            CharSequence trimmed = StringUtils.trim(fullValue);
            field.setText(trimmed.toString());
            field.setSelection(field.getText().length());
            hadEdgeWhitespace = true;
        }

        String value = StringUtils.trim(fullValue).toString();
        // Text made only of whitespace counts as empty.
        if (value.length() == 0) {
            setFieldStatus(field, FieldStatus.NONE, null);
            return FieldStatus.NONE;
        }

        Context ctx = this.activity;
        if (hadEdgeWhitespace) {
            hintText = ctx.getString(R.string.chk_edges_fixed);
        }

        if (field == this.serverField && checkHost) {
            // Matches 2 to 6 letters followed either by ':' with up to three slashes or by one to
            // three slashes. For example, "https:example.com" gives the groups "https" and ":".
            String schemePattern = "^([a-zA-Z]{2,6})(:/{0,3}|/{1,3})";
            Pattern pattern = Pattern.compile(schemePattern);
            pattern.getClass();

            Matcher matcher = pattern.matcher(value);
            matcher.getClass();

            RegexMatch matchResult = AppUtils.findMatchFrom(matcher, 0, value);
            String result = value;

            if (matchResult != null) {
                String scheme = (String) matchResult.groups().get(1);
                String schemeLower = scheme.toLowerCase(Locale.ROOT);
                schemeLower.getClass();

                boolean isHttpScheme = schemeLower.equals("http") || schemeLower.equals("https");
                if (!isHttpScheme || !AppUtils.equalsNullSafe(matchResult.groups().get(2), "://")) {

                    // A mistyped http(s) prefix is dropped; the scheme is added back when the URL is parsed
                    String typoPattern = "^h{0,2}t{1,3}p{1,2}s?$";
                    Pattern typoPat = Pattern.compile(typoPattern);
                    typoPat.getClass();

                    if (typoPat.matcher(schemeLower).matches()) {
                        Matcher underlyingMatcher = matchResult.matcher;
                        IndexRange range = MathUtils.range(underlyingMatcher.start(), underlyingMatcher.end());
                        result = value.substring(range.last + 1);
                    }
                }
            }

            // After a correction, the new text is validated with the scheme hint, which replaces
            // any edge-whitespace hint.
            if (!result.equals(value)) {
                field.setText(result);
                field.setSelection(field.getText().length());

                String fixedHint = ctx.getString(R.string.chk_scheme_fixed);
                return this.validateUrl(result, fixedHint);
            }
        }

        if (field.equals(this.serverField)) {
            return this.validateUrl(value, hintText);
        }

        // Any non-blank user name is accepted. It gets OK only when its edges were just trimmed,
        // so that the hint can show; otherwise it gets no status.
        if (field.equals(this.userField)) {
            FieldStatus userStatus = hintText != null ? FieldStatus.OK : FieldStatus.NONE;
            setFieldStatus(field, userStatus, hintText);

            TextFieldState state = (TextFieldState) MapHelpers.getValue(this.indicatorsByField, field);
            return state.state;
        }

        // The remaining fields are warned first about inner spaces (edges are already trimmed),
        // then about an upper-case first letter.
        for (int i = 0; i < value.length(); i++) {
            if (ActivityThemeHelper.isWhitespace(value.charAt(i))) {
                setFieldStatus(field, FieldStatus.WARN, ctx.getString(R.string.chk_space_inside));
                return FieldStatus.WARN;
            }
        }

        if (value.length() == 0) {
            throw new NoSuchElementException("Char sequence is empty.");
        }

        char first = value.charAt(0);
        if (Character.isUpperCase(first)) {
            setFieldStatus(field, FieldStatus.WARN, ctx.getString(R.string.chk_upper));
            return FieldStatus.WARN;
        }

        setFieldStatus(field, FieldStatus.OK, hintText);
        return FieldStatus.OK;
    }

    /**
     * Checks the form of a server value and, when it passes, hands it to checkServer unless that
     * value was already answered. Each failure calls reportError with its own message and returns
     * ERROR at once, so only the first problem found is shown.
     */
    public final FieldStatus validateUrl(String url, String hint) {
        int isIp = 0;
        for (int i = 0; i < url.length(); i++) {
            if (ActivityThemeHelper.isWhitespace(url.charAt(i))) {
                reportError(this, R.string.chk_server_space);
                return FieldStatus.ERROR;
            }
        }

        EditText server = this.serverField;
        if (GateManager.isValidUsername(url)) {
            // Codes are kept in upper case and are not parsed as URLs
            Locale locale = Locale.ROOT;
            String upper = url.toUpperCase(locale);
            upper.getClass();
            // While the field has focus the text is not rewritten. Once focus leaves, the
            // upper-case form is written back and validated again.
            if (!url.equals(upper) && !server.hasFocus()) {
                server.setText(upper);
                server.setSelection(server.getText().length());
                return validateUrl(upper, hint);
            }
            // An unchanged value reuses the status already on the field instead of starting
            // another check.
            if (AppUtils.equalsNullSafe(lastValidatedValue, url)) {
                return ((TextFieldState) MapHelpers.getValue(indicatorsByField, server)).state;
            }
            return checkServer(url, hint);
        }

        if (StringUtils.containsChar(url, ',')) {
            reportError(this, R.string.chk_comma);
            return FieldStatus.ERROR;
        }

        String lower = url.toLowerCase(Locale.ROOT);
        lower.getClass();
        // This pattern takes any run of letters and any number of slashes. So "localhost:8080"
        // yields "localhost" and ":", and since ':' has no slash after it, that value is not
        // refused as a scheme and goes on to the typo check.
        Pattern schemePattern = Pattern.compile("^([a-z]+)(:/*)");
        schemePattern.getClass();
        Matcher matcher = schemePattern.matcher(lower);
        matcher.getClass();
        RegexMatch match = AppUtils.findMatchFrom(matcher, 0, lower);
        checkScheme:
        {
            if (match != null) {
                if (SetHelpers.setOf(new String[]{"http", "https"}).contains(match.groups().get(1))) {
                    if (!AppUtils.equalsNullSafe(match.groups().get(2), "://")) {
                        reportError(this, R.string.chk_scheme);
                        return FieldStatus.ERROR;
                    }
                    break checkScheme;
                }
                if (StringChecks.startsWith((String) match.groups().get(2), ":/", false)) {
                    reportError(this, R.string.chk_scheme);
                    return FieldStatus.ERROR;
                }
            }
            // Catches near-misses that the scheme pattern lets through, such as "htp:", "ttp/" or
            // "http//host".
            Pattern typoPattern = Pattern.compile("^h?t+p+s?[:/]");
            typoPattern.getClass();
            if (typoPattern.matcher(lower).find() || StringChecks.startsWith(lower, "htp", false)
                    || StringChecks.startsWith(lower, "http//", false)
                    || StringChecks.startsWith(lower, "https//", false)) {
                reportError(this, R.string.chk_scheme);
                return FieldStatus.ERROR;
            }
        }

        String withScheme = StringUtils.containsText(lower, "://") ? url : "http://".concat(url);
        Object parsed;
        try {
            parsed = new URI(withScheme);
        } catch (Throwable e) {
            // Any parse exception becomes a Failure, which is turned into a null URI and reported
            // as a bad host.
            parsed = new Failure(e);
        }
        URI uri = (URI) (parsed instanceof Failure ? null : parsed);
        if (uri == null) {
            reportError(this, R.string.chk_host);
            return FieldStatus.ERROR;
        }
        String rawAuthority = uri.getRawAuthority();
        if (rawAuthority == null) {
            reportError(this, R.string.chk_host);
            return FieldStatus.ERROR;
        }

        // User info up to the last '@' is dropped. A bracketed host loses its brackets and keeps any
        // ':' it contains.
        String host = StringUtils.substringAfterLast(rawAuthority, '@');
        if (!StringChecks.startsWith(host, "[", false)) {
            host = StringUtils.substringBefore(host, ':');
        } else if (host.indexOf(']') > 0) {
            host = host.substring(1, host.indexOf(']'));
        }
        // This copy keeps the brackets so a port after "]:" can be found. For "user@[::1]:8080"
        // the host is "::1" and the port "8080"; for "example.com:8080" the port is everything
        // after the first ':'.
        String hostAndPort = StringUtils.substringAfterLast(rawAuthority, '@');
        String port;
        if (!StringChecks.startsWith(hostAndPort, "[", false) && StringUtils.containsChar(hostAndPort, ':')) {
            port = StringUtils.substringAfter(hostAndPort, ':');
        } else if (StringChecks.startsWith(hostAndPort, "[", false) && hostAndPort.contains("]:")) {
            port = hostAndPort.substring(hostAndPort.indexOf("]:") + 2);
        } else {
            port = null;
        }
        if (port != null) {
            Integer portNumber = NumberParsing.toIntOrNull(port);
            if (portNumber == null) {
                reportError(this, R.string.chk_port);
                return FieldStatus.ERROR;
            }
            int portValue = portNumber;
            // Ports must be 1 to 65535, so "0" and "70000" both fail.
            if (1 > portValue || portValue >= 65536) {
                reportError(this, R.string.chk_port);
                return FieldStatus.ERROR;
            }
        }

        String hostLower = host.toLowerCase(Locale.ROOT);
        hostLower.getClass();
        Pattern ipPattern = Pattern.compile("^\\d{1,3}(\\.\\d{1,3}){3}$");
        ipPattern.getClass();
        // A dotted quad only counts as an IP address when no part exceeds 255
        checkIp:
        {
            if (ipPattern.matcher(hostLower).matches()) {
                List parts = StringUtils.split(hostLower, new char[]{'.'}, 6);
                if (!parts.isEmpty()) {
                    Iterator iterator = parts.iterator();
                    while (iterator.hasNext()) {
                        if (Integer.parseInt((String) iterator.next()) > 255) {
                            break checkIp;
                        }
                    }
                }
                isIp = 1;
            }
        }
        // A bracketed IPv6 literal has already been checked by the URI parser.
        if (StringChecks.startsWith(hostAndPort, "[", false) && uri.getHost() != null) {
            isIp = 1;
        }

        Pattern hostPattern = Pattern.compile("^[a-z0-9]([a-z0-9-]*[a-z0-9])?(\\.[a-z0-9]([a-z0-9-]*[a-z0-9])?)+$");
        hostPattern.getClass();
        boolean matches = hostPattern.matcher(hostLower).matches();
        if (isIp == 0 && (!matches || ipPattern.matcher(hostLower).matches()) && !hostLower.equals("localhost")) {
            reportError(this, R.string.chk_host);
            return FieldStatus.ERROR;
        }
        if (AppUtils.equalsNullSafe(lastValidatedValue, url)) {
            return ((TextFieldState) MapHelpers.getValue(indicatorsByField, server)).state;
        }
        return checkServer(url, hint);
    }

    /**
     * Asks the gate about the server (ActionTask2 kind 6) while the field shows it being checked.
     * The answer, if the field still holds that server, becomes its status and lastValidatedValue:
     * refused by the gate is an error with the gate's reason (it holds the sign-in back), nothing
     * answering there a warning, otherwise OK with the provider when the gate knows it.
     */
    public final FieldStatus checkServer(String url, String hint) {
        // CHECKING is shown at once and is also the return value; the final status arrives later
        // in the callback.
        setFieldStatus(serverField, FieldStatus.CHECKING, hint);
        MainThread.runAsync(new ActionTask2(activity, url, this), (result, error) -> {
            // The answer is dropped if the field's trimmed text has changed since the check began,
            // so a late reply cannot mark a newer value.
            if (!url.equals(StringUtils.trim(serverField.getText().toString()).toString())) {
                return null;
            }
            // Cached before the status is set, so validateUrl returns the status set below for
            // this value without asking again.
            lastValidatedValue = url;
            ServerCheck check = result != null ? (ServerCheck) ((ValuePair) result).first : null;
            Object reachable = result != null ? ((ValuePair) result).second : null;
            if (check != null && !check.valid) {
                setFieldStatus(serverField, FieldStatus.ERROR, check.reason != null ? check.reason : activity.getString(R.string.chk_host));
            } else if (Boolean.FALSE.equals(reachable)) {
                setFieldStatus(serverField, FieldStatus.WARN, activity.getString(R.string.chk_unreachable));
            } else {
                setFieldStatus(serverField, FieldStatus.OK, check != null && check.provider != null ? activity.getString(R.string.chk_provider, check.provider) : hint);
            }
            return null;
        });
        return FieldStatus.CHECKING;
    }

    public final void setFieldStatus(EditText field, FieldStatus state, String hint) {
        TextFieldState item = (TextFieldState) MapHelpers.getValue(indicatorsByField, field);
        // Only the four fields registered in the constructor have a state, and this throws if none
        // is returned.
        item.getClass();

        TextView hintView = item.label;
        item.state = state;

        int color;
        // Ordinals 1, 2 and 3 each have their own color. Every other ordinal, including 0 and 4,
        // uses the default color, which also colors the hint.
        switch (state.ordinal()) {
            case 1:
                color = -12660850;
                break;
            case 2:
                color = -673718;
                break;
            case 3:
                color = -38037;
                break;
            default:
                color = -6311479;
                break;
        }

        String iconString = null;

        // Ordinal 0 gets no icon, and ordinals 1 to 4 get a check mark, '!', a cross and an
        // ellipsis drawn as text. Any other ordinal throws PlayerException.
        switch (state.ordinal()) {
            case 0:
                break;
            case 1:
                iconString = "✓";
                break;
            case 2:
                iconString = "!";
                break;
            case 3:
                iconString = "✗";
                break;
            case 4:
                iconString = "…";
                break;
            default:
                throw new PlayerException();
        }

        Drawable compoundIcon = null;
        if (iconString != null) {
            int sizePx = dpToPx(22);
            compoundIcon = new TextDrawable(color, sizePx, iconString);
        }

        // The icon goes in the end position, and a null icon clears the one set before.
        field.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, compoundIcon, null);

        // A null or blank hint hides the line under the field, leaving the icon alone to show the
        // status.
        if (hint != null && !StringUtils.isBlank(hint)) {
            hintView.setText(hint);
            hintView.setTextColor(color);
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.GONE);
        }
    }
}
