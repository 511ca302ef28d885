/*
 * Empty class with only a no-argument constructor; it holds no state and has no behaviour.
 */
package app.listeners;

public class PlaceholderOne {
	public PlaceholderOne(){
	}
}
