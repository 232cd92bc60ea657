package unnamed;

/** A country row of the international channels list. */
public final class CountryItem implements Marker {
    public final Country country;

    public CountryItem(Country country) {
        this.country = country;
    }
}
