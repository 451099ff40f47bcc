package app.draw

/**
 * Defines how a shape is drawn: filled or stroked.
 */
sealed class DrawStyle
