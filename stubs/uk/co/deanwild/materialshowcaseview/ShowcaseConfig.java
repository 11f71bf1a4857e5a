// Stand-in for the material showcase library's config: only keeps the delay it is given.
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {
    private long delay;

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
