/*
 * Shows a departure's notes and a five-day timetable fetched on a background thread, with a
 * progress bar while a fetch runs. Every load pushes a Departure into one PublishSubject, whether
 * it is the first load from onViewCreated, a call to loadTimeTable or a 30-second tick between
 * onStart and onStop. The pipeline built in onCreateView fetches for that departure and renders
 * the result on the main thread. The subscription lives from onCreateView to onDestroyView, so a
 * departure emitted outside that span is not fetched.
 */
package no.brirotra.planner.departure;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import no.brirotra.planner.R;
import no.brirotra.planner.stopgroups.domain.Note;
import no.brirotra.planner.stopgroups.domain.PassingTime;
import no.brirotra.planner.timetable.TimeTable;
import no.brirotra.planner.timetable.TimeTableFetcher;
import no.brirotra.planner.utils.ErrorHandler;
import no.brirotra.planner.utils.view.ProgressBarStyle;

public class TimeTableFragment extends Fragment {

  @BindView(R.id.noteView) NotesView noteView;
  @BindView(R.id.timeTableView) TimeTableView timeTableView;
  @BindView(R.id.progressBar) ProgressBar progressBar;

  private Unbinder unbinder;
  private Departure departure;

  private TimeTableFetcher timeTableFetcher;
  private ErrorHandler errorHandler;
  private Disposable updateDisposable;
  private CompositeDisposable compositeDisposable;
  /**
   * Carries each departure to load; a PublishSubject keeps nothing, so only emissions made while
   * the onCreateView subscription is live get fetched.
   */
  private final PublishSubject<Departure> updateSubject = PublishSubject.create();

  private static final String EXTRA_DEPARTURE = "EXTRA_DEPARTURE";

  /**
   * Shows the departure's own notes or hides the note view; setNotesFromTimetable may later
   * replace them with the notes found in the timetable.
   */
  private void initNotes(Departure departure) {
    if (departure.hasNote()) {
      noteView.setVisibility(View.VISIBLE);
      noteView.setNotes(departure.getNotes());
    } else {
      noteView.setVisibility(View.GONE);
    }
  }

  /**
   * The departure travels as a Serializable argument, which onCreate reads back, so it is still
   * there when the fragment is recreated.
   */
  public static TimeTableFragment newInstance(Departure departure) {
    TimeTableFragment fragment = new TimeTableFragment();

    Bundle args = new Bundle();
    args.putSerializable(EXTRA_DEPARTURE, departure);
    fragment.setArguments(args);

    return fragment;
  }

  /**
   * Gathers notes from every passing time of every table, keyed by noteCode, so a code seen twice
   * appears once and the last copy wins. A null list, null inner lists or no notes at all leave
   * the note view as initNotes set it. The shown order follows HashMap iteration, not the
   * timetable.
   */
  private void setNotesFromTimetable(List<TimeTable> timeTableList) {
    if (timeTableList == null) return;

    Map<String, Note> map = new HashMap<>();

    for (TimeTable timeTable : timeTableList) {
      List<PassingTime> passingTimes = timeTable.passingTimes;
      if (passingTimes != null) {
        for (PassingTime passingTime : passingTimes) {
          List<Note> notes = passingTime.notes;
          if (notes != null) {
            for (Note note : notes) {
              map.put(note.noteCode, note);
            }
          }
        }
      }
    }

    if (map.size() > 0) {
      List<Note> list = new ArrayList<>();
      for (Map.Entry<String, Note> noteEntry : map.entrySet()) {
        list.add(noteEntry.getValue());
      }

      noteView.setVisibility(View.VISIBLE);
      noteView.setNotes(list);
    }
  }

  /**
   * Needs the fragment to be attached to an activity whose layout contains mainContainer.
   */
  private void showSnackbar(String message) {
    View layout = getActivity().findViewById(R.id.mainContainer);

    Snackbar.make(layout, message, Snackbar.LENGTH_LONG).show();
  }

  private void hideProgress() {
    progressBar.clearAnimation();
    progressBar.setVisibility(View.GONE);
  }

  /**
   * Fades the bar in from transparent to opaque over 500 ms; hideProgress clears this animation.
   */
  private void showProgress() {
    AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
    anim.setDuration(500);
    progressBar.startAnimation(anim);
    progressBar.setVisibility(View.VISIBLE);
  }

  /**
   * Also stores the departure so that the periodic refresh reloads the latest one.
   */
  public void loadTimeTable(Departure departure) {
    this.departure = departure;

    updateSubject.onNext(departure);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    departure = (Departure) getArguments().getSerializable(EXTRA_DEPARTURE);

    timeTableFetcher = new TimeTableFetcher();
    errorHandler = new ErrorHandler(getContext());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.time_table_fragment, container, false);
    unbinder = ButterKnife.bind(this, view);

    ProgressBarStyle.styleProgressBar(getContext(), progressBar);

    // A new container is made for each created view, because the previous one was disposed in
    // onDestroyView.
    compositeDisposable = new CompositeDisposable();

    Observable<List<TimeTable>> updateObservable = updateSubject
        .doOnNext(departure -> {
          // Runs on the emitting thread, before the switch to the io scheduler; onViewCreated and
          // the ticker both emit on the main thread.
          showProgress();
        })
        .observeOn(Schedulers.io())
        // Each fetch is retried once and handed to the main thread; its final failure is shown and
        // dropped, so later loads still run.
        .flatMap(departure -> timeTableFetcher.rxFetchFiveDaysFromNow(departure.getStop(), departure.getRouteDirection())
            .retry(1L)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(throwable -> {
              showSnackbar(errorHandler.getMessageForError(throwable));
              hideProgress();
            })
            .onErrorResumeNext(Observable.<List<TimeTable>>empty()));

    // A result hides the progress bar here, a failed fetch in the flatMap above, and an error thrown
    // while showing a result in the error path here, so it never stays visible after a load ends.
    Disposable timeTableDisposable = updateObservable.subscribe(list -> {
      setNotesFromTimetable(list);
      timeTableView.setTimeTable(list);
      hideProgress();
    }, throwable -> {
      showSnackbar(errorHandler.getMessageForError(throwable));
      hideProgress();
    });

    compositeDisposable.add(timeTableDisposable);

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Stops the pipeline before the views are unbound, so a result arriving later is not delivered
    // to the cleared fields.
    if (!compositeDisposable.isDisposed()) {
      compositeDisposable.dispose();
    }

    unbinder.unbind();
  }

  @Override
  public void onStart() {
    super.onStart();

    // The 30-second refresh starts only if the fragment is visible at this point; otherwise there
    // is no periodic reload until a later onStart.
    if (isVisible()) {
      // The first tick comes 30 s after start and then every 30 s, and each tick is moved to the
      // main thread before it emits.
      updateDisposable = Observable.interval(30L, TimeUnit.SECONDS)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext(ticks -> {
            // Re-sends the stored departure, which is the one from the arguments or from the last
            // loadTimeTable call.
            updateSubject.onNext(departure);

            Log.i("TimeTableFragment", "update interval");
          })
          .subscribe();
    }
  }

  @Override
  public void onStop() {
    super.onStop();

    // The disposable is null before any refresh has started, and also when isVisible was false in
    // onStart.
    if (updateDisposable != null && !updateDisposable.isDisposed()) {
      updateDisposable.dispose();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Runs after onCreateView has subscribed, so this first load reaches the pipeline.
    initNotes(departure);
    loadTimeTable(departure);
  }
}
