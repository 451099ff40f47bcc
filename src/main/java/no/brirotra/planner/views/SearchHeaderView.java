/*
 * Search header that debounces typed text into queries for a listener and shows or hides the
 * nearby row, the my-location row and the map button as the field empties or fills. Each edit
 * first reports onQueryChanged and updates the rows. Then afterTextChanged checks the text against
 * the listener's queryCharLimit; if it is long enough, it records lastQuery, cancels any pending
 * or running search and posts onExecuteQuery after the delay. setListener must be called before
 * any text change or click, because those paths call the listener without a null check.
 */
package no.brirotra.planner.views;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import no.brirotra.planner.R;
import no.brirotra.planner.routeplanner.place.Place;

public class SearchHeaderView extends LinearLayout implements TextWatcher {
    /**
     * Debounce window: a new qualifying edit within this time cancels the pending query.
     */
    private static final int SEARCH_DELAY_IN_MS = 300;

    /**
     * Used to run map button updates on a later pass of the main loop, after the text watcher
     * callback has returned.
     */
    private Handler runnableHandler;
    /**
     * Replaced on every search; cancelling it drops the one pending delayed query.
     */
    private Handler delayHandler;
    /**
     * Last text that passed the length limit, kept untrimmed; the search key compares against it
     * to skip repeat searches.
     */
    private String lastQuery;

    private EditText searchField;
    private ImageButton mapButton;
    private ViewGroup nearbyLayout;
    private ViewGroup myLocationLayout;

    /**
     * Both flags start false, so typing never shows these rows until enableNearby or
     * enableMyLocation is called.
     */
    private boolean includeNearby;
    private boolean includeMyLocation;
    /**
     * Cleared by hideMaps; once it is false, emptying the field no longer brings the map button
     * back.
     */
    private boolean shouldShowMaps = true;

    private SearchHeaderViewListener listener;

    public SearchHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createViews(context);
        createRunner();
    }

    private void createRunner() {
        runnableHandler = new Handler();
    }

    private void createViews(Context context) {
        View view = inflate(context, R.layout.search_header, this);
        bindSearchField(view);
        bindMapButton(view);
        initNearbyLayout(view);
        initMyLocationLayout(view);
    }

    private void bindSearchField(View view) {
        searchField = (EditText) view.findViewById(R.id.stops_fragment_search_field);
        searchField.addTextChangedListener(this);
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key reruns afterTextChanged only when the text differs from
                // lastQuery; for example, after typing "oslo", pressing search just hides the
                // keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Editable searchQuery = searchField.getText();
                    if (isDifferentQuery(searchQuery.toString()))
                        afterTextChanged(searchQuery);
                    hideSoftKeyboard(searchField);
                    // Returning true consumes the search action; other actions fall through to
                    // default handling.
                    return true;
                }
                return false;
            }
        });
    }

    private void bindMapButton(View view) {
        mapButton = (ImageButton) view.findViewById(R.id.stop_groups_map_button);
        mapButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.onMapClicked();
            }
        });
    }

    private boolean isDifferentQuery(String query) {
        // A null lastQuery counts as different, so the first press of the search key reaches
        // afterTextChanged.
        return lastQuery == null || !lastQuery.equals(query);
    }

    private void initNearbyLayout(View view) {
        nearbyLayout = (ViewGroup) view.findViewById(R.id.stops_fragment_nearby_layout);
        nearbyLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.onNearbyLayoutClick();
            }
        });
    }

    private void initMyLocationLayout(View view) {
        myLocationLayout = (ViewGroup) view.findViewById(R.id.my_position_fragment_layout);
        myLocationLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.onMyLocationClick();
            }
        });
    }

    private void searchFromQuery(final String query) {
        // Both the delayed post and the listener's running task are cancelled first, so an older
        // query neither fires later nor keeps running beside the new one.
        cancelSearchDelay();
        cancelQuerySearchTaskIfRunning();
        // onSearchStart fires at once, before the delay, even for queries that are replaced before
        // they run.
        listener.onSearchStart();
        // A new Handler is made each time; removeCallbacksAndMessages(null) on the previous one
        // clears all of its posts.
        delayHandler = new Handler();
        delayHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                listener.onExecuteQuery(query);
            }
        }, SEARCH_DELAY_IN_MS);
    }

    private void cancelSearchDelay() {
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
    }

    private void cancelQuerySearchTaskIfRunning() {
        listener.onCancelQueryTaskIfRunning();
    }

    private void updateNearbyLayoutVisibility(CharSequence query) {
        // When the row is disabled, its visibility is left as it is rather than forced to hidden.
        if (includeNearby) {
            if (TextUtils.isEmpty(query)) {
                nearbyLayout.setVisibility(View.VISIBLE);
            } else {
                hideNearby();
            }
        }
    }

    public void hideNearby() {
        nearbyLayout.setVisibility(View.GONE);
    }

    public void disableNearby() {
        includeNearby = false;
    }

    public void enableNearby() {
        includeNearby = true;
    }

    private void updateMyLocationLayoutVisibility(CharSequence query) {
        if (includeMyLocation) {
            if (TextUtils.isEmpty(query)) {
                myLocationLayout.setVisibility(View.VISIBLE);
            } else {
                hideMyLocation();
            }
        }
    }

    public void hideMyLocation() {
        myLocationLayout.setVisibility(View.GONE);
    }

    public void disableMyLocation() {
        includeMyLocation = false;
    }

    public void enableMyLocation() {
        includeMyLocation = true;
    }

    private void updateMapButtonVisibility(final CharSequence s) {
        // Shows the button whenever the text is empty and hides it only when the length is exactly
        // 1, so later keystrokes do not repeat the hide. Text that jumps from empty to two or more
        // characters, as through setCurrentQueryText, leaves the button as it was.
        if (TextUtils.isEmpty(s) && shouldShowMaps) {
            showMapButton();
        } else if (mapButton.getVisibility() != View.GONE && s.length() == 1) {
            hideMapButton();
        }
    }

    private void showMapButton() {
        // Before API 11 the button is shown at once and slid in with a view animation; newer
        // versions install a LayoutTransition so that the visibility change itself animates.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            mapButton.setVisibility(View.VISIBLE);
            mapButton.startAnimation(slideMapButtonToLeft());
        } else {
            setAnimateLayoutTransitions();
            mapButton.setVisibility(View.VISIBLE);
        }
    }

    private void hideMapButton() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // On old versions, visibility becomes GONE only in the animation's end callback.
            mapButton.startAnimation(slideMapButtonToRight());
        } else {
            setAnimateLayoutTransitions();
            mapButton.setVisibility(View.GONE);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setAnimateLayoutTransitions() {
        // A new LayoutTransition is set on the input container on each call, and it animates the
        // visibility change that follows.
        LinearLayout view = (LinearLayout) findViewById(R.id.stops_fragment_top_input_container);
        LayoutTransition layoutTransition = new LayoutTransition();
        view.setLayoutTransition(layoutTransition);
    }

    public Animation slideMapButtonToRight() {
        // Slides the button from its position to one button width to the right over 200 ms.
        // Fill-after keeps it there, and on end the button turns GONE and stops taking clicks.
        Animation animation = new TranslateAnimation(Animation.ABSOLUTE,
                0.0f/*fromX*/, Animation.RELATIVE_TO_SELF, 1.0f/*toX*/,
                Animation.ABSOLUTE, 0/*fromY*/,
                Animation.ABSOLUTE, 0/*toY*/);
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                mapButton.setVisibility(View.GONE);
                mapButton.setClickable(false);
            }
        });
        return animation;
    }

    public Animation slideMapButtonToLeft() {
        // Starts one button width to the right and moves to an absolute x offset of -1 px, ending
        // one pixel left of its layout position.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f/*fromX*/, Animation.ABSOLUTE, -1.0f/*toX*/,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        // Clickability is restored when the animation is built, not when it ends.
        mapButton.setClickable(true);
        return animation;
    }

    // todo This really needs to be untangled. Wrap search field?

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {
        // todo Should be own callback
        listener.onQueryChanged(s.toString());
        // onQueryChanged runs for every edit, including those below the length limit, before the
        // rows are updated.
        updateNearbyLayoutVisibility(s);
        updateMyLocationLayoutVisibility(s);

        // Posting defers the map button check until this text change callback has returned.
        runnableHandler.post(new Runnable() {

            @Override
            public void run() {
                updateMapButtonVisibility(s);
            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The length check uses the untrimmed text but the query sent is trimmed; with a limit of
        // 3, "ab " has 3 characters and searches for "ab".
        if (s.length() >= listener.queryCharLimit()) {
            // Stored untrimmed, so that it matches the raw field text that the search key compares
            // against.
            lastQuery = s.toString();
            searchFromQuery(s.toString().trim());
        }
    }

    private void hideSoftKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void setListener(SearchHeaderViewListener listener) {
        this.listener = listener;
    }

    public String getCurrentQuery() {
        return searchField.getText().toString();
    }

    public void setCurrentQueryText(String text) {
        // Fires the text watcher, so setting text updates the rows and may start a search just as
        // typing does.
        searchField.setText(text);
    }

    public void hideMaps() {
        shouldShowMaps = false;
        // Hides the button whatever the current text; on old versions this starts the slide-out
        // animation even if the button is already hidden.
        hideMapButton();
    }

    public void setSearchHint(String text) {
        searchField.setHint(text);
    }

    public void setNumberInput() {
        searchField.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void setPreSelected(Place place) {
        // Goes through setCurrentQueryText, so a preselected place title also starts a search once
        // it reaches the length limit.
        setCurrentQueryText(place.getTitle());
    }

    public void requestSearchFocus() {
        searchField.requestFocus();
    }
}
