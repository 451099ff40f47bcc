/*
 * RecyclerView adapter for the travel plan screen. It renders one flat list of TravelPlanListItem
 * variants: the search form, date headers, refresh headers, no-results notices, plans and a
 * load-more row. setItemsList replaces the list, rebuilds the plan-only list used for numbering,
 * and resets the load-more state. getItemViewType maps each item class to a view-type id,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder casts and fills it. The
 * load-more state is one field for the whole adapter: onLoadMoreClicked sets it to a progress bar,
 * and the next setItemsList restores the button.
 */
package no.brirotra.planner.routeplanner.travelplans.presentation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.databinding.ButtonHeaderListItemBinding;
import no.brirotra.planner.databinding.LoadMoreItemViewBinding;
import no.brirotra.planner.databinding.NoResultsFoundItemBinding;
import no.brirotra.planner.databinding.TravelPlanItemBinding;
import no.brirotra.planner.databinding.TravelPlanSearchBinding;
import no.brirotra.planner.routeplanner.search.adapter.ButtonHeaderListItemViewHolder;
import no.brirotra.planner.routeplanner.search.adapter.HeaderListItemViewHolder;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlanListItem;
import no.brirotra.planner.routeplanner.travelplans.presentation.LoadMoreClickedCallback;
import no.brirotra.planner.routeplanner.travelplans.presentation.OnRefreshClickedListener;
import no.brirotra.planner.routeplanner.travelplans.presentation.TravelPlanItemClickedCallback;
import no.brirotra.planner.utils.TravelPlanDescriptionHelper;

public class TravelPlanListAdapter extends RecyclerView.Adapter implements LoadMoreClickedCallback {

	/**
	 * View-type ids; getItemViewType and onCreateViewHolder must use the same values, or rows get
	 * the wrong holder and the casts in onBindViewHolder fail.
	 */
	private final int SEARCH_TYPE = 0;
	private final int HEADER_TYPE = 1;
	private final int TRAVEL_PLAN_TYPE = 2;
	private final int LOAD_MORE_TYPE = 3;
	private final int HEADER_REFRESH_TYPE = 4;
	private final int NO_RESULTS_FOUND_TYPE = 5;

	/**
	 * The adapter's own list, refilled by setItemsList with addAll, so later changes to the
	 * caller's list do not reach it.
	 */
	private List<TravelPlanListItem> itemList = new ArrayList<>();
	/**
	 * Holds only the TravelPlanItem entries of itemList, so plans are numbered from 1 no matter
	 * how many headers or other rows sit between them.
	 */
	private List<TravelPlanListItem> travelPlanItemsList = new ArrayList<>();

	/**
	 * One state shared by every load-more row. Once a disabled item sets SHOW_TEXT, it stays that
	 * way until setItemsList resets it to SHOW_BUTTON.
	 */
	private LoadMoreViewHolder.State loadMoreItemState = LoadMoreViewHolder.State.SHOW_BUTTON;
	private TravelPlanDescriptionHelper travelPlanDescriptionHelper;
	private TravelPlanSelectedCallback callback;
	/**
	 * Not set by the constructor, so it stays null until setTravelPlanItemClickedCallback is
	 * called; plan rows bound before that receive null.
	 */
	private TravelPlanItemClickedCallback travelPlanItemClickedCallback;
	private OnRefreshClickedListener refreshCallback;

	public TravelPlanListAdapter(TravelPlanDescriptionHelper travelPlanDescriptionHelper, TravelPlanSelectedCallback callback, OnRefreshClickedListener refreshCallback) {
		this.travelPlanDescriptionHelper = travelPlanDescriptionHelper;
		this.callback = callback;
		this.refreshCallback = refreshCallback;
	}

	// Collects the travel plan items so each can be given its 1-based position when bound
	private void setTravelPlanItemList() {
		travelPlanItemsList.clear();

		// Example: [Search, Header, Plan A, Header, Plan B, LoadMore] yields [Plan A, Plan B].
		for (TravelPlanListItem item : itemList) {
			if (item instanceof TravelPlanListItem.TravelPlanItem) {
				travelPlanItemsList.add(item);
			}
		}
	}

	@Override
	public int getItemCount() {
		return itemList.size();
	}

	@Override
	public int getItemViewType(int position) {
		TravelPlanListItem item = itemList.get(position);

		if (item instanceof TravelPlanListItem.HeaderItem) {
			return HEADER_TYPE;
		}
		if(item instanceof TravelPlanListItem.ButtonHeaderItem){
			return HEADER_REFRESH_TYPE;
		}
		if(item instanceof TravelPlanListItem.NoResultsFoundItem){
			return NO_RESULTS_FOUND_TYPE;
		}
		if (item instanceof TravelPlanListItem.SearchItem) {
			return SEARCH_TYPE;
		}
		if (item instanceof TravelPlanListItem.LoadMoreItem) {
			return LOAD_MORE_TYPE;
		}
		// Fallback for any class not matched above, which includes TravelPlanItem, so an
		// unexpected subclass is also given a plan row.
		return TRAVEL_PLAN_TYPE;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		TravelPlanListItem item = itemList.get(position);

		if (item instanceof TravelPlanListItem.SearchItem) {
			TravelPlanSearchContract.Presenter searchPresenter = ((TravelPlanListItem.SearchItem) item).searchPresenter;
			TravelPlanSearchViewHolder viewHolder = (TravelPlanSearchViewHolder) holder;
			viewHolder.bind(searchPresenter);
		}

		else if (item instanceof TravelPlanListItem.HeaderItem) {
			HeaderListItemViewHolder viewHolder = (HeaderListItemViewHolder) holder;
			TravelPlanListItem.HeaderItem headerItem = (TravelPlanListItem.HeaderItem) item;
			String dateTime = travelPlanDescriptionHelper.getDateTextWithDate(headerItem.travelPlan);
			viewHolder.bind(dateTime, false,null);
		}
		else if(item instanceof TravelPlanListItem.ButtonHeaderItem){
			ButtonHeaderListItemViewHolder viewHolder = (ButtonHeaderListItemViewHolder) holder;
			TravelPlanListItem.ButtonHeaderItem headerItem = (TravelPlanListItem.ButtonHeaderItem) item;
			String dateTime = travelPlanDescriptionHelper.getDateTextWithDate(headerItem.travelPlan);
			viewHolder.bind(dateTime);
		}

		else if (item instanceof TravelPlanListItem.LoadMoreItem) {
			LoadMoreViewHolder viewHolder = (LoadMoreViewHolder) holder;
			TravelPlanListItem.LoadMoreItem loadMoreItem = (TravelPlanListItem.LoadMoreItem) item;
			// There is no branch back to SHOW_BUTTON here; a disabled item switches the shared
			// state to text for good, until the next setItemsList.
			if (loadMoreItem.disableLoadMore)
				loadMoreItemState = LoadMoreViewHolder.State.SHOW_TEXT;

			// Passes this adapter as the LoadMoreClickedCallback, so a click on the row can move
			// the shared state to SHOW_PROGRESS_BAR.
			viewHolder.bind(loadMoreItem.searchPresenter, loadMoreItemState, this);
		}

		else if (item instanceof TravelPlanListItem.TravelPlanItem) {
			TravelPlanItemViewHolder viewHolder = (TravelPlanItemViewHolder) holder;
			TravelPlan travelPlan = ((TravelPlanListItem.TravelPlanItem) item).travelPlan;

			// indexOf finds the item by equals in the plan-only list. With [Header, Plan A,
			// Header, Plan B], Plan B is at index 1 and is shown as number 2. Items that compare
			// equal all get the number of the first one.
			viewHolder.bind(travelPlan, travelPlanDescriptionHelper, callback, travelPlanItemClickedCallback, travelPlanItemsList.indexOf(item) + 1);
		}

	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

		switch (viewType) {
			case HEADER_TYPE:
				// Header rows are inflated from a plain layout; the other types use generated view
				// binding classes.
				View view = layoutInflater.inflate(R.layout.header_list_item, parent, false);
				return new HeaderListItemViewHolder(view);

			case SEARCH_TYPE: {
				TravelPlanSearchBinding searchBinding = TravelPlanSearchBinding.inflate(layoutInflater, parent, false);
				return new TravelPlanSearchViewHolder(searchBinding);
			}
			case TRAVEL_PLAN_TYPE: {
				TravelPlanItemBinding travelPlanItemBinding = TravelPlanItemBinding.inflate(layoutInflater, parent, false);
				return new TravelPlanItemViewHolder(travelPlanItemBinding);
			}
			case LOAD_MORE_TYPE: {
				LoadMoreItemViewBinding loadMoreItemViewBinding = LoadMoreItemViewBinding.inflate(layoutInflater, parent, false);
				return new LoadMoreViewHolder(loadMoreItemViewBinding);
			}
			case HEADER_REFRESH_TYPE:{
				ButtonHeaderListItemBinding buttonHeaderListItemBinding = ButtonHeaderListItemBinding.inflate(layoutInflater, parent,false);
				// The lambda ignores the clicked view and reads refreshCallback only when the
				// button is clicked.
				return new ButtonHeaderListItemViewHolder(buttonHeaderListItemBinding,clickedView-> refreshCallback.refreshOptionClicked());
			}
			case NO_RESULTS_FOUND_TYPE:{
				NoResultsFoundItemBinding noResultsFoundItemBinding = NoResultsFoundItemBinding.inflate(layoutInflater, parent,false);
				return new NoResultsFoundViewHolder(noResultsFoundItemBinding);
			}
			default:
				// Not reached for ids from getItemViewType, which returns only the six ids handled
				// above.
				return null;
		}
	}

	@Override
	public void onLoadMoreClicked() {
		// Only the field changes and no notify call is made, so a row shows the progress bar the
		// next time it is bound.
		loadMoreItemState = LoadMoreViewHolder.State.SHOW_PROGRESS_BAR;
	}

	public void setItemsList(List<TravelPlanListItem> itemsList) {
		// Reset first so a new result set shows the button again, unless binding a disabled
		// load-more item switches the state to text.
		loadMoreItemState = LoadMoreViewHolder.State.SHOW_BUTTON;
		this.itemList.clear();
		this.itemList.addAll(itemsList);
		// Must run after itemList is refilled, because plan numbering comes from the new contents.
		setTravelPlanItemList();
		// A full refresh, so every visible row is bound again with the new items and the reset
		// state.
		notifyDataSetChanged();
	}

	public void setTravelPlanItemClickedCallback(TravelPlanItemClickedCallback travelPlanItemClickedCallback) {
		// The reference is read at bind time, so only rows bound after this call receive the new
		// callback.
		this.travelPlanItemClickedCallback = travelPlanItemClickedCallback;
	}
}
