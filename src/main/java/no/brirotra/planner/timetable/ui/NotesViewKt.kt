/*
 * Orders notes with numeric codes first, ascending by number, then the rest by string comparison;
 * e.g. "10", "A", "2" become "2", "10", "A". A null list returns null.
 */
@file:JvmName("NotesViewKt")

package no.brirotra.planner.timetable.ui

import no.brirotra.planner.stopgroups.domain.Note

fun List<Note>?.sortNotes() = this?.sortedWith { note1, note2 ->
    val note1Int = note1.noteCode.toIntOrNull()
    val note2Int = note2.noteCode.toIntOrNull()

    when {
        note1Int != null && note2Int != null && note1Int > note2Int -> 1
        note1Int != null && note2Int != null && note1Int < note2Int -> -1
        note1Int == null && note2Int != null -> 1
        note1Int != null && note2Int == null -> -1
        else -> compareValues(note1.noteCode, note2.noteCode)
    }
}
