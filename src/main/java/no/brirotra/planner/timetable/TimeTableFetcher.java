/*
 * Fetches timetables for one stop and route direction over five days from today in one batch POST.
 * fetchFiveDaysFromNow creates the date strings and has TimeTableBatchPostBodyCreator build the
 * body. It executes the request synchronously, then turns each batch item into a TimeTable. Each
 * item's date is recovered by matching its relative URL against those same date strings. The
 * results are sorted by date, with undated ones last.
 */
package no.brirotra.planner.timetable;

import com.tortevio.aquarius_http.HttpExecutor;

import com.tortevio.aquarius_http.request.Request;

import io.reactivex.Observable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import no.brirotra.planner.communication.RequestExecutorFactory;
import no.brirotra.planner.communication.RequestUtils;
import no.brirotra.planner.communication.BrirotraConnectionConfig;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.stopgroups.domain.Stop;
import no.brirotra.planner.stopgroups.domain.marshaling.PassingTimeMarshaller;
import no.brirotra.planner.transport.TBatchItem;
import no.brirotra.planner.transport.TBatchResponse;
import no.brirotra.planner.transport.TTimeTable;
import no.brirotra.planner.utils.BrirotraDateUtils;

public class TimeTableFetcher {

    private final static String ENDPOINT = "batch";
    private final HttpExecutor requestExecutor;

    public TimeTableFetcher() {
        BrirotraConnectionConfig connectionConfig = new BrirotraConnectionConfig();
        requestExecutor = RequestExecutorFactory.create(connectionConfig);
    }

    private Request createRequest(Stop stop, RouteDirection routeDirection, List<String> dateStrings) {
        String postBody = TimeTableBatchPostBodyCreator.create(stop, routeDirection, dateStrings);
        final Request request = RequestUtils.createPostRequest(ENDPOINT, postBody);
        return request;
    }

    /**
     * Returns the first date whose "&Date=" fragment appears in the item's URL, or null when none
     * matches, which leaves TimeTable.date null.
     */
    private String findDate(TBatchItem batchItem, List<String> datesStrings) {
        for (String date : datesStrings) {
            String dateString = "&Date=" + date;
            if (batchItem.relative_url.contains(dateString)) {
                return date;
            }
        }
        return null;
    }

    private void extractDate(List<String> dateStrings, SimpleDateFormat simpleDateFormat, TBatchItem batchItem, TimeTable timeTable) {
        String dateString = findDate(batchItem, dateStrings);
        if (dateString != null) {
            try {
                final Date date = simpleDateFormat.parse(dateString);
                timeTable.date = date;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    private TimeTable extractTimeTable(List<String> dateStrings, SimpleDateFormat simpleDateFormat, TBatchItem batchItem) {
        TimeTable timeTable = new TimeTable();
        extractDate(dateStrings, simpleDateFormat, batchItem, timeTable);

        // Only the first timetable of an item is used; with none, passingTimes stays null.
        final TTimeTable[] timeTables = batchItem.result.Timetables;
        if ((timeTables != null) && (timeTables.length > 0)) {
            timeTable.passingTimes = PassingTimeMarshaller.toDomain(timeTables[0].PassingTimes);
        }
        return timeTable;
    }

    private List<TimeTable> extractTimeTables(TBatchResponse response, List<String> dateStrings) {
        final List<TimeTable> onDemandTables = new ArrayList<>();
        // Parses with the same yyyy-MM-dd pattern that the date strings were written in.
        SimpleDateFormat simpleDateFormat = BrirotraDateUtils.getSimpleDateFormatForTransport("yyyy-MM-dd");
        TBatchItem[] batches = response.batch;
        // Produces one TimeTable per batch item, in response order, before sorting.
        for (TBatchItem batchItem : batches) {
            final TimeTable onDemandTable = extractTimeTable(dateStrings, simpleDateFormat, batchItem);
            onDemandTables.add(onDemandTable);
        }
        return onDemandTables;
    }

    private List<TimeTable> toDomain(TBatchResponse response, List<String> datesStrings) {
        List<TimeTable> timeTables = extractTimeTables(response, datesStrings);
        // Sorting by the parsed date makes the returned order independent of batch item order.
        // Example: dates [3rd, null, 1st] become [1st, 3rd, null].
        Collections.sort(timeTables, Comparator.comparing((TimeTable t) -> t.date, Comparator.nullsLast(Comparator.naturalOrder())));
        return timeTables;
    }

    private List<TimeTable> fetchFiveDaysFromNow(Stop stop, RouteDirection routeDirection) {
        List<String> dateStrings = TimeTableDateCreator.getFiveDaysFromNow();
        Request request = createRequest(stop, routeDirection, dateStrings);
        // Blocks until the response is received and mapped to TBatchResponse.
        TBatchResponse tBatchResponse = requestExecutor.execute(request, TBatchResponse.class);
        final List<TimeTable> timeTables = toDomain(tBatchResponse, dateStrings);
        return timeTables;
    }

    /** The older timetable screen's call: the days this fetcher covers, from today, fetched at once. */
    public List<TimeTable> fetchAWeekFromNow(Stop stop, RouteDirection routeDirection) {
        // Returns the same five days as fetchFiveDaysFromNow.
        return fetchFiveDaysFromNow(stop, routeDirection);
    }

    public Observable<List<TimeTable>> rxFetchFiveDaysFromNow(Stop stop, RouteDirection routeDirection) {
        // fromCallable runs the blocking fetch only at subscription, on the subscribing thread or
        // scheduler, and emits the one resulting list.
        return Observable.fromCallable(() -> fetchFiveDaysFromNow(stop, routeDirection));
    }
}
