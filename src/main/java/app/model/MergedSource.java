/*
 * Marker interface combining the Readable and Resettable contracts, adding no members.
 */
package app.model;

import source.Readable;
import source.Resettable;

public interface MergedSource extends Readable, Resettable {
}
