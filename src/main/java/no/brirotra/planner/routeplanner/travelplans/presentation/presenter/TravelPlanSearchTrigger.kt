package no.brirotra.planner.routeplanner.travelplans.presentation.presenter

/** More or less "why did we make this search". */
abstract class TravelPlanSearchTrigger(val description: String)
