package no.brirotra.planner.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Dates as the app shows and sends them: Norwegian time zone; the server's times are ISO 8601
 * strings.
 */
object BrirotraDateUtils {

    private val NORWAY_TIME_ZONE: TimeZone = TimeZone.getTimeZone("Europe/Oslo")
    private val NORWAY_LOCALE = Locale("nb", "NO")
    private val TRANSPORT_PATTERNS = listOf("yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss")

    @JvmStatic
    fun getCalendarForNorway(): Calendar = Calendar.getInstance(NORWAY_TIME_ZONE, NORWAY_LOCALE)

    @JvmStatic
    fun getSimpleDateFormatForNorway(pattern: String): SimpleDateFormat =
        SimpleDateFormat(pattern, NORWAY_LOCALE).apply { timeZone = NORWAY_TIME_ZONE }

    @JvmStatic
    fun getSimpleDateFormatForTransport(pattern: String): SimpleDateFormat =
        SimpleDateFormat(pattern, Locale.US).apply { timeZone = NORWAY_TIME_ZONE }

    @JvmStatic
    fun now(): Date = Date()

    @JvmStatic
    fun nowForNorway(): Date = getCalendarForNorway().time

    /**
     * Null for a null or unreadable time.
     */
    @JvmStatic
    fun toDate(iso8601Time: String?): Date? {
        if (iso8601Time.isNullOrEmpty()) return null
        for (pattern in TRANSPORT_PATTERNS) {
            try {
                return getSimpleDateFormatForTransport(pattern).parse(iso8601Time)
            } catch (e: ParseException) {
                // next pattern
            }
        }
        return null
    }

    /** The older screens' call with a step time that is already a date. */
    @JvmStatic
    fun toDate(date: Date?): Date? = date

    @JvmStatic
    fun marshallTransportToDate(timestamp: String?): Date? = toDate(timestamp)

    /**
     * Empty for a null time, e.g. a plan without an expected (real-time) arrival.
     */
    @JvmStatic
    fun toDisplayDate(date: Date?): String = date?.let { getSimpleDateFormatForNorway("HH:mm").format(it) } ?: ""

    @JvmStatic
    fun dateHasPassed(date: Date?): Boolean = date != null && date.time < now().time

    /**
     * Judged by the planned [timestamp] alone; [displayTime] (the live text) is not consulted.
     */
    @JvmStatic
    fun dateHasPassedNoLiveData(timestamp: Date?, displayTime: String?): Boolean = dateHasPassed(timestamp)

    @JvmStatic
    fun isToday(date: Date): Boolean = dayOffset(date) == 0

    @JvmStatic
    fun isTomorrow(date: Date): Boolean = dayOffset(date) == 1

    @JvmStatic
    fun isYesterdayOrEarlier(date: Date): Boolean = dayOffset(date) <= -1

    /** Calendar days from today to [date], in Norwegian time. */
    private fun dayOffset(date: Date): Int {
        val day = startOfDay(getCalendarForNorway().apply { time = date })
        val today = startOfDay(getCalendarForNorway())
        var offset = 0
        while (today.before(day)) { today.add(Calendar.DATE, 1); offset++ }
        while (today.after(day)) { today.add(Calendar.DATE, -1); offset-- }
        return offset
    }

    private fun startOfDay(c: Calendar): Calendar = c.apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }
}
