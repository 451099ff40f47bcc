/*
 * Note entry made of type, note, code and text strings.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TNote implements Serializable {

    public String Type;
    public String Note;
    public String NoteCode;
    public String Text;

}
