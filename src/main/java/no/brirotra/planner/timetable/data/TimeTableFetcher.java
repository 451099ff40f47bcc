/*
 * Fetches one stop and route direction's timetables for today and the next four days in one batch
 * POST and turns them into domain TimeTables sorted by date. fetchFiveDaysFromNow makes the date
 * strings, builds the body from them and runs it through the injected executor. Each batch item is
 * then matched back to a date by finding one of those same strings in its relative_url. Sorting by
 * that date gives calendar order whatever order the items come back in; items with no matched or
 * parsed date go last.
 */
package no.brirotra.planner.timetable.data;

import com.tortevio.aquarius_http.HttpExecutor;
import com.tortevio.aquarius_http.request.Request;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import no.brirotra.planner.communication.RequestUtils;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.stopgroups.domain.Stop;
import no.brirotra.planner.stopgroups.domain.marshaling.PassingTimeMarshaller;
import no.brirotra.planner.timetable.domain.TimeTable;
import no.brirotra.planner.transport.TBatchItem;
import no.brirotra.planner.transport.TBatchResponse;
import no.brirotra.planner.transport.TTimeTable;
import no.brirotra.planner.utils.BrirotraDateUtils;

public class TimeTableFetcher {

	private static final String ENDPOINT = "batch";

	private final HttpExecutor requestExecutor;

	public TimeTableFetcher(HttpExecutor executor) {
		this.requestExecutor = executor;
	}

	private Request createRequest(Stop stop, RouteDirection routeDirection, List<String> dates) {
		return RequestUtils.createPostRequest(ENDPOINT,
				TimeTableBatchPostBodyCreator.create(stop, routeDirection, dates));
	}

	private void extractDate(List<String> orginalFormattedDates, SimpleDateFormat sdf, TBatchItem batchItem,
							 TimeTable timeTable) {
		String s = findDate(batchItem, orginalFormattedDates);
		if (s != null) {
			try {
				// On a parse failure the stack trace is printed and the date stays unset, which
				// puts this timetable at the end of the sort.
				timeTable.date = sdf.parse(s);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	private TimeTable extractTimeTable(List<String> orginalFormattedDates, SimpleDateFormat sdf,
									   TBatchItem batchItem) {
		TimeTable timeTable = new TimeTable();

		extractDate(orginalFormattedDates, sdf, batchItem, timeTable);

		// Only the first timetable of an item is used; with none, passingTimes keeps TimeTable's
		// default.
		TTimeTable[] tTimeTables = batchItem.result.Timetables;
		if (tTimeTables != null && tTimeTables.length > 0) {
			timeTable.passingTimes = PassingTimeMarshaller.toDomain(tTimeTables[0].PassingTimes);
		}

		return timeTable;
	}

	private List<TimeTable> extractTimeTables(TBatchResponse batchResponse, List<String> dates) {
		List<TimeTable> timeTables = new ArrayList<>();
		SimpleDateFormat sdf = BrirotraDateUtils.getSimpleDateFormatForTransport("yyyy-MM-dd");
		for (TBatchItem batchItem : batchResponse.batch) {
			TimeTable timeTable = extractTimeTable(dates, sdf, batchItem);
			timeTables.add(timeTable);
		}

		return timeTables;
	}

	private String findDate(TBatchItem batchItem, List<String> dates) {
		for (String date : dates) {
			// The first date whose &Date= fragment appears in the url wins; a url ending in
			// &Date=X returns X.
			if (batchItem.relative_url.contains("&Date=" + date)) {
				return date;
			}
		}
		return null;
	}

	private List<TimeTable> toDomain(TBatchResponse batchResponse, List<String> dates) {
		List<TimeTable> list = extractTimeTables(batchResponse, dates);

		// nullsLast places undated timetables at the end instead of failing on a null comparison.
		Collections.sort(list, Comparator.comparing((TimeTable t) -> t.date, Comparator.nullsLast(Comparator.naturalOrder())));

		return list;
	}

	public List<TimeTable> fetchFiveDaysFromNow(Stop stop, RouteDirection routeDirection) {
		List<String> dates = TimeTableDateCreator.getFiveDaysFromNow();
		Request request = createRequest(stop, routeDirection, dates);

		// The cast relies on the executor returning an instance of the class it is given.
		TBatchResponse batchResponse = (TBatchResponse) requestExecutor.execute(request, TBatchResponse.class);
		List<TimeTable> timeTables = toDomain(batchResponse, dates);

		return timeTables;
	}
}
