/*
 * A search bar view inflated from its data-binding layout: text changes are exposed as an
 * observable that also shows the clear button only while there is text, the clear button empties
 * the field, and a map button appears once a callback is set.
 */
package no.brirotra.planner.utils.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

import no.brirotra.planner.databinding.SearchToolbarViewBinding;

public class SearchToolbar extends FrameLayout {

  SearchToolbarViewBinding binding;

  public SearchToolbar(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Must run first, since the padding and clear-button steps both read binding.
    inflateLayout(context);
    initPaddingTop();
    initClearButton();
  }

  private int getStatusBarHeight() {
    int result = 0;
    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    // getIdentifier returns 0 when the dimension is not found, leaving a top padding of 0.
    if (resourceId > 0) {
      result = getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }

  private void inflateLayout(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    binding = SearchToolbarViewBinding.inflate(inflater, this, true);
    ButterKnife.bind(this);
  }

  private void initClearButton() {
    // Emptying the field emits through the text-change observable, which hides this button again
    // for a subscriber.
    binding.clearButton.setOnClickListener(view -> binding.searchField.setText(""));
  }

  private void initPaddingTop() {
    // To avoid a notification bar overlapping the toolbar
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      binding.container.setPadding(0, getStatusBarHeight(), 0, 0);
    }
  }

  public Observable<CharSequence> getTextChangeObservable() {
    return RxTextView.textChanges(binding.searchField)
        .doOnNext(text -> {
          // INVISIBLE rather than GONE keeps the button's space in the layout.
          int visibility = text.toString().length() > 0 ? VISIBLE : INVISIBLE;
          binding.clearButton.setVisibility(visibility);
        });
  }

  public void setBackground(int backgroundResId) {
    binding.container.setBackgroundResource(backgroundResId);
  }

  public void setHint(String text) {
    binding.searchField.setHint(text);
  }

  public void setOnMapButtonCallback(View.OnClickListener callback) {
    binding.showMapBtnWrapper.setVisibility(VISIBLE);
    binding.showMapBtnWrapper.setOnClickListener(callback);
  }
}
