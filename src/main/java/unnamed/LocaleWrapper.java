package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The app language. The choice is stored in the "app" preferences under "app_language"; "" means
 * the system language, used when it is one of the supported ones, else English.
 */
public final class LocaleWrapper {
    public static final List<String> locales = Arrays.asList("en", "es");

    private LocaleWrapper() {
    }

    /** The stored choice, "" when none. */
    public static String getLanguage(Context context) {
        return context.getSharedPreferences("app", Context.MODE_PRIVATE).getString("app_language", "");
    }

    public static void setLanguage(Context context, String language) {
        context.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putString("app_language", language).apply();
    }

    /** The language in use: the stored choice, else the system one if supported, else "en". */
    public static String current(Context context) {
        String chosen = getLanguage(context);
        if (locales.contains(chosen)) {
            return chosen;
        }
        String system = Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
        return locales.contains(system) ? system : "en";
    }

    /** A context whose resources use the app language. */
    public static Context wrap(Context base) {
        Locale locale = new Locale(current(base));
        Locale.setDefault(locale);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }

    public static Context localized(Context context) {
        return wrap(context);
    }

    /** Applies the app language to the resources of an existing context, such as the application. */
    @SuppressWarnings("deprecation")
    public static void applyLocale(Context context) {
        Locale locale = new Locale(current(context));
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
