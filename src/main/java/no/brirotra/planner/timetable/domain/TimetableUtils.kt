/*
 * Merges the notes of every passing time across the given timetables into one list, keeping order
 * and the first note of each code.
 */
package no.brirotra.planner.timetable.domain

import no.brirotra.planner.stopgroups.domain.Note

object TimetableUtils {

    @JvmStatic
    fun aggregateNotesFromTimetables(timeTablesList: List<TimeTable>): List<Note> {

        val notes = mutableListOf<Note>()

        timeTablesList.forEach {
            val notesFromPassingTimes = mutableListOf<Note>()

            it.passingTimes?.forEach {
                it.notes?.let { notes -> notesFromPassingTimes.addAll(notes) }
            }

            notes.addAll(notesFromPassingTimes)
        }

        // Filter out duplicates (by notecode)
        val uniqueCodes = hashSetOf<String>()
        // HashSet.add returns false for a repeated code, so codes 1, 2, 1 yield notes 1 and 2.
        return notes.filter { uniqueCodes.add(it.noteCode) }
    }
}
