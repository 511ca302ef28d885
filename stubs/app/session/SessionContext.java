// Stand-in for the Open Measurement SDK's AdSessionContext, under a readable name: the page an ad
// session measures.
package app.session;

public class SessionContext {
    public final String contentUrl;

    public SessionContext(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
