// Stand-in for co.mobiwise.materialintro.shape.FocusGravity (MaterialIntroView, not served).
package co.mobiwise.materialintro.shape;

/**
 * Which part of the target a MaterialIntroView centres its clear circle on.
 */
public enum FocusGravity {
    LEFT, CENTER, RIGHT
}
