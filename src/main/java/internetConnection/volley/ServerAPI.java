package internetConnection.volley;

/**
 * Addresses of the template and sender lists. Nothing in the app names them: the run that starts
 * the app sets both before the requests are made, and a null address makes the request fail.
 */
public class ServerAPI {
    public static String templatesAPI = null;
    public static String senderAPI = null;
}
