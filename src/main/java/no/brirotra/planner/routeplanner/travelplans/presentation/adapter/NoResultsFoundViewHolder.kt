/*
 * Wraps a view binding as a list row; it binds no data and sets no listeners.
 */
package no.brirotra.planner.routeplanner.travelplans.presentation.adapter

import androidx.recyclerview.widget.RecyclerView
import no.brirotra.planner.databinding.NoResultsFoundItemBinding

class NoResultsFoundViewHolder(binding: NoResultsFoundItemBinding) : RecyclerView.ViewHolder(binding.root)
