// Stand-in for co.mobiwise.materialintro.shape.Focus (MaterialIntroView, not served).
package co.mobiwise.materialintro.shape;

/**
 * How much of the target the clear circle of a MaterialIntroView shows.
 */
public enum Focus {
    MINIMUM, NORMAL, ALL
}
