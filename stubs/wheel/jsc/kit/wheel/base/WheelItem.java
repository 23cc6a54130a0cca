// Stand-in for the jsc.kit.wheel library: one entry of a wheel, holding the text it shows.
package jsc.kit.wheel.base;

public class WheelItem {

    final String showText;

    public WheelItem(String showText) {
        this.showText = showText;
    }
}
