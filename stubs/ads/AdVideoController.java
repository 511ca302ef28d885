// Stand-in for the ads SDK's VideoController, under a readable name: the controls of an ad's video,
// of which there is none.
package ads;

public class AdVideoController {
    public boolean hasVideoContent() {
        return false;
    }
}
