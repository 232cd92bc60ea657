package unnamed;

/** A panel account: the server base URL and the credentials every API URL carries. */
public final class Account {
    public final String baseUrl;
    public final String username;
    public final String password;

    public Account(String baseUrl, String username, String password) {
        this.baseUrl = baseUrl;
        this.username = username;
        this.password = password;
    }
}
