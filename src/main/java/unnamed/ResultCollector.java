package unnamed;

/** Collects what applying panel settings changed that needs the screen rebuilt (the language). */
public final class ResultCollector {
    public boolean languageChanged;
}
