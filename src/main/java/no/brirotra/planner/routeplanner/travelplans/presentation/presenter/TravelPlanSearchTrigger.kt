package no.brirotra.planner.routeplanner.travelplans.presentation.presenter

/** More or less "why did we make this search". */
sealed class TravelPlanSearchTrigger(val description: String)
