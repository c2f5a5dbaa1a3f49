// Stand-in for the MagicIndicator library (not served): the app's adapters draw no indicator (they return null).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * This interface is empty here. The library's version hears page scrolls, selection and title
 * positions.
 */
public interface IPagerIndicator {
}
